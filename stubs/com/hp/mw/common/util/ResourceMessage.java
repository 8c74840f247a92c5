/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mw.common.util;

import java.io.Serializable;
import java.util.Locale;

/**
 * A message named by a resource bundle and a key (or an int id), with its arguments, resolved to
 * text when it is shown.
 */
public class ResourceMessage implements Serializable {

    private final String m_bundle;
    private final String m_key;
    private final Object[] m_args;

    public ResourceMessage(String bundle, int id, Object... args) {
        this(bundle, Integer.toString(id), args);
    }

    public ResourceMessage(String bundle, String key, Object... args) {
        m_bundle = bundle;
        m_key = key;
        m_args = args;
    }

    /**
     * The bundle's text with the arguments filled in; a readable fallback naming bundle, key and
     * arguments when the entry is missing or malformed.
     */
    public String toString(Locale locale) {
        String text;
        try {
            text = ResourceManager.formatString(m_bundle, locale, m_key, null, m_args);
        } catch (IllegalArgumentException e) {
            text = ResourceManager.getInvalidResourceString(m_bundle, locale, m_key, m_args);
        }
        return text != null ? text : ResourceManager.getMissingResourceString(m_bundle, locale, m_key, m_args);
    }
}
