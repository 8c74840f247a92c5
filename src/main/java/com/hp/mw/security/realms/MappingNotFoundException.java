/*
 * Exception naming the two elements for which no mapping was found. The constructor forwards both
 * to the LocalizedException constructor in the order id then type, and stores them in two fields
 * that getElement1 and getElement2 return, in the same way as MappingAlreadyExistsException.
 */
package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

/**
 * This exception indicates that no mapping exists for 2 elements
 */
public class MappingNotFoundException
    extends LocalizedException
{
    // ==================================================================
    // Public Constants
    // ==================================================================

    public static final String CLASS = MappingNotFoundException.class.getName();

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String m_element1;
	private String m_element2;

    // ==================================================================
    // Constructors
    // ==================================================================
    
	public MappingNotFoundException(String className, String methodName, String id, String type) {
		// The superclass receives id first and type second, the same order used for element1 and
		// element2.
		super(className, methodName, id, type);
		// element1 is always the id argument and element2 the type argument, so callers must read
		// them in that order.
		m_element1 = id;
		m_element2 = type;
	}
    

    // ==================================================================
    // Getter Methods
    // ==================================================================
    
    public String getElement1() {
        // Returns the id argument, or null if null was passed.
        return m_element1;
    }

    /**
     * Returns the type argument, or null if null was passed.
     */
    public String getElement2() {
        return m_element2;
    }

}
