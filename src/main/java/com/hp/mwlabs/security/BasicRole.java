package com.hp.mwlabs.security;

import com.hp.mw.security.Role;

import java.io.Serializable;

/**
 * The class that contains the BasicRole information
 *
 */
public class BasicRole implements Role, Serializable {

    // the name of the role
    String m_name = null;

    /** Creates new BasicRole */
    public BasicRole(String name) {
        m_name = name;
    }

    /** Retrieves the name of this <code>Role</code>.
     * @return - the name of this <code>Role</code>
     */
    public String getName() {
        return m_name;
    }

    /** A String describing this class;
     * @return - the description in the form -  BasicRole: <role_name>
     */
    public String toString() {
        return "BasicRole: " + m_name;
    }

}
