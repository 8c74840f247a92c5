/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mw.common.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * Properties of the current thread, filled by the host that runs the thread.
 */
public class ThreadContextManager {

    private static final ThreadLocal<Map<String, Object>> s_properties = ThreadLocal.withInitial(HashMap::new);

    public static Object getContextProperty(String name, Object defaultValue) {
        Object value = s_properties.get().get(name);
        return value != null ? value : defaultValue;
    }

    public static void setContextProperty(String name, Object value) {
        s_properties.get().put(name, value);
    }
}
