package com.hp.mw.security;

import java.io.Serializable;
import java.security.Principal;
import java.util.Objects;

/**
 * The principal of the realm a user logged in through, equal to any other RealmPrincipal of the
 * same name.
 */
public class RealmPrincipal implements Principal, Serializable {

    private final String m_name;

    public RealmPrincipal(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public boolean equals(Object another) {
        return (another instanceof RealmPrincipal)
                && Objects.equals(m_name, ((RealmPrincipal) another).getName());
    }

    public int hashCode() {
        return Objects.hashCode(m_name);
    }

    public String toString() {
        return "RealmPrincipal: " + m_name;
    }
}
