/*
 * Reports a rejected realm name: the name goes to LocalizedException with the bundle and resource
 * id, and is also stored so getRealmName can return it unchanged.
 */
package com.hp.mw.security;

import com.hp.mw.common.lang.LocalizedException;

public class InvalidRealmException extends LocalizedException {
    
    public InvalidRealmException(String resourceBundleName, String resourceID
        , String realmName)
    {
        super(resourceBundleName, resourceID, realmName);
        m_realmName = realmName;
    }

    public String getRealmName()
    {
        return m_realmName;
    }

    private String m_realmName;
    public static final String CLASS = InvalidRealmException.class.getName();
}
