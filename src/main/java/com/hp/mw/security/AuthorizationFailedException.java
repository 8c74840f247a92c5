/*
 * Signals a failed authorization check as a security exception whose text comes from a resource
 * bundle entry rather than a literal string. Every constructor passes its arguments unchanged to
 * the matching LocalizedSecurityException constructor and adds no state of its own, so message
 * lookup and formatting rest with that superclass. There are two families of constructors, one
 * keyed by an int resource id and one by a String id, and each accepts from zero to ten extra
 * Object arguments.
 */
package com.hp.mw.security;

import com.hp.mw.common.lang.LocalizedSecurityException;

public class AuthorizationFailedException extends LocalizedSecurityException
{
	/**
	 * Fully qualified class name, taken from the class literal so it follows a rename or package
	 * move without editing a string.
	 */
	public static final String CLASS = AuthorizationFailedException.class.getName();
    
    /**
     * String-keyed form with no extra arguments; it pairs with the String overloads further down,
     * which start at one argument.
     */
    public AuthorizationFailedException( String resourceBundleName, String resourceID )
    {
        super( resourceBundleName, resourceID );
    }
    
    /**
     * The int-keyed family starts here. Java picks the overload by the compile-time type of the
     * second argument, so new AuthorizationFailedException(b, 7) lands here while (b, "7") lands
     * on the first constructor.
     */
    public AuthorizationFailedException( String bundle, int resId )
    {
        super( bundle, resId );
    }
    
    /**
     * Each extra Object is forwarded in the slot it arrived in, so a1 here stays a1 in the
     * superclass call; reordering them would change which value reaches the superclass in each
     * position.
     */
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
    
    /**
     * Ten extra arguments is the most either family accepts, and there is no array or varargs
     * form.
     */
    public AuthorizationFailedException( String bundle, int resId, Object a1,
        Object a2, Object a3, Object a4, Object a5, Object a6, Object a7,
        Object a8, Object a9, Object a10 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10 );
    }
    
    /**
     * The String-keyed family with arguments starts here and mirrors the int family one for one,
     * from one through ten Object arguments.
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
    
    /**
     * Last String-keyed overload; like the int form with ten arguments, it forwards every
     * parameter in order and does nothing else.
     */
    public AuthorizationFailedException( String bundle, String resId,
        Object a1, Object a2, Object a3, Object a4, Object a5, Object a6,
        Object a7, Object a8, Object a9, Object a10 )
    {
        super( bundle, resId, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10 );
    }
}
