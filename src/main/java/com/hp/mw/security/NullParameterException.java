/*
 * Reports a required parameter that was null, carrying that parameter's name both to
 * LocalizedException with the bundle and resource id, and to getParamName for callers.
 */
package com.hp.mw.security;

import com.hp.mw.common.lang.LocalizedException;

public class NullParameterException extends LocalizedException {
    
    public NullParameterException(String resourceBundleName, String resourceID
        , String paramName)
    {
        super(resourceBundleName, resourceID, paramName);
        m_paramName = paramName;
    }

    public String getParamName()
    {
        return m_paramName;
    }

    private String m_paramName;
    public static final String CLASS = NullParameterException.class.getName();
}
