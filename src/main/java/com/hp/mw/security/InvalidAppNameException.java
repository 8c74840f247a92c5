package com.hp.mw.security;

import com.hp.mw.common.lang.LocalizedException;

/**
 * Reports a rejected application name. The name is the message's only argument and is also
 * readable through getAppName without parsing the text.
 */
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
    public static final String CLASS = ( com.hp.mw.security.InvalidAppNameException.classRef == null ? com.hp.mw.security.InvalidAppNameException.classRef = com.hp.mw.security.InvalidAppNameException.classForName( "com.hp.mw.security.InvalidAppNameException" ) : com.hp.mw.security.InvalidAppNameException.classRef ).getName();

    /**
     * Rethrows as an Error so the static CLASS initializer needs no checked handler.
     */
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
