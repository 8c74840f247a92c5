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

	public static final String CLASS = classForName("com.hp.mw.security.realms.UserNotFoundException").getName();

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

	// ==================================================================
	// Static Methods
	// ==================================================================
	static Class classForName(String className) {
       // Used only by the CLASS initializer. The checked lookup failure is rethrown as
       // NoClassDefFoundError with the same message.
       try
       {
          return Class.forName(className);
       }
       catch (ClassNotFoundException e)
       {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }    

}
