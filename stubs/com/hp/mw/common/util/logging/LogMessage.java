/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mw.common.util.logging;

import java.util.HashMap;
import java.util.Map;

/**
 * One message to log: its level, the named values that say where its text comes from
 * ($BASENAME$, the bundle; $KEY$, the key), its arguments, and the first Throwable among them.
 */
public class LogMessage {

    private final LogLevel m_level;
    private final Map<String, Object> m_values = new HashMap<>();
    private final Object[] m_arguments;
    private Throwable m_throwable;

    public LogMessage(LogLevel level, String baseName, String key, Object[] arguments) {
        m_level = level;
        m_values.put("$BASENAME$", baseName);
        m_values.put("$KEY$", key);
        m_arguments = arguments;
        for (int i = 0; i < arguments.length && m_throwable == null; i++) {
            if (arguments[i] instanceof Throwable) {
                m_throwable = (Throwable) arguments[i];
            }
        }
    }

    public LogLevel getLevel() {
        return m_level;
    }

    public Object getValue(String name) {
        return m_values.get(name);
    }

    public void setValue(String name, Object value) {
        m_values.put(name, value);
    }

    public int getValueCount() {
        return m_values.size();
    }

    public Object[] getArguments() {
        return m_arguments;
    }

    public boolean hasThrowable() {
        return m_throwable != null;
    }

    public Throwable getThrowable() {
        return m_throwable;
    }
}
