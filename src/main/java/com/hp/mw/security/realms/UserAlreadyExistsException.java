package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

/**
 * This exception indicates that attempting to save a user with a particular user id; however,
 * that id was already in use.
 */
public class UserAlreadyExistsException
    extends LocalizedException
{
    // ==================================================================
    // Public Constants
    // ==================================================================

    public static final String CLASS = UserAlreadyExistsException.class.getName();

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String m_userId;


    // ==================================================================
    // Constructors
    // ==================================================================
    
	public UserAlreadyExistsException(String className, String methodName, String id) {
		// The id is forwarded to the superclass as the message argument and kept, unchanged and
		// possibly null, for getUserId.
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
