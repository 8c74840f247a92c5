/*
 * Exception naming the two elements of a mapping that already exists. The constructor passes both
 * to the LocalizedException constructor in the order id then type, and keeps them in two fields
 * that getElement1 and getElement2 read back.
 */
package com.hp.mw.security.realms;

import com.hp.mw.common.lang.LocalizedException;

public class MappingAlreadyExistsException
    extends LocalizedException
{
    // ==================================================================
    // Public Constants
    // ==================================================================

    public static final String CLASS = MappingAlreadyExistsException.class.getName();

    // ==================================================================
    // Private Data Members
    // ==================================================================

	private String m_element1;
	private String m_element2;


    // ==================================================================
    // Constructors
    // ==================================================================
    
	public MappingAlreadyExistsException(String className, String methodName, String id, String type) {
		// The superclass receives id and type in this order, matching element1 and element2 below.
		super(className, methodName, id, type);
		// element1 always holds the id argument and element2 the type argument; the getters expose
		// only these generic names.
		m_element1 = id;
		m_element2 = type;
	}
    

    // ==================================================================
    // Getter Methods
    // ==================================================================
    
    public String getElement1() {
        // Returns the id given to the constructor.
        return m_element1;
    }

    /**
     * Returns the type given to the constructor.
     */
    public String getElement2() {
        return m_element2;
    }

}
