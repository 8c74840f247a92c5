/*
 * Wraps a NameCallback and copies its prompt and default name. getCallback writes the collected
 * value back as the name before returning the callback.
 */
package com.hp.mw.security.collectors;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;

/**
 * Collects a name (a String) for a NameCallback.
 */
public class NameCollector extends AbstractCollector {

    private NameCallback m_callback;

    public NameCollector(NameCallback callback) {
        m_callback = callback;
        m_prompt = callback.getPrompt();
        m_default = callback.getDefaultName();
    }

    public Callback getCallback() {
        // Casts the value to String, so any other type throws ClassCastException; a null value is
        // passed on as null.
        m_callback.setName((String) m_value);
        return m_callback;
    }
}
