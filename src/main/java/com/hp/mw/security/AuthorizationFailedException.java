package com.hp.mw.security;

import com.hp.mw.common.lang.LocalizedSecurityException;

/**
 * Security exception whose message comes from a resource bundle entry. The entry is named by a
 * String key or an int id, and up to ten substitution arguments are passed through to
 * LocalizedSecurityException.
 */
public class AuthorizationFailedException extends LocalizedSecurityException
{
	/**
	 * Holds this class's fully qualified name. It is resolved once through classForName and cached
	 * in classRef. This runs during static initialization, before classRef's declaration, so it
	 * relies on classRef having no initializer of its own.
	 */
	public static final String CLASS = ( com.hp.mw.security.AuthorizationFailedException.classRef == null ? com.hp.mw.security.AuthorizationFailedException.classRef = com.hp.mw.security.AuthorizationFailedException.classForName( "com.hp.mw.security.AuthorizationFailedException" ) : com.hp.mw.security.AuthorizationFailedException.classRef ).getName();
    
    public AuthorizationFailedException( String resourceBundleName, String resourceID )
    {
        super( resourceBundleName, resourceID );
    }
    
    /**
     * Numeric-id form. Each following overload adds one formatting argument in order, a1 through
     * a10.
     */
    public AuthorizationFailedException( String bundle, int resId )
    {
        super( bundle, resId );
    }
    
    public AuthorizationFailedException( String bundle, int resId, Object a1 )
    {
        super( bundle, resId, a1 );
    }
    
    public AuthorizationFailedException( String bundle, int resId, Object a1,
        Object a2 )
    {
        super( bundle, resId, a1, a2 );
    }
    
    public AuthorizationFailedException( String bundle, int resId, Object a1,
        Object a2, Object a3 )
    {
        super( bundle, resId, a1, a2, a3 );
    }
    
    public AuthorizationFailedException( String bundle, int resId, Object a1,
        Object a2, Object a3, Object a4 )
    {
        super( bundle, resId, a1, a2, a3, a4 );
    }
    
    public AuthorizationFailedException( String bundle, int resId, Object a1,
        Object a2, Object a3, Object a4, Object a5 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5 );
    }
    
    public AuthorizationFailedException( String bundle, int resId, Object a1,
        Object a2, Object a3, Object a4, Object a5, Object a6 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6 );
    }
    
    public AuthorizationFailedException( String bundle, int resId, Object a1,
        Object a2, Object a3, Object a4, Object a5, Object a6, Object a7 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6, a7 );
    }
    
    public AuthorizationFailedException( String bundle, int resId, Object a1,
        Object a2, Object a3, Object a4, Object a5, Object a6, Object a7,
        Object a8 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6, a7, a8 );
    }
    
    public AuthorizationFailedException( String bundle, int resId, Object a1,
        Object a2, Object a3, Object a4, Object a5, Object a6, Object a7,
        Object a8, Object a9 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6, a7, a8, a9 );
    }
    
    public AuthorizationFailedException( String bundle, int resId, Object a1,
        Object a2, Object a3, Object a4, Object a5, Object a6, Object a7,
        Object a8, Object a9, Object a10 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10 );
    }
    
    /**
     * String-key forms start at one argument. The argument-free String-key form is the first
     * constructor.
     */
    public AuthorizationFailedException( String bundle, String resId, Object a1 )
    {
        super( bundle, resId, a1 );
    }
    
    public AuthorizationFailedException( String bundle, String resId,
        Object a1, Object a2 )
    {
        super( bundle, resId, a1, a2 );
    }
    
    public AuthorizationFailedException( String bundle, String resId,
        Object a1, Object a2, Object a3 )
    {
        super( bundle, resId, a1, a2, a3 );
    }
    
    public AuthorizationFailedException( String bundle, String resId,
        Object a1, Object a2, Object a3, Object a4 )
    {
        super( bundle, resId, a1, a2, a3, a4 );
    }
    
    public AuthorizationFailedException( String bundle, String resId,
        Object a1, Object a2, Object a3, Object a4, Object a5 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5 );
    }
    
    public AuthorizationFailedException( String bundle, String resId,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6 );
    }
    
    public AuthorizationFailedException( String bundle, String resId,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6, a7 );
    }
    
    public AuthorizationFailedException( String bundle, String resId,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6, a7, a8 );
    }
    
    public AuthorizationFailedException( String bundle, String resId,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6, a7, a8, a9 );
    }
    
    public AuthorizationFailedException( String bundle, String resId,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10 );
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error. That
     * lets it be called from a static field initializer, which cannot throw checked exceptions.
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

	/**
	 * Must stay without an initializer. An explicit "= null" here would run after CLASS is
	 * computed and clear the cached reference.
	 */
	static Class classRef;
}
