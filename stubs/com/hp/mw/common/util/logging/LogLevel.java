/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mw.common.util.logging;

import java.util.logging.Level;

/**
 * A log level, written to java.util.logging at the level it maps to.
 */
public final class LogLevel {

    private final Level m_level;

    LogLevel(Level level) {
        m_level = level;
    }

    public Level getLevel() {
        return m_level;
    }

    public String toString() {
        return m_level.getName();
    }
}
