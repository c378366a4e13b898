package com.dortetro.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 -----------------------------------------------------------------
 SProperties
 This class handles the parsing of properties that contain
 multi-lined entries (i.e entries that span several lines).
 ------------------------------------------------------------------
 */
public class SProperties extends Properties {

    /**
     * Reads a property list (key and element pairs) from the input stream.
     * Every property occupies one line of the input stream.  If the line end with '\',
     * then the parsing will continue to the next line.
     *
     * @param instream the input stream
     * @see Properties
     */
    @Override
    public void load(InputStream instream) {
        // Uses the platform default charset, not UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
        String line;

        // ask the next line until the content is empty
        try {
            while ((line = reader.readLine()) != null) {
                // comment
                if (line.startsWith("#"))
                    continue;

                // Splitting on '=' drops empty tokens, so "a==b" joins back as "a=b" and a line
                // starting with '=' loses its key.
                StringTokenizer strToken = new StringTokenizer(line, "=");
                if (strToken.countTokens() >= 2) {

                    // retrieve the Property key
                    String key = strToken.nextToken();
                    StringBuilder strbElement = new StringBuilder(strToken.nextToken());

                    // Rejoins the remaining tokens so values may contain '='.
                    while (strToken.hasMoreTokens()) {
                        strbElement.append("=" + strToken.nextToken());
                    }

                    // A trailing backslash joins the next line with one space; at end of input the
                    // loop stops once the backslash is removed.
                    while (strbElement.toString().endsWith("\\")) {
                        strbElement.deleteCharAt(strbElement.length() - 1);
                        strbElement.append(" ");
                        line = reader.readLine();
                        if (line != null)
                            strbElement.append(line);
                    }

                    // clean the element string
                    for (int i = 0; i < strbElement.length(); i++) {
                        if (strbElement.charAt(i) == '\\') {
                            strbElement.deleteCharAt(i);
                        }
                    }

                    setProperty(key.trim(), strbElement.toString().trim());
                } else if (strToken.countTokens() == 1) {
                    setProperty(strToken.nextToken().trim(), "");
                }
            }
            reader.close();
            instream.close();
        } catch (IOException e) {
        }
    }
}
