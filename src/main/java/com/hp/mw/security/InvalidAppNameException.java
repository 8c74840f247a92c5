/*
 * Reports a rejected application name: the name goes to LocalizedException with the bundle and
 * resource id, and is also kept for getAppName.
 */
package com.hp.mw.security;

import com.hp.mw.common.lang.LocalizedException;

public class InvalidAppNameException extends LocalizedException {
    
    public InvalidAppNameException(String resourceBundleName, String resourceID
        , String appName)
    {
        super(resourceBundleName, resourceID, appName);
        m_appName = appName;
    }

    public String getAppName()
    {
        return m_appName;
    }

    private String m_appName;
    public static final String CLASS = InvalidAppNameException.class.getName();
}
