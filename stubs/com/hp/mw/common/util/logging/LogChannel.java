/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mw.common.util.logging;

import com.hp.mwlabs.common.util.logging.BundleLogMessageFormat;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named log channel, written to the java.util.logging Logger of the same name. Messages are
 * formatted in the caller's thread, and only when the logger takes their level.
 */
public class LogChannel {

    private static final BundleLogMessageFormat s_format = new BundleLogMessageFormat();

    private final Logger m_logger;

    LogChannel(String name) {
        m_logger = Logger.getLogger(name);
    }

    /**
     * Logs the message of the bundle named by className under the key id.
     */
    public void log(LogLevel level, String className, int id, Object... args) {
        log(new LogMessage(level, className, Integer.toString(id), args), s_format);
    }

    /**
     * Logs at the error level the message of the bundle named by className under the key.
     */
    public void error(String className, String key, Object... args) {
        log(new LogMessage(LogConstants.LOG_LEVEL_ERROR, className, key, args), s_format);
    }

    public void log(LogMessage message, BundleLogMessageFormat format) {
        Level level = message.getLevel().getLevel();
        if (m_logger.isLoggable(level)) {
            m_logger.log(level, format.format(message, null));
        }
    }

    /**
     * The channel is its own tracing logger.
     */
    public LogChannel getLogger() {
        return this;
    }

    public void enter(String className, String methodName) {
        m_logger.entering(className, methodName);
    }
}
