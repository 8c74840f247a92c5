package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

/**
 * This exception indicates that an argument value is invalid.
 */
public class InvalidArgumentException
	extends LocalizedException
{
	public static final String CLASS = classForName("com.hp.mw.security.realms.InvalidArgumentException").getName();

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String m_argumentValue;


    // ==================================================================
    // Constructors
    // ==================================================================
    
	public InvalidArgumentException(String className, String methodName, String argument) {
		// The argument is both passed to the message and kept for getArgument. A null argument is
		// stored as given.
		super(className, methodName, argument);
		m_argumentValue = argument;
	}
    

    // ==================================================================
    // Getter Methods
    // ==================================================================
    
    public String getArgument() {
        return m_argumentValue;
    }

	// ==================================================================
	// Static Methods
	// ==================================================================
	static Class classForName(String className) {
       // Used only for CLASS, with this class's own name. A ClassNotFoundException becomes an
       // unchecked NoClassDefFoundError.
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
