package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

/**
 * This exception indicates that attempting to save a role with a particular role id; however,
 * that id was already in use.
 */
public class RoleAlreadyExistsException
	extends LocalizedException
{
    // ==================================================================
    // Public Constants
    // ==================================================================

	public static final String CLASS = RoleAlreadyExistsException.class.getName();

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String m_roleId;


    // ==================================================================
    // Constructors
    // ==================================================================
    
	public RoleAlreadyExistsException(String className, String methodName, String id) {
		// The id serves both as the message argument and as the value of getRoleId. Null is stored
		// unchanged.
		super(className, methodName, id);
		m_roleId = id;
	}
    

    // ==================================================================
    // Getter Methods
    // ==================================================================
    
    public String getRoleId() {
        return m_roleId;
    }

}
