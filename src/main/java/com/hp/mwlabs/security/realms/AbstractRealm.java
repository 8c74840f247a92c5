/*
 * Supplies the shared base for realms: a string option table with boolean, int and long accessors,
 * an optional delegate realm, and an optional one-way encryptor built from three options. It also
 * provides name lookups over role and group sets and extraction of an e-mail identifier from a
 * certificate subject. Subclasses must call initializeEncryptor after the encryption options are
 * put, because encrypt passes bytes through unchanged until an encryptor exists.
 */
package com.hp.mwlabs.security.realms;

import com.hp.mw.security.Group;
import com.hp.mw.security.Realm;
import com.hp.mw.security.Role;
import com.hp.mw.security.crypto.IrreversibleEncryptor;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.login.LoginException;

public abstract class AbstractRealm implements Realm {

    public static final String OPTION_ENCRYPTION_CLASS = "encryption.class";
    public static final String OPTION_ENCRYPTION_ALGORITHM = "encryption.algorithm";
    public static final String OPTION_ENCRYPTION_PROVIDER = "encryption.provider";

    /**
     * Hashtable rejects null keys and values, so putOption with a null value throws
     * NullPointerException.
     */
    private Hashtable m_options = new Hashtable();
    private Realm m_delegateRealm = null;
    private String m_realmName = null;
    private IrreversibleEncryptor m_encryptor = null;
    private long m_lastTimeStamp = 0;

    /**
    * initializes this Realm's configuration options/info
    */
    public abstract void initialize();

    /**
    * sets the name of this Realm
    */
    public void setRealmName(String name) {
        m_realmName = name;
    }
    /**
    * returns the name of a supported Realm
    */
    public String getRealmName() {
        return m_realmName;
    }


    /**
    * returns the value of one of this Realm's configuration options
    */
    public String getOption(String key) {
        return (String)m_options.get(key);
    }
    /**
    * sets the value of one of this Realm's configuration options
    */
    public void putOption(String key, String value) {
        m_options.remove(key);
        m_options.put(key, value);
    }
    /**
    * returns this Realm's configuration options/info
    */
    public Enumeration getOptionKeys() {
        return m_options.keys();
    }
    /**
    * returns this Realm's configuration options/info
    */
    public Collection getOptionValues() {
        return m_options.values();
    }


    /**
    * initializes the delegation realm for a LoginSession
    */
    public void setDelegateRealm(Realm realm) {
        m_delegateRealm = realm;
    }

    public Realm getDelegateRealm() {
        return m_delegateRealm;
    }

    /**
     * A delegate realm must be set first; with none, this call throws NullPointerException.
     */
    public String getDelegateRealmName() {
        return m_delegateRealm.getRealmName();
    }


    public boolean getBooleanOption(String key) {
        String value = getOption(key);
        if (value == null) {
            return false;
        }

        // Boolean parsing yields true only for "true" in any letter case, so "yes" or "1" read as
        // false, and a missing option is also false.
        return new Boolean(value);
    }

    public void putBooleanOption(String key, boolean value) {

        if (value) {
            putOption(key, "true");
        } else {
            putOption(key, "false");
        }
    }

    public long getLongOption(String key) {
        String value = getOption(key);
        if (value == null) {
            return 0;
        }

        // A value that is not a decimal long throws NumberFormatException; a missing option reads
        // as 0, the same as an explicit "0".
        return new Long(value);
    }

    public void putLongOption(String key, long value) {
        putOption(key, Long.toString(value));
    }

    public int getIntOption(String key) {
        String value = getOption(key);
        if (value == null) {
            return 0;
        }

        return new Integer(value);
    }

    public void putIntOption(String key, int value) {
        putOption(key, Integer.toString(value));
    }


    public abstract boolean isUserInRole(Subject subject, String role);

    public abstract boolean isUserInRoles(Subject subject, String[] roles);

    /**
     * Scans the set linearly and returns the first role whose name equals roleName, or null if
     * none matches; a role with a null name throws NullPointerException.
     */
    public Role getRoleByName(Set roles, java.lang.String roleName) {

        Iterator iter = roles.iterator();
        boolean test = false;
        Role res = null;

        while (iter.hasNext()) {
            res = (Role) iter.next();
            if (res.getName().equals(roleName)) {
                test = true;
                break;
            }
        }

        // Without the flag, res would still hold the last role examined after a full scan with no
        // match, so it is cleared here.
        if (test == false) {
            res = null;
        }

        return res;
    }

    public Group getGroupByName(Set groups, java.lang.String groupName) {

        Iterator iter = groups.iterator();
        boolean test = false;
        Group res = null;

        while (iter.hasNext()) {
            res = (Group) iter.next();
            if (res.getName().equals(groupName)) {
                test = true;
                break;
            }
        }

        if (test == false) {
            res = null;
        }

        return res;
    }


    public void initializeEncryptor() {

            String encryptionClass = getOption(OPTION_ENCRYPTION_CLASS);
            String encryptionAlgorithm = getOption(OPTION_ENCRYPTION_ALGORITHM);
            String encryptionProvider = getOption(OPTION_ENCRYPTION_PROVIDER);

            // Blank or whitespace-only option values are treated the same as absent ones, so an
            // empty encryption.class leaves encryption off.
            if ((encryptionClass != null) && (encryptionClass.trim().length() < 1)) {
                encryptionClass = null;
            }
            if((encryptionAlgorithm != null) && (encryptionAlgorithm.trim().length() < 1)) {
                encryptionAlgorithm = null;
            }
            if((encryptionProvider != null) && (encryptionProvider.trim().length() < 1)) {
                encryptionProvider = null;
            }
            if (encryptionClass != null) {
                try {
                    m_encryptor = (IrreversibleEncryptor)Class.forName(encryptionClass).newInstance();
                    // The algorithm and provider may be null here and are handed to the encryptor
                    // to interpret.
                    m_encryptor.init(encryptionAlgorithm, encryptionProvider, getAdditionalEncryptionParameters());
                } catch (Throwable t) {
                    // Passed on, so that passwords are never compared or stored in clear text
                    // by mistake.
                    throw new IllegalArgumentException(t);
                }
            }


    }
    /**
     * Subclasses can override this to pass extra settings to the encryptor's init; the default
     * supplies none.
     */
    public Map getAdditionalEncryptionParameters() {
        return null;
    }

    public byte[] encrypt(byte[] clear) {
        // With no encryptor configured the same array is returned, so callers must not assume they
        // received a separate copy.
        byte[] res = clear;

        if (m_encryptor != null) {
            res = m_encryptor.encrypt(clear);
        }

        return res;
    }

    //This method currently checks for some case variations of the
    //email/uid string
    protected String getUniqueIdentifierFromCertificate(X509Certificate cert) {
        String email = null;
        // Tries "E=", then "e=", then "EmailAddress=", and takes the text after the first marker
        // found up to the next comma or the end; for "CN=a, E=val,O=b" this yields "val", and null
        // when no marker occurs.
        String subjectDN = cert.getSubjectDN().getName();
        String emailString = "E=";
        int emailIndex = subjectDN.indexOf(emailString);
        if (emailIndex == -1) {
            emailString = "e=";
            emailIndex = subjectDN.indexOf(emailString);
        }
        if (emailIndex == -1) {
            emailString = "EmailAddress=";
            emailIndex = subjectDN.indexOf(emailString);
        }
        if (emailIndex > -1) {
            int emailSeperator = subjectDN.indexOf(',', emailIndex);
            if (emailSeperator > -1) {
                email = subjectDN.substring(emailIndex + emailString.length(), emailSeperator);
            } else {
                email = subjectDN.substring(emailIndex + emailString.length());
            }

        }

        return email;
    }


    protected String[] getStringArrayFromCollection(Collection col) {
        String[] result = null;
        if(col!=null) {
            // Elements that are not strings cause toArray to throw ArrayStoreException; a null
            // collection gives an empty array rather than null.
            result = (String[])col.toArray(new String[0]);
        } else {
            result = new String[0];

        }
        return result;
    }


    /**
     * Stays 0 until a subclass records a modification time through setLastModifiedTimeStamp.
     */
    public long getLastModifiedTimeStamp() {
        return m_lastTimeStamp;
    }

    protected void setLastModifiedTimeStamp(long timeStamp) {
        m_lastTimeStamp = timeStamp;
    }

    public abstract Object initializeContext(Map options);


    public abstract Callback[] getRequiredLoginCallbacks(Object context);

    public abstract Subject validateLogin(Object context, Callback[] callbacks) throws LoginException;

    public abstract void refresh();

    public abstract Set getAllRoles(Subject realmSubject);

    public abstract void logout(Object context, Subject realmSubject);

    /**
     * Lists the three encryption options this base class reads; subclasses that read further
     * options can extend the list.
     */
    public String[] getAllAvailableOptionNames() {
        return new String[] {OPTION_ENCRYPTION_CLASS, OPTION_ENCRYPTION_ALGORITHM, OPTION_ENCRYPTION_PROVIDER};
    }

    public abstract void destroy();
}
