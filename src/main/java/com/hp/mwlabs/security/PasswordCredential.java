package com.hp.mwlabs.security;

import java.io.Serializable;

/**
 * The user name and password a Subject logged in with, kept as a public credential.
 */
public class PasswordCredential implements Serializable {

    private String m_userName;
    private char[] m_password;

    public PasswordCredential(String userName, char[] password) {
        m_userName = userName;
        m_password = password;
    }
}
