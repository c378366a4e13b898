package com.dortetro.config;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 -----------------------------------------------------------------
 ConfigManager
 This class controls the access program configuration information.
 ------------------------------------------------------------------
 */
public class ConfigManager {

    public final static String MASTER_CONFIG_FILE = "config";

    /**
     * Lazily created; replaced wholesale by reset(), so callers holding an old instance keep stale
     * data.
     */
    private static ConfigManager instance;
    private Properties configList;      // contains the master list of configuration files
    /**
     * Keyed by file path, not component name; lookups translate name to path through configList
     * first.
     */
    private Hashtable configContents; // contains maps of all configuration files


    private ConfigManager() {

        configList = new Properties();
        // A Properties is used here because it is a Hashtable, so entries are keyed by path.
        configContents = new Properties();
        // Loading runs inside the constructor, so a missing master bundle makes getInstance()
        // throw MissingResourceException.
        build();
    }

    public static synchronized ConfigManager getInstance() {

        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Always builds a fresh instance even if one exists; contents of the previous one are not
     * reused.
     */
    public static synchronized void reset() {

        instance = new ConfigManager();
    }

    /**
     * Builds the Config List from the master configuration file.
     */
    public synchronized void build() {

        System.out.println("ConfigManager:build:loading configuration information...");
        // The master bundle maps each component name to the classpath path of its properties file.
        ResourceBundle bundle = ResourceBundle.getBundle(MASTER_CONFIG_FILE);
        Enumeration keys = bundle.getKeys();
        while (keys.hasMoreElements()) {

            String key = (String) keys.nextElement();
            String value = bundle.getString(key);
            //Config Name, Config file path
            configList.put(key, value);

            // Each listed file is loaded as soon as its entry is read; a failed load is logged and
            // skipped, leaving no contents for that path.
            reset(key);
        }
        System.out.println("ConfigManager:build:Config-list=" + configList.toString());
        System.out.println("ConfigManager:build:Configuration information loaded successfully.");
    }

    /**
     * Empties the internal collections.
     */
    public synchronized void clear() {

        configList.clear();
        configContents.clear();
    }

    /**
     * Loads the configuration file referenced in the master configuration file under the
     * given name.  Its properties are stored in the configuration contents.
     *
     * @param name
     */
    public synchronized void reset(String name) {
        String target = null;
        try {
            // An unknown name gives a null target, and getResourceAsStream(null) throws
            // NullPointerException, which is not caught here.
            target = configList.getProperty(name);
            InputStream stream = this.getClass().getResourceAsStream(target);
            if (stream == null)
                throw new FileNotFoundException("not on the classpath");

            // Files are read as UTF-8, unlike plain Properties.load(InputStream), which assumes
            // ISO-8859-1.
            Properties p = new Properties();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(stream, "UTF-8"))) {
                p.load(in);
            }

            // A second name pointing at the same path overwrites the same entry, so both names
            // share one Properties.
            configContents.put(target, p);
            System.out.println("ConfigManager:reset:Config-file=[" + target + "]->" + p);
        } catch (IOException e) {
            System.out.println("ConfigManager:reset:Unable to load configuration file ["
                    + target + "].  Reason: " + e.getMessage());
        }
    }

    /**
     * Returns the value stored with the given element using the componentName
     * and it's respective collection to determine the value.
     *
     * @param componentName the name of the configuration file
     * @param element  the element with which the configuration value is matched
     * @return the value stored in the given configuration file
     */
    public synchronized String lookup(String componentName, String element) {
        String ret = null;
        try {
            // A missing name or a file that failed to load makes p null; the resulting exception
            // is caught and null is returned.
            String targetPath = configList.getProperty(componentName);
            Properties p      = (Properties) configContents.get(targetPath);
            ret = (String) p.get(element);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("ConfigManager.lookup: Unable to retrieve configuration value with keys:component=["
                    + componentName + "], key=[" + element + "].  Reason: " + e.getMessage());
        }
        return ret;
    }

    /**
     * Returns the Properties object of the supplied component name.
     *
     * @param componentName the name of the configuration file
     * @return the matching properties object
     */
    public synchronized Properties getConfiguration(String componentName) {
        // Returns null for an unknown name or a file that failed to load.
        String targetPath = configList.getProperty(componentName);
        return targetPath == null ? null : (Properties) configContents.get(targetPath);
    }

    /**
     * Exposes the live list; changes made through it affect later lookups without reloading
     * contents.
     */
    public Properties getConfigList() {
        return configList;
    }

    public void setConfigList(Properties configList) {
        this.configList = configList;
    }
}
