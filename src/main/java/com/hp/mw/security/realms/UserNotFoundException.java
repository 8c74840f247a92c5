package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

/**
 * This exception indicates that the user with a particular user id could not be found.
 */
public class UserNotFoundException
    extends LocalizedException
{
    // ==================================================================
    // Public Constants
    // ==================================================================

	public static final String CLASS = UserNotFoundException.class.getName();

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String m_userId;


    // ==================================================================
    // Constructors
    // ==================================================================
    
	public UserNotFoundException(String className, String methodName, String id) {
		// The id serves both as the message argument and as the value returned by getUserId. Null
		// is stored as given.
		super(className, methodName, id);
		m_userId = id;
	}
    

    // ==================================================================
    // Getter Methods
    // ==================================================================
    
    public String getUserId() {
        return m_userId;
    }

}
