/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mw.common.util;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks message patterns up in resource bundles and fills in their arguments.
 */
public class ResourceManager {

    /**
     * Returns the bundle's pattern for the key, else the template, formatted with the arguments;
     * null when there is neither. A malformed pattern throws IllegalArgumentException.
     */
    public static String formatString(String bundleName, Locale locale, String key, String template, Object[] args) {
        String pattern = template;
        if (bundleName != null && key != null) {
            try {
                pattern = ResourceBundle.getBundle(bundleName, locale).getString(key);
            } catch (MissingResourceException e) {
                // no such bundle or key: the template stands in
            }
        }
        if (pattern == null) {
            return null;
        }
        return new MessageFormat(pattern, locale).format(args);
    }

    public static String getMissingResourceString(String bundleName, Locale locale, String key, Object[] args) {
        return "Missing resource " + key + " in " + bundleName + ", arguments " + Arrays.toString(args);
    }

    public static String getInvalidResourceString(String bundleName, Locale locale, String key, Object[] args) {
        return "Invalid resource " + key + " in " + bundleName + ", arguments " + Arrays.toString(args);
    }
}
