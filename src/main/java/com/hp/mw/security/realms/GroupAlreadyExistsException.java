package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

/**
 * This exception indicates that attempting to save a group with a particular
 * group id; however, that id was already in use.
 */
public class GroupAlreadyExistsException
    extends LocalizedException
{
    // ==================================================================
    // Public Constants
    // ==================================================================

	public static final String CLASS = GroupAlreadyExistsException.class.getName();

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String m_groupId;

	
    // ==================================================================
    // Constructors
    // ==================================================================
    
	public GroupAlreadyExistsException(String className, String methodName, String id) {
		// The id is both forwarded as the message argument and kept for getGroupId. A null id is
		// stored as given.
		super(className, methodName, id);
		m_groupId = id;
	}
    

    // ==================================================================
    // Getter Methods
    // ==================================================================
    
    public String getGroupId() {
        return m_groupId;
    }

}
