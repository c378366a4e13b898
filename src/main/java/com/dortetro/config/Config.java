/*
 * Static entry points that hand each call to the ConfigManager singleton: one value by component
 * name and key, a component's whole Properties, or a full rebuild via reset.
 */
package com.dortetro.config;

import java.util.Properties;

public final class Config {

    public static String lookup(String name, String key) {

        String ret = null;
        try {
            // Any exception, including one raised while the singleton builds, is printed and null
            // is returned, so null means either a missing key or a failure.
            ret = lookup(name, key, ConfigManager.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String lookup(String name, String key, ConfigManager mgr) {

        return mgr.lookup(name, key);
    }

    public static Properties getComponentProperties(String name) {

        Properties props = null;
        try {
            props = ConfigManager.getInstance().getConfiguration(name);
        } catch (Exception e) {
            System.out.println("Config:getComponentProperties:unable to locate component properties.  Reason:"
                    + e.getMessage());
        }
        return props;
    }

    public static void reset() throws Exception {

        ConfigManager.reset();
    }
}
