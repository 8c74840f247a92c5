/*
 * Adapts the JAAS LoginException to resource-bundle messages in the same way as
 * LocalizedFailedLoginException, but only with int resource ids. Each constructor passes the
 * bundle name, the id and up to ten Object arguments to a new ResourceMessage, leaving the
 * inherited detail message null. getMessage and getLocalizedMessage() resolve that ResourceMessage
 * in the default locale at call time, and getLocalizedMessage(Locale) lets a caller choose the
 * locale. Because it extends LoginException directly, catch blocks for FailedLoginException do not
 * catch it.
 */
package com.hp.mw.security;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

import javax.security.auth.login.LoginException;

public class LocalizedLoginException extends LoginException {
    /**
     * Unlike the failed-login variant, this class has no String-keyed constructor, so an id held
     * as a String cannot be passed here.
     */
    public LocalizedLoginException(String bundl, int resid) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid);
    }
    
    public LocalizedLoginException(String bundl, int resid, Object a1) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1);
    }
    
    public LocalizedLoginException(String bundl, int resid,
        Object a1, Object a2) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2);
    }
    
    public LocalizedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3);
    }
    
    public LocalizedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4);
    }
    
    public LocalizedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5);
    }
    
    public LocalizedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6);
    }
    
    public LocalizedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7);
    }
    
    public LocalizedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7, a8);
    }
    
    public LocalizedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7, a8, a9);
    }
    
    public LocalizedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
    }
    
    /**
     * Overridden because super() left the Throwable detail message null; without this, getMessage
     * would return null.
     */
    public String getMessage() {
        return getLocalizedMessage(Locale.getDefault());
    }
    
    public String getLocalizedMessage() {
        return getLocalizedMessage(Locale.getDefault());
    }
    
    /**
     * Every constructor sets m_resourceMessage, so this reads a message that has already been
     * built; the locale argument goes straight to ResourceMessage.toString.
     */
    public String getLocalizedMessage(Locale loc) {
        return m_resourceMessage.toString(loc);
    }
    
    /**
     * The null initializer runs before each constructor body, which then replaces it.
     */
    protected ResourceMessage m_resourceMessage = null;
    
    public static final String CLASS = LocalizedLoginException.class.getName();
}
