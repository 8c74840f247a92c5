/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mw.common.util.logging;

import java.util.logging.Level;

public interface LogConstants {

    LogLevel LOG_LEVEL_ERROR = new LogLevel(Level.SEVERE);
    LogLevel LOG_LEVEL_WARNING = new LogLevel(Level.WARNING);
    LogLevel LOG_LEVEL_INFO = new LogLevel(Level.INFO);
    LogLevel LOG_LEVEL_DEBUG = new LogLevel(Level.FINE);
}
