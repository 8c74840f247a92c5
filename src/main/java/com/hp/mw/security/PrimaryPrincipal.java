package com.hp.mw.security;

import java.io.Serializable;
import java.security.Principal;

/**
 * Names the user a Subject stands for and the realm that logged it in. The realm principal may be
 * null.
 */
public class PrimaryPrincipal implements Principal, Serializable {

    private final UserNamePrincipal m_principal;
    private final RealmPrincipal m_realmPrincipal;

    public PrimaryPrincipal(UserNamePrincipal principal, RealmPrincipal realmPrincipal) {
        m_principal = principal;
        m_realmPrincipal = realmPrincipal;
    }

    /**
     * The user's principal.
     */
    public UserNamePrincipal getPrincipal() {
        return m_principal;
    }

    public String getName() {
        return m_principal.getName();
    }

    public String toString() {
        return "PrimaryPrincipal: " + getName()
                + (m_realmPrincipal == null ? "" : "@" + m_realmPrincipal.getName());
    }
}
