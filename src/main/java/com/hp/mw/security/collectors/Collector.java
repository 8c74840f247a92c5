package com.hp.mw.security.collectors;

import javax.security.auth.callback.Callback;

/**
 * One piece of security information that an application collects from a user, without JAAS
 * types: a prompt, a default, and the value the application sets.
 */
public interface Collector {

    String getPrompt();

    Object getDefault();

    void setValue(Object value);

    Object getValue();

    void setOption(Object option);

    Object getOption();

    /**
     * Returns the JAAS Callback this Collector stands for, holding the collected value.
     */
    Callback getCallback();
}
