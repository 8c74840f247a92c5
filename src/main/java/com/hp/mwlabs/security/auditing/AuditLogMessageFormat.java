/*
 * Formats audit log lines as a bracketed timestamp, the caller, an angle-bracketed external-info
 * field and an angle-bracketed principal name, followed by the resource-bundle message and any
 * throwables. The subject comes from the current access-control context or, failing that, from the
 * message's "subject" value. Messages that carry no bundle lookup data fall back to the superclass
 * format with only the subject appended.
 */
package com.hp.mwlabs.security.auditing;

import com.hp.mw.common.lang.ThreadContextManager;
import com.hp.mw.common.util.ResourceManager;
import com.hp.mw.common.util.logging.LogLevel;
import com.hp.mw.common.util.logging.LogMessage;
import com.hp.mw.security.PrimaryPrincipal;
import com.hp.mw.security.SecurityUtils;
import com.hp.mw.security.auditing.AuditLogConstants;
import com.hp.mwlabs.common.util.logging.BundleLogMessageFormat;

import java.security.AccessController;
import java.security.Principal;
import java.util.Date;
import java.util.Locale;

import javax.security.auth.Subject;

public class AuditLogMessageFormat extends BundleLogMessageFormat implements AuditLogConstants {

    public static final String CLASS = AuditLogMessageFormat.class.getName();


    @Override
    public String format(LogMessage message, Locale locale)
    {

        // The bundle name, key and template travel inside the message as specially named values
        // rather than as method arguments.
        String baseName = (String) message.getValue("$BASENAME$");
        String key = (String) message.getValue("$KEY$");
        String template = (String) message.getValue("$TEMPLATE$");

        // The superclass format is used only when the bundle name or key is missing and there is
        // also no template, so a template alone still reaches the bundle path below.
        if (baseName==null || key==null) {
            if (template==null) {
                StringBuffer buffer = getBuffer();
                buffer.append(super.format(message, locale));
                appendSubject(buffer, message);
                // The text is taken before putBuffer returns the buffer, so the result never
                // depends on later reuse of that buffer.
                String result = buffer.toString();
                putBuffer(buffer);

                return result;
            }
        }

        if (locale==null) {
            locale=getLocale();
        }

        StringBuffer buffer = getBuffer();

        LogLevel level = message.getLevel();
        // A message with no values and no throwable yields an empty string, since nothing is
        // appended to the buffer.
        if (message.getValueCount()>0 || message.hasThrowable()) {
            if (message.getValueCount()>0) {
                buffer.append('[');
                buffer.append(getDateFormat(locale).format(new Date(System.currentTimeMillis())));
                buffer.append(']');
                Object object = message.getValue("$CALLER$");
                if (object instanceof String) {
                    buffer.append((String) object);
                }

                appendExternalInfo(buffer);
                appendSubject(buffer, message);

                buffer.append(": ");
                appendMessage(buffer, message, baseName, key, template, locale);
            }
            if (message.hasThrowable()) {
                appendThrowables(buffer, level, message, locale);
            }
        }

        String result = buffer.toString();
        putBuffer(buffer);
        return result;
    }


    protected void appendExternalInfo(StringBuffer buffer) {
        Object externalInfo = ThreadContextManager.getContextProperty("externalinfo", null);

        // The angle brackets are written even when no external info is set, which keeps the field
        // positions stable, giving "<>" for an empty field.
        buffer.append('<');
        if (externalInfo != null) {
            buffer.append(externalInfo);
        }
        buffer.append('>');
    }

    protected void appendSubject(StringBuffer buffer, LogMessage message) {
        Subject subject = Subject.getSubject(AccessController.getContext());

        buffer.append('<');

        // The access-control context wins, so the message's "subject" value is read only when no
        // subject is bound to the running code.
        if (subject == null) {
            subject = (Subject) message.getValue("subject");
        }

        if (subject != null) {
            PrimaryPrincipal aPrin = SecurityUtils.getPrimaryPrincipal(subject);
            if (aPrin != null) {
                Principal principal = aPrin.getPrincipal();
                if (principal != null) {
                    buffer.append(principal.getName());
                }
            }
        }

        buffer.append('>');
    }

    /**
     * The bundle name may be null here when a template is present, because format only skips this
     * path when both the template and the bundle data are absent.
     */
    protected void appendMessage(StringBuffer buffer, LogMessage message, String bundleName, String key, String template, Locale locale) {
        if (locale==null) {
            locale=Locale.getDefault();
        }

        Object[] arguments = message.getArguments();

        String msg;

        try {
            msg=ResourceManager.formatString(bundleName, locale, key, template, arguments);
        } catch (IllegalArgumentException ex) {
            // A template or argument that makes formatting throw is replaced by the
            // invalid-resource text instead of propagating the exception into logging.
            msg=ResourceManager.getInvalidResourceString(bundleName, locale, key, arguments);
        }

        if (msg==null) {
            msg=ResourceManager.getMissingResourceString(bundleName, locale, key, arguments);
        }

        buffer.append(msg);
    }
}
