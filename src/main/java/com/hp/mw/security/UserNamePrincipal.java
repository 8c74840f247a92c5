/*
 * Value principal for a user name: equality and hash depend only on the name, which may be null.
 * Principals built separately for one name therefore match in sets and lookups.
 */
package com.hp.mw.security;

import java.io.Serializable;
import java.security.Principal;
import java.util.Objects;

/**
 * The principal of a user, equal to any other UserNamePrincipal of the same name.
 */
public class UserNamePrincipal implements Principal, Serializable {

    private final String m_name;

    public UserNamePrincipal(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    /**
     * Passes for subclass instances too, since it tests with instanceof.
     */
    public boolean equals(Object another) {
        return (another instanceof UserNamePrincipal)
                && Objects.equals(m_name, ((UserNamePrincipal) another).getName());
    }

    public int hashCode() {
        return Objects.hashCode(m_name);
    }

    public String toString() {
        return "UserNamePrincipal: " + m_name;
    }
}
