/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mw.common.lang;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

/**
 * IllegalArgumentException whose message is the text of a resource bundle entry with its
 * arguments.
 */
public class LocalizedIllegalArgumentException extends IllegalArgumentException {

    private final ResourceMessage m_resourceMessage;

    public LocalizedIllegalArgumentException(String bundle, int id, Object... args) {
        m_resourceMessage = new ResourceMessage(bundle, id, args);
    }

    public String getMessage() {
        return m_resourceMessage.toString(Locale.getDefault());
    }
}
