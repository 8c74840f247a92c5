package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

/**
 * This exception indicates that the role with a particular role id could not be found.
 */
public class RoleNotFoundException
	extends LocalizedException
{	
    // ==================================================================
    // Public Constants
    // ==================================================================

    public static final String CLASS = RoleNotFoundException.class.getName();

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String m_roleId;


    // ==================================================================
    // Constructors
    // ==================================================================
    
	public RoleNotFoundException(String className, String methodName, String id) {
		// The id is forwarded to the superclass and kept for getRoleId. No check is made, so a
		// null id is stored as given.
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
