/*
 * Exception carrying the id of a group. The constructor forwards the id to the LocalizedException
 * constructor along with the class and method names, and also keeps it in a field that getGroupId
 * reads back.
 */
package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

public class GroupNotFoundException
    extends LocalizedException
{
    // ==================================================================
    // Public Constants
    // ==================================================================

    public static final String CLASS = GroupNotFoundException.class.getName();

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String m_groupId;


    // ==================================================================
    // Constructors
    // ==================================================================
    
	public GroupNotFoundException(String className, String methodName, String id) {
		// The id goes to the superclass and is also stored below, so callers can still get the raw
		// value through getGroupId.
		super(className, methodName, id);
		m_groupId = id;
	}
    

    // ==================================================================
    // Getter Methods
    // ==================================================================
    
    public String getGroupId() {
        // Returns the id exactly as the constructor received it, which may be null since nothing
        // checks it.
        return m_groupId;
    }

}
