/*
 * Exception recording one argument value as a String. The constructor hands that value to the
 * LocalizedException constructor with the class and method names, and keeps it for getArgument.
 */
package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

/**
 * This exception indicates that an argument value is invalid.
 */
public class InvalidArgumentException
	extends LocalizedException
{
	public static final String CLASS = InvalidArgumentException.class.getName();

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String m_argumentValue;


    // ==================================================================
    // Constructors
    // ==================================================================
    
	public InvalidArgumentException(String className, String methodName, String argument) {
		// Only the String form of the argument is kept, so values of other types must be converted
		// before this exception is built.
		super(className, methodName, argument);
		m_argumentValue = argument;
	}
    

    // ==================================================================
    // Getter Methods
    // ==================================================================
    
    public String getArgument() {
        // Returns the value unchanged, including null; no check is made on it.
        return m_argumentValue;
    }

}
