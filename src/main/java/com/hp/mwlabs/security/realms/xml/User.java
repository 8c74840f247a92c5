package com.hp.mwlabs.security.realms.xml;

/**
 * A user of an XMLRealm: its name and its password in the stored form.
 */
public class User {

    private String m_userName;
    private String m_password;

    public User(String userName, String password) {
        m_userName = userName;
        m_password = password;
    }

    public String getUserName() {
        return m_userName;
    }

    public String getPassword() {
        return m_password;
    }

    public void setPassword(String password) {
        m_password = password;
    }
}
