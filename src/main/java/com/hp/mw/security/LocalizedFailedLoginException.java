/*
 * Adapts the JAAS FailedLoginException to resource-bundle messages. Every constructor calls the
 * no-argument superclass constructor, so the inherited detail message stays null, and instead
 * builds a ResourceMessage from the bundle name, an int or String resource id and up to ten Object
 * arguments. The message accessors read from that ResourceMessage, and getMessage and
 * getLocalizedMessage() both resolve it in the JVM default locale at call time, not at
 * construction. Because Throwable.toString calls getLocalizedMessage(), printing or logging the
 * exception also shows the resolved text.
 */
package com.hp.mw.security;

import com.hp.mw.common.util.ResourceMessage;

import java.util.Locale;

import javax.security.auth.login.FailedLoginException;

public class LocalizedFailedLoginException extends FailedLoginException {
    /**
     * super() is called with no message; any text passed to the superclass would be hidden anyway
     * by the getMessage override below.
     */
    public LocalizedFailedLoginException(String bundl, int resid) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid);
    }
    
    /**
     * The eleven int-keyed constructors differ only in how many Object arguments they hand to
     * ResourceMessage, in the order they were received.
     */
    public LocalizedFailedLoginException(String bundl, int resid, Object a1) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1);
    }
    
    public LocalizedFailedLoginException(String bundl, int resid,
        Object a1, Object a2) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2);
    }
    
    public LocalizedFailedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3);
    }
    
    public LocalizedFailedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4);
    }
    
    public LocalizedFailedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5);
    }
    
    public LocalizedFailedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6);
    }
    
    public LocalizedFailedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7);
    }
    
    public LocalizedFailedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7, a8);
    }
    
    public LocalizedFailedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7, a8, a9);
    }
    
    public LocalizedFailedLoginException(String bundl, int resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
    }
    
    /**
     * The String-keyed family begins here. A call such as (bundle, "E1") resolves here, while
     * (bundle, 1) resolves to the int form, because the compile-time type of the second argument
     * picks the overload.
     */
    public LocalizedFailedLoginException(String bundl, String resid) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid);
    }
    
    public LocalizedFailedLoginException(String bundl, String resid, Object a1) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1);
    }
    
    public LocalizedFailedLoginException(String bundl, String resid,
        Object a1, Object a2) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2);
    }
    
    public LocalizedFailedLoginException(String bundl, String resid,
        Object a1, Object a2, Object a3) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3);
    }
    
    public LocalizedFailedLoginException(String bundl, String resid,
        Object a1, Object a2, Object a3, Object a4) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4);
    }
    
    public LocalizedFailedLoginException(String bundl, String resid,
        Object a1, Object a2, Object a3, Object a4, Object a5) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5);
    }
    
    public LocalizedFailedLoginException(String bundl, String resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6);
    }
    
    public LocalizedFailedLoginException(String bundl, String resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7);
    }
    
    public LocalizedFailedLoginException(String bundl, String resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7, a8);
    }
    
    public LocalizedFailedLoginException(String bundl, String resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7, a8, a9);
    }
    
    public LocalizedFailedLoginException(String bundl, String resid,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10) {
        super();
        m_resourceMessage = new ResourceMessage(bundl, resid, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
    }
    
    /**
     * Resolves with Locale.getDefault() on each call, so changing the default locale after the
     * exception is thrown changes the text that later callers see.
     */
    public String getMessage() {
        return getLocalizedMessage(Locale.getDefault());
    }
    
    /**
     * Routes through the same Locale overload as getMessage, so a subclass that overrides only
     * getLocalizedMessage(Locale) changes both no-argument accessors.
     */
    public String getLocalizedMessage() {
        return getLocalizedMessage(Locale.getDefault());
    }
    
    /**
     * All message text flows through here: it calls toString(Locale) on the stored
     * ResourceMessage, which every constructor in this class sets before returning.
     */
    public String getLocalizedMessage(Locale loc) {
        return m_resourceMessage.toString(loc);
    }
    
    /**
     * Protected so subclasses can reach the message. The null initializer runs after super() but
     * before the constructor body, so the body's assignment is the value that remains.
     */
    protected ResourceMessage m_resourceMessage = null;
    
    /**
     * Fully qualified class name, taken from the class literal.
     */
    public static final String CLASS = LocalizedFailedLoginException.class.getName();
}
