package com.hp.mw.security;

import com.hp.mw.common.lang.LocalizedException;

/**
 * Reports a rejected control flag. The flag is the message's only argument and is also returned as
 * given by getControlFlag.
 */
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
    /**
     * Computed when the class initializes; a missing class surfaces as NoClassDefFoundError from
     * classForName.
     */
    public static final String CLASS = ( com.hp.mw.security.InvalidControlFlagException.classRef == null ? com.hp.mw.security.InvalidControlFlagException.classRef = com.hp.mw.security.InvalidControlFlagException.classForName( "com.hp.mw.security.InvalidControlFlagException" ) : com.hp.mw.security.InvalidControlFlagException.classRef ).getName();

    static Class classForName( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

	static Class classRef;
}
