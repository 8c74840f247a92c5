/*
 * Wraps a PasswordCallback and copies only its prompt. getCallback writes the collected value back
 * as the password.
 */
package com.hp.mw.security.collectors;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.PasswordCallback;

/**
 * Collects a password (a char array) for a PasswordCallback.
 */
public class PasswordCollector extends AbstractCollector {

    private PasswordCallback m_callback;

    public PasswordCollector(PasswordCallback callback) {
        m_callback = callback;
        m_prompt = callback.getPrompt();
    }

    public Callback getCallback() {
        // The value must be a char[] or null; any other type throws ClassCastException here.
        m_callback.setPassword((char[]) m_value);
        return m_callback;
    }
}
