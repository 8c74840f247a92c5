/*
 * Exception for a limit on users being exceeded. It keeps the numeric limit and an array of user
 * ids, but only the limit, boxed as an Integer, is passed to the LocalizedException constructor;
 * both values are read back through the getters.
 */
package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

public class TooManyUsersException
    extends LocalizedException
{
    // ==================================================================
    // Public Constants
    // ==================================================================

	public static final String CLASS = TooManyUsersException.class.getName();

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String[] m_users = null;
	/**
	 * The only constructor overwrites both of these initial values.
	 */
	private int m_limit = 0;

	
    // ==================================================================
    // Constructors
    // ==================================================================
    
	public TooManyUsersException(String className, String methodName, int limit, String[] userIds) {

		// The int is boxed into an Integer before it goes to the superclass; the user ids are not
		// passed up.
		super(className, methodName, new Integer(limit));
		m_limit = limit;
		// The array is stored by reference, not copied, so later changes to it by the caller show
		// through getUsers.
		m_users = userIds;
	}
    

    // ==================================================================
    // Getter Methods
    // ==================================================================
    
    public int getLimit() {
        return m_limit;
    }

    /**
     * Returns that same array, or null if null was given.
     */
    public String[] getUsers() {
        return m_users;
    }

}
