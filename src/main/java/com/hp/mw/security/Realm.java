package com.hp.mw.security;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.login.LoginException;

/**
 * A source of users that a LoginModule authenticates against. The module hands the realm its
 * options, asks it which callbacks a login needs, and has it validate them.
 */
public interface Realm {

    String getRealmName();

    /**
     * Returns the context object that is then passed to the other methods.
     */
    Object initializeContext(Map options);

    Callback[] getRequiredLoginCallbacks(Object context);

    /**
     * Returns a Subject holding the user's principals and credentials, or null when the
     * callbacks do not authenticate a user.
     */
    Subject validateLogin(Object context, Callback[] callbacks) throws LoginException;

    void logout(Object context, Subject realmSubject);
}
