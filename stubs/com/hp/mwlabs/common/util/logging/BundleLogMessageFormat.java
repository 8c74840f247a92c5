/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mwlabs.common.util.logging;

import com.hp.mw.common.util.ResourceMessage;
import com.hp.mw.common.util.logging.LogLevel;
import com.hp.mw.common.util.logging.LogMessage;

import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.Locale;

/**
 * Formats a log message as the text of the bundle ($BASENAME$) and key ($KEY$) it names, with its
 * arguments, followed by its throwable when it has one.
 */
public class BundleLogMessageFormat {

    private final ArrayDeque<StringBuffer> m_buffers = new ArrayDeque<>();

    public String format(LogMessage message, Locale locale) {
        if (locale == null) {
            locale = getLocale();
        }
        StringBuffer buffer = getBuffer();
        buffer.append(new ResourceMessage((String) message.getValue("$BASENAME$"),
                (String) message.getValue("$KEY$"), message.getArguments()).toString(locale));
        if (message.hasThrowable()) {
            appendThrowables(buffer, message.getLevel(), message, locale);
        }
        String result = buffer.toString();
        putBuffer(buffer);
        return result;
    }

    protected synchronized StringBuffer getBuffer() {
        StringBuffer buffer = m_buffers.poll();
        return buffer != null ? buffer : new StringBuffer();
    }

    protected synchronized void putBuffer(StringBuffer buffer) {
        buffer.setLength(0);
        m_buffers.push(buffer);
    }

    protected Locale getLocale() {
        return Locale.getDefault();
    }

    protected DateFormat getDateFormat(Locale locale) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
    }

    protected void appendThrowables(StringBuffer buffer, LogLevel level, LogMessage message, Locale locale) {
        buffer.append(": ").append(message.getThrowable());
    }
}
