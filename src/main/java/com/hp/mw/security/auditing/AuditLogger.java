package com.hp.mw.security.auditing;

import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogLevel;
import com.hp.mw.common.util.logging.LogMessage;
import com.hp.mwlabs.security.auditing.AuditLogMessageFormat;

import javax.security.auth.Subject;

/**
 * Writes audit lines to a channel: the message of the bundle named by the class name under a key,
 * formatted by AuditLogMessageFormat.
 */
public class AuditLogger {

    private static final AuditLogMessageFormat s_format = new AuditLogMessageFormat();

    private final LogChannel m_channel;
    private final String m_className;

    public AuditLogger(LogChannel channel, String className) {
        m_channel = channel;
        m_className = className;
    }

    public void log(LogLevel level, String key, Object... args) {
        log(null, level, key, args);
    }

    /**
     * The subject names the user of the line when no Subject is in force.
     */
    public void log(Subject subject, LogLevel level, String key, Object... args) {
        LogMessage message = new LogMessage(level, m_className, key, args);
        if (subject != null) {
            message.setValue("subject", subject);
        }
        m_channel.log(message, s_format);
    }
}
