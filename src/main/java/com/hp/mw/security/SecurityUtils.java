package com.hp.mw.security;

import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;

public class SecurityUtils {

    // Returns the first PrimaryPrincipal of the subject, or null if it has none.
    public static PrimaryPrincipal getPrimaryPrincipal(Subject subject) {
        PrimaryPrincipal primaryPrincipal = null;
        // A null subject throws NullPointerException. If the subject holds several primary
        // principals, which one is returned depends on the iteration order of its principal set.
        Set<?> mySet = subject.getPrincipals(PrimaryPrincipal.class);
        Iterator<?> it = mySet.iterator();
        if (it.hasNext()) {
            primaryPrincipal = (PrimaryPrincipal)it.next();            
        }
        return primaryPrincipal;
    }

    // Returns the first RealmPrincipal of the subject, or null if it has none.
    public static RealmPrincipal getRealmPrincipal(Subject subject) {
        RealmPrincipal realmPrincipal = null;
        // Same lookup as for the primary principal: null when none exists, with the first one in
        // set order otherwise.
        Set<?> mySet = subject.getPrincipals(RealmPrincipal.class);
        Iterator<?> it = mySet.iterator();
        if (it.hasNext()) {
            realmPrincipal = (RealmPrincipal)it.next();            
        }
        return realmPrincipal;
    }
    
}
