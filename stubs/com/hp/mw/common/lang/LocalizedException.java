/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

/**
 * Checked exception whose message is the text of a resource bundle entry with its arguments.
 */
public class LocalizedException extends Exception {

    private final ResourceMessage m_resourceMessage;

    public LocalizedException(String bundle, String key, Object... args) {
        m_resourceMessage = new ResourceMessage(bundle, key, args);
    }

    public String getMessage() {
        return m_resourceMessage.toString(Locale.getDefault());
    }
}
