/*
 * Reports a rejected control flag: the flag goes to LocalizedException with the bundle and
 * resource id, and is also stored so getControlFlag returns exactly the value passed in, null
 * included.
 */
package com.hp.mw.security;

import com.hp.mw.common.lang.LocalizedException;

public class InvalidControlFlagException extends LocalizedException {
    
	public InvalidControlFlagException(String resourceBundleName
        , String resourceID, String controlFlag)
    {
        super(resourceBundleName, resourceID, controlFlag);
        m_controlFlag = controlFlag;
    }

    public String getControlFlag()
    {
        return m_controlFlag;
    }

    private String m_controlFlag;
    public static final String CLASS = InvalidControlFlagException.class.getName();
}
