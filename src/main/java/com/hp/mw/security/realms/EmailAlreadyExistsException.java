package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

/**
 * This exception indicates that an email could not be added to a user since it
 * already exists for the user indicated.
 */
public class EmailAlreadyExistsException
    extends LocalizedException
{
    // ==================================================================
    // Public Constants
    // ==================================================================

	public static final String CLASS = EmailAlreadyExistsException.class.getName(); //$NON-NLS-1$

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String m_userId;
	private String m_email;

	
    // ==================================================================
    // Getter Methods
    // ==================================================================

    public String getUserId() {
        return m_userId;
    }

    public String getEmail() {
        return m_email;
    }
    
    // ==================================================================
    // Constructors
    // ==================================================================

	public EmailAlreadyExistsException(String className, String methodName, String email, String userId) {
		// The superclass receives email ahead of userId. Both values are also kept in fields, so
		// callers can read them without parsing the message. Either may be null.
		super(className, methodName, email, userId);
		m_userId = userId;
		m_email = email;
	}

}
