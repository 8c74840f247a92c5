/*
 * Keeps a realm's users, groups and roles, and the user-role, group-role and user-group mappings,
 * in in-memory maps. It loads them from an XML document at the data URL option, authenticates
 * logins against them and writes them back out as XML. loadConfig clears every map and replays the
 * document through the same add methods that administrators call, so both paths share one set of
 * checks and audit entries. validateLogin and the role queries read the maps, while the add,
 * delete and update methods change them and set the data-changed flag, which a successful load or
 * save clears. Methods that change the maps take m_lock in mode -1; the lookups in validateLogin,
 * getRoles, isUserInRole(s) and getXMLFileContents take it in mode 1.
 */
package com.hp.mwlabs.security.realms.xml;

import com.hp.mw.common.util.BASE64;
import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogChannelFactory;
import com.hp.mw.common.util.logging.LogConstants;
import com.hp.mw.common.util.logging.LogLevel;
import com.hp.mw.common.xml.DomUtils;
import com.hp.mw.security.Group;
import com.hp.mw.security.LocalizedFailedLoginException;
import com.hp.mw.security.PrimaryPrincipal;
import com.hp.mw.security.Realm;
import com.hp.mw.security.RealmPrincipal;
import com.hp.mw.security.Role;
import com.hp.mw.security.SecurityUtils;
import com.hp.mw.security.UserNamePrincipal;
import com.hp.mw.security.X509CertificateCallback;
import com.hp.mw.security.auditing.AuditLogConstants;
import com.hp.mw.security.auditing.AuditLogger;
import com.hp.mw.security.realms.GroupAlreadyExistsException;
import com.hp.mw.security.realms.GroupNotFoundException;
import com.hp.mw.security.realms.InvalidArgumentException;
import com.hp.mw.security.realms.MappingAlreadyExistsException;
import com.hp.mw.security.realms.MappingNotFoundException;
import com.hp.mw.security.realms.RoleAlreadyExistsException;
import com.hp.mw.security.realms.RoleNotFoundException;
import com.hp.mw.security.realms.UserAlreadyExistsException;
import com.hp.mw.security.realms.UserNotFoundException;
import com.hp.mwlabs.common.util.ReaderWriterLock;
import com.hp.mwlabs.security.BasicGroup;
import com.hp.mwlabs.security.BasicRole;
import com.hp.mwlabs.security.PasswordCredential;
import com.hp.mwlabs.security.realms.AbstractRealm;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * XMLRealm implementation
 */
public class XMLRealm extends AbstractRealm implements Realm, AuditLogConstants {
    
    /**
     * Fully qualified class name, passed as the source to the log channel calls, the audit loggers
     * and the exceptions built in this class.
     */
    public static final String CLASS = XMLRealm.class.getName();
    /**
     * General channel for errors and warnings about realm data and configuration, obtained in the
     * constructor.
     */
    private LogChannel m_channel = null;
    /**
     * Audit logger for role checks; getAllRoles writes one entry per role it finds for a subject.
     */
    private AuditLogger m_authorizationLogger;
    /**
     * Audit logger for login steps; validateLogin writes the method chosen (password or
     * certificate) and the successful result.
     */
    private AuditLogger m_authenticationLogger;
    /**
     * Audit logger for changes to users, groups, roles, mappings and the data URL.
     */
    private AuditLogger m_policyLogger;
    /**
     * Level used for policy audit entries from the change methods: WARNING normally, lowered to
     * INFO only while loadConfig replays the document, so a load does not log every entry as a
     * warning.
     */
    private LogLevel m_policyLogLevel = LogConstants.LOG_LEVEL_WARNING;
    
    /**
     * Set by initialize after its first refresh; getInitialized reports it.
     */
    private boolean m_initialized = false;
    /**
     * Set to true by each successful add, delete or update call; cleared at the end of loadConfig
     * and after a successful saveConfig.
     */
    private boolean m_dataChanged = false;
    /**
     * The password held in each User is the stored, already encrypted form that validateLogin
     * compares against.
     */
    private HashMap m_users = new HashMap(); // key is userName; value is a User object
    /**
     * The Group objects in these sets are the same instances held in m_groups, added by
     * addUserToGroup.
     */
    private HashMap m_userGroupMap = new HashMap(); // key is user name; value is a Set of Group objects

    /**
     * The Role objects in these sets are the instances from m_roles; an entry can hold an empty
     * set after its last role is removed.
     */
    private HashMap m_userRoleMap = new HashMap(); // key is user name; value is Set of Role objects
    /**
     * Same sharing as m_userRoleMap: the roles are the instances from m_roles, found and removed
     * by name.
     */
    private HashMap m_groupRoleMap = new HashMap(); // key is group name; value is Set of Role objects

    /**
     * Names are exact keys, so "Admins" and "admins" are two groups.
     */
    private HashMap m_groups = new HashMap(); // key is group name; value is a Group object
    /**
     * The Role objects here are the ones the user and group mapping sets point to.
     */
    private HashMap m_roles = new HashMap(); // key is the role name; value is a Role object
    /**
     * Parsed copy of the data URL, refreshed by putOption; null when the string does not parse as
     * a URL.
     */
    private URL m_configURL;
    /**
     * Guards the maps above; in this class mode -1 is used around changes and mode 1 around
     * lookups.
     */
    protected ReaderWriterLock m_lock = new ReaderWriterLock();
    
    /**
     * Attributes of the root element of the last loaded document; getXMLFileContents writes them
     * back onto the root so they survive a save.
     */
    protected NamedNodeMap m_rootAttributes = null;

    /** Define the first line of the config file */

    static final String FIRSTLINE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /**
     * Opening root tag left without its closing bracket, because getXMLFileContents appends the
     * saved root attributes before adding ">".
     */
    static final String AATAG = "<xml-realm-data ";

    /**
     * Closes the root element that AATAG opens, and is the last thing getXMLFileContents appends.
     */
    static final String AAENDTAG = "</xml-realm-data>";

    static final String ROLEENDTAG = "</role>";



    /**
     * Option key for the URL the realm data is read from by loadConfig and written to by
     * saveConfig.
     */
    static final String OP_DATAURL = "dataURL";
    /**
     * Option key for the configuration check interval, stored as a long option; this class only
     * stores and reads it back.
     */
    static final String OP_CHECK_CONFIG_FREQUENCY =  "checkConfigFrequency";

    /**
     * Gets the four log channels and stores 10 as the check frequency, which
     * getCheckConfigFrequency returns until the option is changed.
     */
    public XMLRealm() {
        m_channel = LogChannelFactory.getChannel("security.other");
        m_authorizationLogger = new AuditLogger( LogChannelFactory.getChannel("security.authorization"), CLASS);
        m_authenticationLogger = new AuditLogger( LogChannelFactory.getChannel("security.authentication"), CLASS);
        m_policyLogger = new AuditLogger( LogChannelFactory.getChannel("security.policy"), CLASS);
        this.setCheckConfigFrequency(10);
    }

    /**
     * Prepares the encryptor before the first load, then loads the data. m_initialized becomes
     * true even when loading fails, since refresh does not pass loadConfig's result back.
     */
    public void initialize() {
    	
    	super.initializeEncryptor();
        this.refresh();
        m_initialized = true;
    }

    /**
     * Reads the option back as text and parses it. An absent option gives 0, and a non-numeric
     * value makes Long.parseLong throw NumberFormatException.
     */
    public long getCheckConfigFrequency() {
    	String checkFrequencyString = this.getOption(OP_CHECK_CONFIG_FREQUENCY);
    	long checkFrequency = 0;
    	if (checkFrequencyString != null) {
    		checkFrequency = Long.parseLong(checkFrequencyString);
    	}
        return (checkFrequency);
    }

    /**
     * Stored through the inherited long-option setter under the same key that
     * getCheckConfigFrequency parses.
     */
    public void setCheckConfigFrequency(long checkConfigFrequency) {
        this.putLongOption(OP_CHECK_CONFIG_FREQUENCY, checkConfigFrequency);
    }

    /**
     * Returns if the data has changed.
     */
    public boolean getDataChanged() {
        return m_dataChanged;
    }

    /**
     * Each change method calls this with true; loadConfig and saveConfig call it with false.
     */
    public void setDataChanged(boolean dataChanged) {
        m_dataChanged = dataChanged;
    }

    /**
     * Reloads the data from the data URL while holding m_lock in mode 1; loadConfig acquires the
     * lock again itself in mode -1 for the rebuild. The lock is released in finally even if
     * loading throws.
     */
    public void refresh() {
        try {
            m_lock.acquire(this, 1);
            this.loadConfig();
        }
        finally {
            m_lock.release(this);
        }
    }

    /**
     * The validateLogin method receives realm specific information to perform
     * authentication based on options supplied by the user.
     *
     * @param options The options relevant for this realm
     * @param callbacks An array with 1 or 2 elements supplied by the caller.
     * @return a Subject
     * @exception javax.security.auth.login.LoginException If the realm can't login or validate the LoginName with the
     * credential supplied in the options.
     */
    @SuppressWarnings(value = "unchecked")
    public Subject validateLogin(Object options, Callback[] callbacks)
            throws javax.security.auth.login.LoginException {
        // Builds the Subject in four steps: collect the callback values, check either the password
        // or the certificate against m_users, add the user-name, realm and primary principals,
        // then add one principal per group the user belongs to. Every failure ends in
        // LocalizedFailedLoginException with a numeric message code.
        m_channel.getLogger().enter(CLASS, "validateLogin");

        String userName = null;
        char[] password = null;
        Subject subject = new Subject();
        
        RealmPrincipal realmPrincipal = null;
        User user = null;
        X509Certificate x509Cert = null;

        // An empty array is rejected at once with code 200. A non-empty array with no usable
        // callback passes here and then fails below with code 201 for a missing name or password.
        if (callbacks.length < 1) {
        	throw new LocalizedFailedLoginException(CLASS,
                    200);
        }

        // A later callback of the same kind overwrites an earlier one, and callbacks of any other
        // type are ignored.
        for (int i = 0; i < callbacks.length; i++) {
            if (callbacks[i] instanceof NameCallback) {
                userName = ((NameCallback) callbacks[i]).getName();
            } else if (callbacks[i] instanceof PasswordCallback) {
                password = ((PasswordCallback) callbacks[i]).getPassword();
            } else if (callbacks[i] instanceof X509CertificateCallback) {
                x509Cert = ((X509CertificateCallback) callbacks[i]).getX509Certificate();
            }
        }

        // A certificate takes precedence: once an X509CertificateCallback supplies one, any name
        // or password is ignored.
        if (x509Cert == null) {
            m_authenticationLogger.log(LogConstants.LOG_LEVEL_INFO, "211");
            if ((userName == null) || (password == null)) {
            	throw new LocalizedFailedLoginException(CLASS,
                        201);
            }
            // The read lock covers only the lookup; the password check below runs on the User
            // already fetched.
            m_lock.acquire(this, 1);
            try {
                user = (User) m_users.get(userName);
            } finally {
                m_lock.release(this);
            }
            // An unknown user gets code 203 and a wrong password gets code 202, so the two cases
            // can be told apart in the logs.
            if (user == null) {
            	throw new LocalizedFailedLoginException(CLASS,
                        203, userName);
            }
            // Stored passwords are encrypted, so the supplied one is encrypted the same way and
            // compared as strings. If the encryptor leaves the bytes unchanged, "pw" is compared
            // with a stored "pw"; otherwise it is compared with the Base64 text of the encrypted
            // bytes.
            String encryptedPassword = encryptPassword(password);
            if (!encryptedPassword.equals(user.getPassword())) {
            	throw new LocalizedFailedLoginException(CLASS,
                        202, userName);
            }
            // On success the name and the plain password are kept in the Subject's public
            // credentials as a PasswordCredential.
            subject.getPublicCredentials().add(new PasswordCredential(userName, password));

        } else {
            m_authenticationLogger.log(LogConstants.LOG_LEVEL_INFO, "210");
            // The user name comes from the certificate through the inherited helper. No password
            // is checked; the certificate only has to map to a user present in m_users.
            userName = this.getUniqueIdentifierFromCertificate(x509Cert);
            m_lock.acquire(this, 1);
            try {
                user = (User) m_users.get(userName);
            } finally {
                m_lock.release(this);
            }
            if (user == null) {
            	throw new LocalizedFailedLoginException(CLASS,
                        203, userName);
            }
            // The certificate itself becomes the public credential in this branch.
            subject.getPublicCredentials().add(x509Cert);
        }
        // The principal set is the Subject's own, so additions go straight into the Subject; the
        // contains checks skip entries already present.
        UserNamePrincipal userNamePrincipal = new UserNamePrincipal(userName);
        Set principalSet = subject.getPrincipals();
        if (!principalSet.contains(userNamePrincipal)) {
            principalSet.add(userNamePrincipal);
        }

        // The realm name is read only from a Map options object under "realmName". Any other
        // options type logs "noRealmName" and leaves realmPrincipal null, as does a Map without
        // that key.
        if (options instanceof Map) {
            String realmName = (String) ((Map)options).get("realmName");
            if (realmName != null) {
                realmPrincipal = new RealmPrincipal(realmName);
                if (!principalSet.contains(realmPrincipal)) {
                    principalSet.add(realmPrincipal);
                }            
            } 
        } else {
            m_channel.error(CLASS, "noRealmName", userName );
        }
        // Added even when realmPrincipal is null, in which case the primary principal carries only
        // the user name. getAllRoles later finds the user through this principal.
        principalSet.add(new PrimaryPrincipal(userNamePrincipal, realmPrincipal));
        
        // getGroupsForUser returns null for a user with no group mapping, and then no group
        // principals are added.
        Group[] groups = this.getGroupsForUser(userName);
        if (groups != null) {
            for (int i = 0; i < groups.length; i++) {
                if (! principalSet.contains(groups[i]))
                    principalSet.add(groups[i]);
            }
        }
        this.m_authenticationLogger.log(LogConstants.LOG_LEVEL_INFO, "212", userName);
        return subject;
    }

    /**
     * Rebuilds all data from the document at the data URL. It returns false without touching the
     * maps when the URL option is missing or the stream cannot be opened. Otherwise it clears
     * every map under the write lock, so a wrong root element or a parse failure leaves the realm
     * empty. Any exception escaping the rebuild is logged with code 101 and gives false.
     */
    public boolean loadConfig() {
        try {

            String configURLString = this.getDataURL();
            if (configURLString == null) {
                m_channel.log(LogConstants.LOG_LEVEL_ERROR, CLASS, 103);
                return false;
            }
            // A malformed URL string throws here and is handled by the outer catch, which returns
            // false.
            URL configURL = new URL(configURLString);
            InputStream in;
            try {
                in = configURL.openStream();
            } catch (Exception ex) {
                m_channel.log(LogConstants.LOG_LEVEL_ERROR, CLASS, 104, configURLString, ex.getMessage());
                return false;
            }
            // The lock is taken only after the stream has opened, so failing to open it leaves the
            // current data in place.
            m_lock.acquire(this, -1);
            // The add calls below log their policy entries at this INFO level; the finally block
            // restores WARNING.
            m_policyLogLevel = LogConstants.LOG_LEVEL_INFO;
            try {
                // Cleared before parsing, so nothing from an earlier load or from later edits
                // survives a reload.
                m_users.clear();
                m_roles.clear();
                m_groups.clear();
                m_groupRoleMap.clear();
                m_userGroupMap.clear();
                m_userRoleMap.clear();

                DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
                // do not resolve external entities in the realm data
                try {
                    dfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException pce) {
                    // parser does not support these features
                }
                DocumentBuilder dbuilder = dfactory.newDocumentBuilder();
                Document xmlDocument = dbuilder.parse(new InputSource(in));
                Element rootElement = xmlDocument.getDocumentElement();

                // The root must be named exactly xml-realm-data. Otherwise code 100 is logged with
                // the found and expected names, and false is returned with the maps already empty.
                if (!rootElement.getNodeName().equals("xml-realm-data")) {
                    m_policyLogLevel = LogConstants.LOG_LEVEL_WARNING;
                    m_channel.log(LogConstants.LOG_LEVEL_WARNING, CLASS, 100, rootElement.getNodeName(),
                            "xml-realm-data");
                    return false;
                }

                // Kept from this document so that getXMLFileContents can copy the root attributes
                // back on save.
                m_rootAttributes = rootElement.getAttributes();
                
                // getElementsByTagName matches at any depth, so user elements are found whether or
                // not they sit in the users wrapper that getXMLFileContents writes.
                NodeList usersList = rootElement.getElementsByTagName("user");

                for (int i = 0; i < usersList.getLength(); i++) {
                    Node userNode = usersList.item(i);
                    NamedNodeMap nodeMap = userNode.getAttributes();
                    if (nodeMap != null) {
                        // The password attribute holds the stored, encrypted form, so it is added
                        // as is and not encrypted again.
                        String userName = nodeMap.getNamedItem("name").getNodeValue();
                        String password = nodeMap.getNamedItem("password").getNodeValue();
                        try {
                            // A duplicate user name is logged with code 105, and the first entry
                            // read is kept.
                            this.addUserWithEncryptedPassword(userName, password);
                        } catch (UserAlreadyExistsException le) {
                            m_channel.log(LogConstants.LOG_LEVEL_ERROR, CLASS, 105, le.getMessage());
                        }
                    }
                }

                // Users, groups and roles are all loaded before any ref element, because
                // addUserToRole, addGroupToRole and addUserToGroup reject names not yet in the
                // maps.
                NodeList groupList = rootElement.getElementsByTagName("group");

                for (int i = 0; i < groupList.getLength(); i++) {
                    Node groupNode = groupList.item(i);
                    NamedNodeMap nodeMap = groupNode.getAttributes();
                    if (nodeMap != null) {
                        String name = nodeMap.getNamedItem("name").getNodeValue();
                        try {
                            // Only a duplicate is caught here. A blank name makes addGroup throw
                            // InvalidArgumentException, which reaches the outer catch and ends the
                            // load with false, leaving the maps partly filled.
                            this.addGroup(name);
                        } catch (GroupAlreadyExistsException le) {
                            m_channel.log(LogConstants.LOG_LEVEL_ERROR, CLASS, 105, le.getMessage());
                        }
                    }

                }

                // Roles are handled like groups: a duplicate is logged with code 105, and a blank
                // name ends the load through the outer catch.
                NodeList roleList = rootElement.getElementsByTagName("role");

                for (int i = 0; i < roleList.getLength(); i++) {
                    Node roleNode = roleList.item(i);
                    NamedNodeMap nodeMap = roleNode.getAttributes();
                    if (nodeMap != null) {
                        String name = nodeMap.getNamedItem("name").getNodeValue();
                        try {
                            this.addRole(name);
                        } catch (RoleAlreadyExistsException le) {
                            m_channel.log(LogConstants.LOG_LEVEL_ERROR, CLASS, 105, le.getMessage());
                        }
                    }
                }

                // Any failure of a ref is caught as Exception and logged with code 105, and the
                // next ref is read. This covers an unknown user or role, a blank name or a
                // duplicate mapping.
                NodeList userRoleRefList = rootElement.getElementsByTagName("role-user-ref");

                for (int i = 0; i < userRoleRefList.getLength(); i++) {
                    Node userRoleRefNode = userRoleRefList.item(i);
                    NamedNodeMap nodeMap = userRoleRefNode.getAttributes();
                    if (nodeMap != null) {
                        String roleName = nodeMap.getNamedItem("role").getNodeValue();
                        String userName = nodeMap.getNamedItem("user").getNodeValue();
                        try {
                            this.addUserToRole(userName, roleName);
                        } catch (Exception le) {
                            m_channel.log(LogConstants.LOG_LEVEL_ERROR, CLASS, 105, le.getMessage());
                        }
                    }
                }

                // Each role-group-ref needs both the group and the role to exist, as
                // addGroupToRole checks; failures are logged the same way.
                NodeList groupRoleRefList = rootElement.getElementsByTagName("role-group-ref");

                for (int i = 0; i < groupRoleRefList.getLength(); i++) {
                    Node groupRoleRefNode = groupRoleRefList.item(i);
                    NamedNodeMap nodeMap = groupRoleRefNode.getAttributes();
                    if (nodeMap != null) {
                        String roleName = nodeMap.getNamedItem("role").getNodeValue();
                        String groupName = nodeMap.getNamedItem("group").getNodeValue();
                        try {
                            this.addGroupToRole(groupName, roleName);
                        } catch (Exception le) {
                            m_channel.log(LogConstants.LOG_LEVEL_ERROR, CLASS, 105, le.getMessage());
                        }
                    }
                }

                // Each group-user-ref needs both the user and the group to exist, as
                // addUserToGroup checks.
                NodeList groupUserRefList = rootElement.getElementsByTagName("group-user-ref");

                for (int i = 0; i < groupUserRefList.getLength(); i++) {
                    Node groupUserRefNode = groupUserRefList.item(i);
                    NamedNodeMap nodeMap = groupUserRefNode.getAttributes();
                    if (nodeMap != null) {
                        String groupName = nodeMap.getNamedItem("group").getNodeValue();
                        String userName = nodeMap.getNamedItem("user").getNodeValue();
                        try {
                            this.addUserToGroup(userName, groupName);
                        } catch (Exception le) {
                            m_channel.log(LogConstants.LOG_LEVEL_ERROR, CLASS, 105, le.getMessage());
                        }
                    }
                }
            } finally {
                // Runs on every exit from the rebuild, including the early return for a wrong
                // root. It restores the WARNING level, releases the write lock and clears the
                // data-changed flag that the add calls above set.
                m_policyLogLevel = LogConstants.LOG_LEVEL_WARNING;
                m_lock.release(this);
                this.setDataChanged(false);
            }

            // Reached only after all six element lists have been processed.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
            System.out.println(ex.getMessage());

            m_channel.log(LogConstants.LOG_LEVEL_ERROR, CLASS, 101, ex);
        }
        return false;
    }

    /**
     * No per-login state is kept, so there is nothing to undo, and the Subject is left as it is.
     */
    public void logout(Object options, Subject mySubject) {
        return;
    }

    /**
     * Returns the roles mapped directly to a user (a UserNamePrincipal, looked up in
     * m_userRoleMap) or to a group (a Group, looked up in m_groupRoleMap) by principal name. Any
     * other principal type, or a name with no entry, gives null; an entry holding an empty set
     * gives an empty array.
     */
    private Role[] getRoles(Principal p) {
        String name = p.getName();
        Object obj = null;
        Role[] roleArray = null;
        
        m_lock.acquire(this, 1);
        try {
            if (p instanceof UserNamePrincipal) {
                obj = m_userRoleMap.get(name);            
            } else if (p instanceof Group) {
                obj = m_groupRoleMap.get(name);
            }
            if (obj instanceof Set) {
                Set set = (Set) obj;
                // The set is copied into a new array while the read lock is held, so the caller
                // can use the result after the lock is released.
                Object[] array = set.toArray();
                roleArray = new Role[array.length];
                for (int i = 0; i < array.length; i++) {
                    roleArray[i] = (Role) array[i];
                }
            }
        } finally {
            m_lock.release(this);
        }
        return roleArray;
    }

    /**
     * @param options This can be null
     * @return an array of Callback objects:  {NameCallback, PasswordCallback } or {X509CertificateCallback}
     */
    public Callback[] getRequiredLoginCallbacks(Object options) {
        // Only the exact string "certificate" under "credentials" in a Map options object selects
        // the certificate callback. Null, other types and other values give a name callback and a
        // password callback, with NameCallback first; validateLogin checks each callback's type,
        // so it does not depend on that order.
        Callback[] callbacks;
        boolean certificate = false;
        if (options != null && options instanceof Map) {
            Object certValue = ((Map)options).get("credentials");
            if ((certValue instanceof String) && certValue != null && ((String) certValue).equals("certificate") ) {
                certificate = true; 
            }
        }
        if (certificate) {
            callbacks = new Callback[1];
            callbacks[0] = new X509CertificateCallback("client certificate");            
        } else {
            // The false argument means the password is not echoed as it is typed.
            PasswordCallback pc = new PasswordCallback("Password", false);
            NameCallback nc = new NameCallback("UserName");
            callbacks = new Callback[2];

            callbacks[0] = nc;
            callbacks[1] = pc;
        }
        return callbacks;
    }

    /**
     * This method allows the realm to carry out add some its own context
     * information to the <code>options</code> passed in and return that
     * <code>Object</code> that will be passed to the 
     * <code>validateLogin</code> and <code>logout</code> methods.
     *
     * @param  options the default options of the request.
     * @return a valid object that will be passed to the  <code>validateLogin</code>
     *         and <code>logout</code> methods.
     */
    public Object initializeContext(Map options) {
        // Returns the options unchanged, so validateLogin later reads "realmName" from this same
        // map.
        return options;
    }

    /**
     * True only after initialize has run, whether or not the data loaded.
     */
    public boolean getInitialized() {
        return m_initialized;
    }

    /**
     * Read from the inherited option store; null when it was never set, which makes loadConfig log
     * code 103 and return false.
     */
    public String getDataURL() {
        return this.getOption(OP_DATAURL);
    }

    /**
     * Goes through putOption below, so m_configURL and the policy audit entry are updated as well.
     */
    public void setDataURL(String dataURL) {
        this.putOption(OP_DATAURL, dataURL);
    }

    /**
     * Every option is stored by the superclass. The data URL key also re-parses m_configURL and
     * writes a WARNING policy entry with the new value and the realm name. The key must not be
     * null, because key.equals is called on it.
     */
    public void putOption(String key, String value) {
        super.putOption(key,value);
        if (key.equals(OP_DATAURL)) {
            try {
                // A value that does not parse leaves m_configURL null instead of throwing; the
                // option string itself is still stored.
                m_configURL = new URL(value);
            } catch (Exception e) {
                m_configURL = null;
            }
            this.m_policyLogger.log(LogConstants.LOG_LEVEL_WARNING, "dataURLchanged", value, getRealmName());
        }
    }

    /**
     * Internal add user method for a password that is already encrypted.
     *
     * @param userName
     * @param encryptedPassword
     */
    protected void addUserWithEncryptedPassword(String userName, String encryptedPassword)
            throws UserAlreadyExistsException {
        // Stores the password exactly as given, so callers must pass the encrypted form:
        // loadConfig passes the file's value and addUser passes encryptPassword's result. A name
        // already present is logged with code 501 and rejected, leaving the existing entry
        // untouched.
        try {
            m_lock.acquire(this, -1);
            // The lookup uses the exact name, so "a" and "A" are different users.
            if (m_users.get(userName) != null) {
                m_channel.error(CLASS, "501", userName);
                throw new UserAlreadyExistsException(CLASS, "501", userName);
            } else {
                User user = new User(userName, encryptedPassword);
                m_users.put(userName, user);
                this.setDataChanged(true);
                // The level is INFO during loadConfig and WARNING otherwise.
                m_policyLogger.log(m_policyLogLevel, "userAdded", userName, getRealmName());
            }
        } finally {
            m_lock.release(this);
        }
    }

    /**
     * Add user to the data store of a realm
     *
     * @param userName
     * @param plainPassword
     * @exception UserAlreadyExistsException
     */
    public void addUser(String userName, String plainPassword)
            throws UserAlreadyExistsException, InvalidArgumentException {
        // A whitespace-only name counts as blank: "  " trims to length 0 and is rejected with code
        // 600, the same as null.
        if (userName == null || userName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "600", userName);
        }
        // The password is encrypted before addUserWithEncryptedPassword takes the write lock.
        String encryptedPassword = this.encryptPassword(plainPassword);
        this.addUserWithEncryptedPassword(userName, encryptedPassword);
        return;
    }

    /**
     * Add group
     *
     * @param groupName
     * @exception GroupAlreadyExistsException
     */
    public void addGroup(String groupName)
            throws GroupAlreadyExistsException, InvalidArgumentException {
        // Blank and whitespace-only names are rejected with code 601 before the lock is taken.
        if (groupName == null || groupName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "601", groupName);
        }
        try {
            m_lock.acquire(this, -1);

            // A duplicate is logged and rejected with code 511, and the existing Group is kept.
            if (m_groups.get(groupName) != null) {
                GroupAlreadyExistsException ex = new GroupAlreadyExistsException(CLASS, "511", groupName);
                m_channel.error(CLASS, "511", groupName);
                throw ex;
            } else {
                // This BasicGroup is the instance that every later user-group mapping shares.
                Group group = new BasicGroup(groupName);
                m_groups.put(groupName, group);
                this.setDataChanged(true);
                m_policyLogger.log(m_policyLogLevel, "groupAdded", groupName, getRealmName());
            }
        } finally {
            m_lock.release(this);
        }
        return;
    }

    /**
     * Add role to the data store of a realm
     *
     * @param roleName
     * @exception RoleAlreadyExistsException
     */
    public void addRole(String roleName)
            throws RoleAlreadyExistsException, InvalidArgumentException {
        // Blank and whitespace-only names are rejected with code 602 before the lock is taken.
        if (roleName == null || roleName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "602", roleName);
        }
        try {
            m_lock.acquire(this, -1);
            // The hashtable is case sensitive
            if (m_roles.get(roleName) != null) {
                m_channel.error(CLASS, "512", roleName);
                throw new RoleAlreadyExistsException(CLASS, "512", roleName);
            } else {
                // This BasicRole is the instance that later user-role and group-role mappings
                // share.
                Role role = new BasicRole(roleName);
                m_roles.put(roleName, role);
                m_policyLogger.log(m_policyLogLevel, "roleAdded", roleName, getRealmName());
                this.setDataChanged(true);
            }
        } finally {
            m_lock.release(this);
        }
        return;
    }


    /**
     * Drops the user's whole role entry. It is called only from deleteUser, which already holds
     * the write lock.
     */
    private void removeUserFromAllRoles(String userName) {
        m_userRoleMap.remove(userName);
    }
    
    /**
     * Drops the group's whole role entry. It is called only from deleteGroup, under its write
     * lock.
     */
    private void removeGroupFromAllRoles(String groupName) {
        m_groupRoleMap.remove(groupName);
    }

    /**
     * Drops the user's whole group entry. It is called only from deleteUser, under its write lock.
     */
    private void removeUserFromAllGroups(String userName) {
        m_userGroupMap.remove(userName);
    }
    
    /**
     * Walks every group's role set and removes the roles whose name matches. It uses the
     * iterator's remove so the set can shrink during the walk without
     * ConcurrentModificationException. Groups keep their entries even when their set becomes
     * empty. It is called only from deleteRole, under the write lock.
     */
    private void removeRoleFromAllGroups(String roleName) {
        Set roleSet = null;
        Iterator iter = m_groupRoleMap.values().iterator();
        while (iter.hasNext()) {
            roleSet = (Set) iter.next();
            Iterator roleIter = roleSet.iterator();
            while (roleIter.hasNext()) {
                Role role = (Role) roleIter.next();
                if (roleName.equals(role.getName())) {
                    roleIter.remove();
                }                
            }
        }
    }

    /**
     * Same walk as removeRoleFromAllGroups, over each user's role set. It is called only from
     * deleteRole.
     */
    private void removeRoleFromAllUsers(String roleName) {
        Set roleSet = null;
        Iterator iter = m_userRoleMap.values().iterator();
        while (iter.hasNext()) {
            roleSet = (Set) iter.next();
            Iterator roleIter = roleSet.iterator();
            while (roleIter.hasNext()) {
                Role role = (Role) roleIter.next();
                if (roleName.equals(role.getName())) {
                    roleIter.remove();
                }                
            }
        }
    }

    /**
     * Removes the named group from every user's group set, matching by name through the iterator.
     * It is called only from deleteGroup, under the write lock.
     */
    private void removeGroupFromAllUsers(String groupName) {
        Set groupSet = null;
        Iterator iter = m_userGroupMap.values().iterator();
        while (iter.hasNext()) {
            groupSet = (Set) iter.next();
            Iterator groupIter = groupSet.iterator();
            while (groupIter.hasNext()) {
                Group group = (Group) groupIter.next();
                if (groupName.equals(group.getName())) {
                    groupIter.remove();
                }                
            }
        }
    }

    /**
     * Delete user from the data store of a realm.  Since the user has
     * been deleted from all roles and all groups, make sure that the
     * role-user and group-user HashMaps don't
     * contain references to this user.
     *
     * @param userName
     * @exception UserNotFoundException
     */
    public void deleteUser(String userName)
            throws UserNotFoundException, InvalidArgumentException {
        // Whitespace-only names are rejected with code 630, the same as null.
        if (userName == null || userName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "630", userName);
        }
        try {
            m_lock.acquire(this, -1);

            // The removal also serves as the existence check: null means the name was unknown, and
            // nothing else has changed at that point.
            if (m_users.remove(userName) == null) {
                m_channel.error(CLASS, "500", userName);
                throw new UserNotFoundException(CLASS, "500", userName);
            }
            
            // The user's roles and group memberships go with the user, so a saved file holds no
            // refs to a missing user; loadConfig would reject such refs with code 105.
            removeUserFromAllRoles(userName);
            removeUserFromAllGroups(userName);
            this.setDataChanged(true);
            m_policyLogger.log(m_policyLogLevel, "userDeleted", userName, getRealmName());
        } finally {
            m_lock.release(this);
        }
        return;
    }

    /**
     * Delete role from the data store of a realm.  Since the role has
     * been deleted from all users and all groups, make sure that the
     * group-role and role-user HashMaps don't
     * contain references to this role.
     *
     * @param roleName
     * @exception RoleNotFoundException
     */
    public void deleteRole(String roleName)
            throws RoleNotFoundException, InvalidArgumentException {
        if (roleName == null || roleName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "632", roleName);
        }
        try {
            m_lock.acquire(this, -1);

            // The removal also serves as the existence check; an unknown role gives code 530 with
            // no other change.
            if (m_roles.remove(roleName) == null) {
                m_channel.error(CLASS, "530", roleName);
                throw new RoleNotFoundException(CLASS, "530", roleName);
            }
        
            // Every user and group loses the role by name, so no mapping set still points at the
            // deleted Role object.
            removeRoleFromAllUsers(roleName);
            removeRoleFromAllGroups(roleName);
        
            this.setDataChanged(true);
            m_policyLogger.log(m_policyLogLevel, "roleDeleted", roleName, getRealmName());
        } finally {
            m_lock.release(this);
        }
        return;
    }

    /**
     * Delete group from the data store of a realm.  Since the group has
     * been deleted from all roles and all users, make sure that the
     * group-role and group-user references don't
     * contain references to this group.
     *
     * @param groupName
     * @exception GroupNotFoundException
     */
    public void deleteGroup(String groupName)
            throws GroupNotFoundException, InvalidArgumentException {
        if (groupName == null || groupName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "631", groupName);
        }
        try {
            m_lock.acquire(this, -1);
            // The removal also serves as the existence check; an unknown group gives code 531 with
            // no other change.
            if (m_groups.remove(groupName) == null) {
                m_channel.error(CLASS, "531", groupName);
                throw new GroupNotFoundException(CLASS, "531", groupName);
            }
            
            // Members lose the group and the group's role entry is dropped, so the group's roles
            // no longer reach its former members through getAllRoles.
            removeGroupFromAllUsers(groupName);
            removeGroupFromAllRoles(groupName);
            
            this.setDataChanged(true);
            m_policyLogger.log(m_policyLogLevel, "groupDeleted", groupName, getRealmName());
        } finally {
            m_lock.release(this);
        }
        return;
    }

    /**
     * Associate user with role
     *
     * @param userName
     * @param roleName
     */
    @SuppressWarnings(value = "unchecked")
    public void addUserToRole(String userName, String roleName)
            throws UserNotFoundException, RoleNotFoundException,
            MappingAlreadyExistsException, InvalidArgumentException {
        // Checks run in this order: both names non-blank, user exists, mapping not already
        // present, role exists. Both the user and the role are resolved by exact name, and the
        // Role stored is the instance from m_roles.
        if (userName == null || userName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "612", userName);
        }
        if (roleName == null || roleName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "613", roleName);
        }
        m_lock.acquire(this, -1);
        try {
            // make sure that the user exists
            if (m_users.get(userName) == null) {
                m_channel.error(CLASS, "502", userName);
                throw new UserNotFoundException(CLASS, "502", userName);
            }
            // The empty set is put into the map before the role is checked. A call that then fails
            // on an unknown role or a duplicate still leaves an entry, which getXMLFileContents
            // writes as no refs.
            Set roleSet = (Set) m_userRoleMap.get(userName);
            if (roleSet == null) {
                roleSet = new HashSet();
                m_userRoleMap.put(userName, roleSet);
            }
            // A duplicate is detected by role name through the inherited getRoleByName and
            // rejected with code 513.
            if (this.getRoleByName(roleSet, roleName) != null) {
                m_channel.error(CLASS, "513", userName, roleName);
                throw new MappingAlreadyExistsException(CLASS, "513", userName, roleName);
            }
            Role role = (Role) m_roles.get(roleName);
            if (role == null) {
                m_channel.error(CLASS, "514", roleName);
                throw new RoleNotFoundException(CLASS, "514", roleName);
            }
            roleSet.add(role); // add the role
            this.setDataChanged(true);
            m_policyLogger.log(m_policyLogLevel, "userAddedToRole", userName, roleName, getRealmName());
        } finally {
            m_lock.release(this);
        }
        return;
    }

    /**
     * Associate group with role
     *
     * @param groupName
     * @param roleName
     */
    @SuppressWarnings(value = "unchecked")
    public void addGroupToRole(String groupName, String roleName)
            throws GroupNotFoundException, RoleNotFoundException,
            MappingAlreadyExistsException, InvalidArgumentException {
        // Unlike addUserToRole, this checks the role before creating the group's set, so a call
        // for an unknown role leaves m_groupRoleMap unchanged.
        if (groupName == null || groupName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "614", groupName);
        }
        if (roleName == null || roleName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "615", roleName);
        }
        try {
            m_lock.acquire(this, -1);
            // make sure that the group exists
            if (m_groups.get(groupName) == null) {
                m_channel.error(CLASS, "515", groupName);
                throw new GroupNotFoundException(CLASS, "515", groupName);
            }
            Role role = (Role) m_roles.get(roleName);
            if (role == null) {
                m_channel.error(CLASS, "516", roleName);
                throw new RoleNotFoundException(CLASS, "516", roleName);
            }
            Set roleSet = (Set) m_groupRoleMap.get(groupName);
            if (roleSet == null) {
                roleSet = new HashSet();
                m_groupRoleMap.put(groupName, roleSet);
            }
            // A duplicate is detected by role name and rejected with code 517, leaving the set as
            // it was.
            if (getRoleByName(roleSet, roleName) != null) {
                m_channel.error(CLASS, "517", groupName, roleName);
                throw new MappingAlreadyExistsException(CLASS, "517", groupName, roleName);
            }
                
            roleSet.add(role);
                
            this.setDataChanged(true);
            m_policyLogger.log(m_policyLogLevel, "groupAddedToRole", groupName, roleName, getRealmName());
        } finally {
            m_lock.release(this);
        }
        return;
    }

    /**
     * Associate user with group
     *
     * @param userName
     * @param groupName
     */
    @SuppressWarnings(value = "unchecked")
    public void addUserToGroup(String userName, String groupName)
            throws GroupNotFoundException, UserNotFoundException,
            MappingAlreadyExistsException, InvalidArgumentException {
        // The user is checked first, and the user's set is created before the group is checked. An
        // unknown group therefore still leaves an empty entry in m_userGroupMap.
        if (userName == null || userName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "610", userName);
        }
        if (groupName == null || groupName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "611", groupName);
        }
        try {
            m_lock.acquire(this, -1);
            // make sure that the user exists
            if (m_users.get(userName) == null) {
                m_channel.error(CLASS, "506", userName);
                throw new UserNotFoundException(CLASS, "506", userName);
            }
            Set groupSet = (Set) m_userGroupMap.get(userName);
            if (groupSet == null) {
                groupSet = new HashSet();
                m_userGroupMap.put(userName, groupSet);
            }
            Group group = (Group) m_groups.get(groupName);
            if (group == null) {
                m_channel.error(CLASS, "518", groupName);
                throw new GroupNotFoundException(CLASS, "518", groupName);
            }
            // A duplicate is detected by group name and rejected with code 519.
            if (getGroupByName(groupSet, groupName) != null) {
                m_channel.error(CLASS, "519", userName,groupName);
                throw new MappingAlreadyExistsException(CLASS, "519", userName, groupName);
            }
            groupSet.add(group);
            this.setDataChanged(true);
            m_policyLogger.log(m_policyLogLevel, "userAddedToGroup", userName, groupName, getRealmName());
        } finally {
            m_lock.release(this);
        }
        return;
    }

    /**
     * Remove role-user association
     *
     * @param userName
     * @param roleName
     * @exception MappingNotFoundException
     */
    public void removeUserFromRole(String userName, String roleName)
            throws UserNotFoundException, RoleNotFoundException,
            MappingNotFoundException, InvalidArgumentException {
        // Three cases are kept apart: unknown user (504), unknown role (541), and names that both
        // exist but are not mapped (505). A missing or empty set, or a set without a role of that
        // name, all give the same code 505.
        if (userName == null || userName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "642", userName);
        }
        if (roleName == null || roleName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "643", roleName);
        }
        try {
            m_lock.acquire(this, -1);
            
            if (m_users.get(userName) == null) {
                m_channel.error(CLASS, "504", userName);
                throw new UserNotFoundException(CLASS, "504", userName);
            }
            
            if (m_roles.get(roleName) == null) {
                m_channel.error(CLASS, "541", roleName);
                throw new RoleNotFoundException(CLASS, "541", roleName);
            }
            
            Set roleSet = (Set) m_userRoleMap.get(userName);
            if (roleSet == null || roleSet.isEmpty()) {
                m_channel.error(CLASS, "505", roleName, userName);
                throw new MappingNotFoundException(CLASS, "505", roleName, userName);
            }
            
            Role role = getRoleByName(roleSet, roleName);
            if (role == null) {
                m_channel.error(CLASS, "505", roleName, userName);
                throw new MappingNotFoundException(CLASS, "505", roleName, userName);
            }
            // The Role instance found by name is removed; the set stays in the map even when it
            // becomes empty.
            roleSet.remove(role);
            this.setDataChanged(true);
            m_policyLogger.log(m_policyLogLevel, "userRemovedFromRole", userName, roleName, getRealmName());
        } finally {
            m_lock.release(this);
        }
        return;
    }

    /**
     * Remove role-group association
     *
     * @param groupName
     * @param roleName
     * @exception MappingNotFoundException
     */
    public void removeGroupFromRole(String groupName, String roleName)
            throws GroupNotFoundException, RoleNotFoundException,
            MappingNotFoundException, InvalidArgumentException {
        // This follows the same checks as removeUserFromRole: unknown group 542, unknown role 543,
        // and an existing but unmapped pair 509.
        if (groupName == null || groupName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "644", groupName);
        }
        if (roleName == null || roleName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "645", roleName);
        }
        try {
            m_lock.acquire(this, -1);
            // make sure that the group exists
            if (m_groups.get(groupName) == null) {
                m_channel.error(CLASS, "542", groupName);
                throw new GroupNotFoundException(CLASS, "542", groupName);
            }
            
            if (m_roles.get(roleName) == null) {
                m_channel.error(CLASS, "543", roleName);
                throw new RoleNotFoundException(CLASS, "543", roleName);
            }
            
            Set roleSet = (Set) m_groupRoleMap.get(groupName);
            if (roleSet == null || roleSet.isEmpty()) {
                m_channel.error(CLASS, "509", roleName, groupName);
                throw new MappingNotFoundException(CLASS, "509", roleName, groupName);
            }
            
            Role role = this.getRoleByName(roleSet, roleName);
            if (role == null) {
                m_channel.error(CLASS, "509", roleName, groupName);
                throw new MappingNotFoundException(CLASS, "509", roleName, groupName);
            }
            // The set stays in m_groupRoleMap even when it becomes empty, and getXMLFileContents
            // then writes no refs for it.
            roleSet.remove(role);
            this.setDataChanged(true);
            m_policyLogger.log(m_policyLogLevel, "groupRemovedFromRole", groupName, roleName, getRealmName());
        } finally {
            m_lock.release(this);
        }
        return;
    }

    /**
     * Remove group-user association
     *
     * @param userName
     * @param groupName
     * @exception MappingNotFoundException
     */
    public void removeUserFromGroup(String userName, String groupName)
            throws UserNotFoundException, GroupNotFoundException,
            MappingNotFoundException, InvalidArgumentException {
        // The checks are: unknown user 507, unknown group 540, and names that exist but are not
        // mapped 508.
        if (userName == null || userName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "640", userName);
        }
        if (groupName == null || groupName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "641", groupName);
        }
        try {
            m_lock.acquire(this, -1);
            // make sure that the user exists
            if (m_users.get(userName) == null) {
                m_channel.error(CLASS, "507", userName);
                throw new UserNotFoundException(CLASS, "507", userName);
            }

            if (m_groups.get(groupName) == null) {
                m_channel.error(CLASS, "540", groupName);
                throw new GroupNotFoundException(CLASS, "540", groupName);
            }

            Set groupSet = (Set) m_userGroupMap.get(userName);
            if (groupSet == null || groupSet.isEmpty()) {
                m_channel.error(CLASS, "508", groupName, userName);
                throw new MappingNotFoundException(CLASS, "508", groupName, userName);
            }
            Group group = this.getGroupByName(groupSet, groupName);
            if (group == null) {
                m_channel.error(CLASS, "508", groupName, userName);
                throw new MappingNotFoundException(CLASS, "508", groupName, userName);
            }
            // The Group instance found by name is removed, while the shared Group in m_groups is
            // kept.
            groupSet.remove(group);
            this.setDataChanged(true);
            m_policyLogger.log(m_policyLogLevel, "userRemovedFromGroup", userName, groupName, getRealmName());
        } finally {
            m_lock.release(this);
        }
        return;
    }

    /**
     * Update user password
     *
     * @param userName
     * @param newPassword
     * @exception UserNotFoundException
     */
    public void updateUserPassword(String userName, String newPassword)
            throws UserNotFoundException, InvalidArgumentException {
        // The new password is encrypted while the write lock is held, and it replaces the stored
        // one on the existing User in place, so the next validateLogin compares against it. Only
        // the name is checked for blank. The password goes straight to encryptPassword, which
        // returns null for a null input.
        if (userName == null || userName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "620", userName);
        }
        try {
            m_lock.acquire(this, -1);
            Object user = m_users.get(userName);
            if (user == null) {
                m_channel.error(CLASS, "503", userName);
                throw new UserNotFoundException(CLASS, "503", userName);
            }
            String encryptedPassword = this.encryptPassword(newPassword);
            ((User) user).setPassword(encryptedPassword);
            this.setDataChanged(true);
            m_policyLogger.log(m_policyLogLevel, "userPasswordUpdated", userName, getRealmName());
        } finally {
            m_lock.release(this);
        }
    }

    /**
     * Serializes all maps into one XML string in the layout loadConfig reads. It writes the root
     * element with its saved attributes, then the users, roles, groups and the three ref sections,
     * each wrapped in a plural element. Passwords are written in their stored, encrypted form, so
     * reloading through addUserWithEncryptedPassword reproduces them. Element order within a
     * section follows HashMap iteration.
     */
    public String getXMLFileContents() {
        StringBuffer sb = new StringBuffer();
        String key = "";
        try {
            m_lock.acquire(this, 1);
            
            /* First, write out configuration */
            sb.append(FIRSTLINE);
            sb.append("\n");
            
            sb.append(AATAG);
            Node node;
            // Null before any load, which gives a bare root tag. A saved attribute a="1" is
            // written as a="1" followed by a space, before the closing ">".
            if (m_rootAttributes != null) {
                for (int i = 0; i < m_rootAttributes.getLength(); i++) {
                    node = m_rootAttributes.item(i);
                    // Attribute values are escaped through DomUtils.escapeXMLCharacters; attribute
                    // names are written as they are.
                    sb.append(node.getNodeName() + "=\"" +  DomUtils.escapeXMLCharacters(node.getNodeValue()) + "\" " );
                }
            }
            sb.append(">");
            
            sb.append("\n");
            /* add users */
            Iterator iter = this.m_users.keySet().iterator();
            sb.append("\t<users>");
            sb.append("\n");
            while (iter.hasNext()) {
                // print out user and password
                key = (String) iter.next();
                // The key is the user name, but the name written comes from the User object
                // itself.
                User user = (User) this.m_users.get(key);
                sb.append("\t\t<user name=\"");
                sb.append(DomUtils.escapeXMLCharacters(user.getUserName()));

                sb.append("\" password=\"");
                sb.append(DomUtils.escapeXMLCharacters(user.getPassword()));
                sb.append("\" />\n");
            }
            sb.append("\t</users>");
            sb.append("\n");

            /* Now do the roles */
            iter = this.m_roles.keySet().iterator();
            sb.append("\t<roles>");
            sb.append("\n");
            while (iter.hasNext()) {
                key = (String) iter.next();
                Role role = (Role) this.m_roles.get(key);
                sb.append("\t\t<role name=\"");
                sb.append(DomUtils.escapeXMLCharacters(role.getName()));
                sb.append("\" />\n");
            }
            sb.append("\t</roles>");
            sb.append("\n");
            
            /* do the groups */
            sb.append("\n");
            iter = this.m_groups.keySet().iterator();
            sb.append("\t<groups>");
            sb.append("\n");
            while (iter.hasNext()) {
                key = (String) iter.next();
                Group group = (Group) this.m_groups.get(key);
                sb.append("\t\t<group name=\"");
                sb.append(DomUtils.escapeXMLCharacters(group.getName()));
                sb.append("\" />\n");
            }
            sb.append("\t</groups>");
            sb.append("\n");

            /* Now do the role-user-refs */            
            Iterator iter2;
            // One ref element is written per role in each user's set. A user holding roles r1 and
            // r2 gives two role-user-ref elements, and a user with an empty set gives none.
            iter = this.m_userRoleMap.keySet().iterator();
            sb.append("\t<role-user-refs>");
            sb.append("\n");
            while (iter.hasNext()) {
                key = (String) iter.next();
                iter2 = ((Set) this.m_userRoleMap.get(key)).iterator();
                while (iter2.hasNext()) {
                    sb.append("\t\t<role-user-ref user=\"");
                    sb.append(DomUtils.escapeXMLCharacters(key));
                    sb.append("\" role=\"");
                    sb.append(DomUtils.escapeXMLCharacters(((Role) iter2.next()).getName()));
                    sb.append("\" />\n");
                }
            }
            sb.append("\t</role-user-refs>");
            sb.append("\n");
            
            
            /* Now do the role-group-refs */            
            iter = this.m_groupRoleMap.keySet().iterator();
            sb.append("\t<role-group-refs>");
            sb.append("\n");
            while (iter.hasNext()) {
                key = (String) iter.next();
                Set set = (Set) this.m_groupRoleMap.get(key);
                // A null set for a group is skipped, so that group writes no refs.
                if (set != null) {
                    iter2 = set.iterator();
                    while (iter2.hasNext()) {
                        sb.append("\t\t<role-group-ref group=\"");
                        sb.append(DomUtils.escapeXMLCharacters(key));
                        sb.append("\" role=\"");
                        sb.append(DomUtils.escapeXMLCharacters(((Role) iter2.next()).getName()));
                        sb.append("\" />\n");
                    }
                }
            }
            sb.append("\t</role-group-refs>");
            sb.append("\n");
            
                        
            /* group-user-refs */
            iter = this.m_userGroupMap.keySet().iterator();
            sb.append("\t<group-user-refs>");
            sb.append("\n");
            while (iter.hasNext()) {
                key = (String) iter.next();
                // One group-user-ref is written per group in the user's set, using the group's own
                // name.
                iter2 = ((Set) this.m_userGroupMap.get(key)).iterator();
                while (iter2.hasNext()) {
                    sb.append("\t\t<group-user-ref user=\"");
                    sb.append(DomUtils.escapeXMLCharacters(key));
                    sb.append("\" group=\"");
                    sb.append(DomUtils.escapeXMLCharacters(((Group) iter2.next()).getName()));
                    sb.append("\" />\n");
                }
            }
            sb.append("\t</group-user-refs>");
            sb.append("\n");
            
            
            sb.append(AAENDTAG);
        }
        catch (Throwable e) {
            m_lock.release(this);
            // Passed on, so that no partial document is returned or saved.
            throw e;
        }
        // On the normal path the lock is released here; on the throwing path it is released in the
        // catch, so it is released once either way.
        m_lock.release(this);
        return sb.toString();
    }

    /**
     * Builds the XML first, under getXMLFileContents' own read lock, then takes the write lock for
     * the write itself. Success clears the data-changed flag and records the file's last-modified
     * time. Any IOException is logged with code 510 and gives false, and the lock is released in
     * finally on both paths.
     */
    public boolean saveConfig() {
        String xmlFileContents = this.getXMLFileContents();
        OutputStreamWriter out;
        boolean savedConfig = false;
        try {
            m_lock.acquire(this, -1);
            // MalformedURLException is a subclass of IOException, so a data URL that does not
            // parse ends in the same catch and gives false.
            URL configURL = new URL(this.getDataURL());
            URLConnection conn = configURL.openConnection();
            // The JDK's file: connection gives no output stream, so a file: URL is written as the
            // local file it names.
            out = new OutputStreamWriter("file".equals(configURL.getProtocol())
                    ? new FileOutputStream(configURL.getFile()) : conn.getOutputStream(), "UTF-8");
            // The text is written as UTF-8, matching the encoding declared in FIRSTLINE.
            BufferedWriter buffered = new BufferedWriter(out);
            buffered.write(xmlFileContents);
            buffered.flush();
            // Closing the writer also closes the underlying file or connection stream.
            buffered.close();
            this.setDataChanged(false);
            // For a URL whose path names no local file, File.lastModified returns 0, and that
            // value is what gets stored.
            File configFile = new File(configURL.getFile());
            // The timestamp is taken after the write, so it reflects this save.
            this.setLastModifiedTimeStamp(configFile.lastModified());
            savedConfig = true;
        } catch (IOException e) {
            m_channel.error(CLASS, "510", this.getDataURL());
        } finally {
            m_lock.release(this);
        }
        return savedConfig;
    }

    /**
     * Copies the user's group set into an array. No entry gives null, and an empty set gives a
     * zero-length array. validateLogin uses it to add group principals, and getAllRoles uses it to
     * collect group roles.
     */
    private Group[] getGroupsForUser(String userName) {
        Object obj = m_userGroupMap.get(userName);
        if (obj == null) {
            return null;
        } if (obj instanceof Set) {
            Set set = (Set) obj;
            Object[] array = set.toArray();
            Group[] groupArray = new Group[array.length];
            for (int i = 0; i < array.length; i++) {
                groupArray[i] = (Group) array[i];
            }
            return groupArray;
        } else {
            return null;
        }
    }

    public static void main(String[] args) {
        XMLRealm realm = new XMLRealm();

    }

    /**
     * Returns true if the subject is in the role specified by the String roleName parameter
     *
     * @param subject
     * @param roleName
     * @return true or false
     */
    
    public boolean isUserInRole(Subject subject, String roleName) {
        // A null subject or role name gives false without a lookup. Otherwise the role is matched
        // by name among the subject's direct roles and the roles of all the user's groups, as
        // gathered by getAllRoles.
        boolean inRole = false;
        try {
            m_lock.acquire(this, 1);
            if (subject == null) {
                inRole = false;
            } else if (roleName == null) {
                inRole = false;
            } else {
                Set roleSet = this.getAllRoles(subject);
                Role rle = this.getRoleByName(roleSet, roleName);
                inRole = !(rle == null);
            }
        } finally {
            m_lock.release(this);
        }
        return inRole;
    }

    /**
     * Returns true if the subject is in any one of the roles specified by roleNames
     *
     * @param subject
     * @param roleNames
     * @return true or false
     */
    @SuppressWarnings(value = "unchecked")
    public boolean isUserInRoles(Subject subject, String[] roleNames) {
        // Returns true as soon as any name matches. The return inside the try still runs finally,
        // so the lock is released. A null role set or an empty roleNames array gives false.
        boolean inRole = false;
        try {
            m_lock.acquire(this, 1);
            if (subject == null) {
                inRole = false;
            } else if (roleNames == null) {
                inRole = false;
            } else {
                Set roleSet = this.getAllRoles(subject);
                // getAllRoles gives null when the subject has no primary principal, or when that
                // principal carries no inner principal.
                if (roleSet == null) {
                    inRole = false;
                    return inRole;
                }
                for (int i = 0; i < roleNames.length; i++) {
                    // For example, a user holding only r2 and roleNames {r1, r2}: r1 finds
                    // nothing, r2 matches on the second pass, and true is returned.
                    Role rle = this.getRoleByName(roleSet, roleNames[i]);
                    inRole =  (rle != null);
                    if (inRole) {
                        return inRole;
                    }
                }                    
            }
        } finally {
            m_lock.release(this);
        }
        return inRole;
    }

    /**
     * The names come from the map's key set and are converted by the inherited helper, in HashMap
     * order.
     */
    public String[] getAllUsers() {
        return getStringArrayFromCollection(this.m_users.keySet());
    }

    public String[] getAllRoles() {
        return getStringArrayFromCollection(this.m_roles.keySet());
    }

    public String[] getAllGroups() {
        return getStringArrayFromCollection(this.m_groups.keySet());
    }

    @SuppressWarnings(value = "unchecked")
    public String[] getAllUsersForGroup(String groupName) throws InvalidArgumentException, GroupNotFoundException {
        // Rejects a blank name (650) and an unknown group (653), then scans every user's group set
        // for a group of that name. A known group with no members yields an empty result.
        if (groupName == null || groupName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "650", groupName);
        }
        Group group = (Group) m_groups.get(groupName);
        if (group == null) {
            m_channel.error(CLASS, "653", groupName);
            throw new GroupNotFoundException(CLASS, "653", groupName);
        }
        String userName;
        // The HashSet collects each matching user name once.
        Set userSet = new HashSet();
        Iterator iter = m_userGroupMap.keySet().iterator();
        while (iter.hasNext()) {
            userName = (String) iter.next();
            Group grp = null;
            Set grpSet = (Set) m_userGroupMap.get(userName);
            if (grpSet != null) {
                grp = getGroupByName(grpSet, groupName);
                if (grp != null) {
                    userSet.add(userName);
                }            
            }
        }
        return getStringArrayFromCollection(userSet);
    }

    @SuppressWarnings(value = "unchecked")
    public String[] getAllUsersForRole(String roleName) throws InvalidArgumentException, RoleNotFoundException {
        // Only users who hold the role directly are listed; users who get it through a group are
        // not, because only m_userRoleMap is scanned.
        if (roleName == null || roleName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "651", roleName);
        }
        Role role = (Role) m_roles.get(roleName);
        if (role == null) {
            m_channel.error(CLASS, "654", roleName);
            throw new RoleNotFoundException(CLASS, "654", roleName);
        }
        String userName;
        Set userSet = new HashSet();
        Iterator iter = m_userRoleMap.keySet().iterator();
        while (iter.hasNext()) {
            userName = (String) iter.next();
            Role rle = null;
            Set roleSet = (Set) m_userRoleMap.get(userName);
            if (roleSet != null) {
                rle = getRoleByName(roleSet, roleName);
                if (rle != null) {
                    userSet.add(userName);
                }                
            }
        }
        return getStringArrayFromCollection(userSet);
    }

    @SuppressWarnings(value = "unchecked")
    public String[] getAllGroupsForRole(String roleName) throws InvalidArgumentException, RoleNotFoundException {
        // Rejects a blank name (652) and an unknown role (655), then lists each group whose role
        // set holds a role of that name.
        if (roleName == null || roleName.trim().length() < 1) {
            throw new InvalidArgumentException(CLASS, "652", roleName);
        }
        Role role = (Role) m_roles.get(roleName);
        if (role == null) {
            m_channel.error(CLASS, "655", roleName);
            throw new RoleNotFoundException(CLASS, "655", roleName);
        }
        String groupName;
        Set groupSet = new HashSet();
        Iterator iter = m_groupRoleMap.keySet().iterator();
        while (iter.hasNext()) {
            groupName = (String) iter.next();
            Role rle = null;
            Set roleSet = (Set) m_groupRoleMap.get(groupName);
            if (roleSet != null) {
                rle = getRoleByName(roleSet, roleName);
                if (rle != null) {
                    groupSet.add(groupName);
                }
            }
        }
        return getStringArrayFromCollection(groupSet);
    }

    /**
     * Computes a subject's effective roles: those mapped directly to its primary principal plus
     * those mapped to each group of that user name, without duplicates. It returns null if there
     * is no primary principal or no inner principal, and an empty set for a user with no roles.
     * Each direct role is audit-logged at DEBUG, and each group role at INFO with the group name.
     */
    public Set getAllRoles(Subject subject) {
        PrimaryPrincipal pp = SecurityUtils.getPrimaryPrincipal(subject);
        if (pp == null) {
            return null;
        }
        Principal principal = pp.getPrincipal();
        if (principal == null) {
            return null;
        }
        String userName = principal.getName();
        // The inner principal is passed as is, so direct roles are found only when it is a
        // UserNamePrincipal, as validateLogin builds it.
        Role[] directRoles = this.getRoles(pp.getPrincipal());
        Set fullRoleSet = new HashSet();
        if (directRoles != null) {
            for (int i = 0; i < directRoles.length; i++) {
                if (!fullRoleSet.contains(directRoles[i])) {
                    fullRoleSet.add(directRoles[i]);
                }
                this.m_authorizationLogger.log(LogConstants.LOG_LEVEL_DEBUG, "400", directRoles[i].getName(), principal.getName());
            }
        }
        // Groups are looked up by user name in the current maps, not taken from the Group
        // principals in the Subject, so membership changes made after login take effect here.
        Group[] groups = this.getGroupsForUser(userName);
        if (groups == null) {
            return fullRoleSet;
        }
        // For example, user u in group g, with u holding r1 and g holding r1 and r2, ends with the
        // set {r1, r2}.
        for (int i = 0; i < groups.length; i++) {
            Role[] rolesForGroup = this.getRoles(groups[i]);
            if (rolesForGroup != null) {
                for (int j = 0; j < rolesForGroup.length; j++) {
                    if (!fullRoleSet.contains(rolesForGroup[j])) {
                        fullRoleSet.add(rolesForGroup[j]);
                    }
                    this.m_authorizationLogger.log(subject, LogConstants.LOG_LEVEL_INFO, "401", rolesForGroup[j].getName(), principal.getName(), groups[i].getName());
                }
            }
        }
        return fullRoleSet;
    }

    /**
     * The argument is ignored and no delegate is kept.
     */
    public void setDelegateRealm(Realm realm) {
        
    }

    /**
     * Nothing is released, and the maps stay as they are.
     */
    public void destroy() {
    }
    
    /**
     * Encrypts the <code>password</code>.
     * 
     * @param rawPassword Raw password.
     * @return Encrypted password or <code>null</code> if process failed or
     *         <code>rawPassword</code> is <code>null</code>.
     */
    protected String encryptPassword(char[] rawPassword) {
    	// Converts the characters to a String and delegates, so char and String inputs encrypt
    	// alike; null stays null.
    	String password = null;
    	    	
    	if (rawPassword != null) {
    		password = encryptPassword(new String(rawPassword));
    	}    	
    	return password;
    }
    
    protected String encryptPassword(String rawPassword) {
    	// Encodes the text as UTF-8 and passes the bytes to the inherited encrypt. If encrypt
    	// hands back the very same array, the plain text is returned; a new array is
    	// Base64-encoded. A null input, or null from encrypt, gives null.
    	String encryptedPassword = null;
    	
    	if(rawPassword != null) {
    		byte rawPasswordBytes[] = null; 
    		try {
    			// UTF-8 is supported on every Java platform, so this catch is not expected to run;
    			// if it did, the bytes stay null and the result is null.
    			rawPasswordBytes = rawPassword.getBytes("UTF-8");
    		} catch(Exception e) {
    		}
        	if(rawPasswordBytes != null) {
        		byte encryptedPasswordBytes[] = this.encrypt(rawPasswordBytes);
        		if(encryptedPasswordBytes != null) {
        			// This compares references, not content: an encryptor that returns a new array
        			// holding the same bytes still gets Base64 output. For example, "ab" returned
        			// as the same array is kept as "ab".
        			if(encryptedPasswordBytes == rawPasswordBytes) {
        				// No transformation happened.
        				encryptedPassword = rawPassword;
        			} else {
        				// Encode password to string.
        				encryptedPassword = BASE64.encode(encryptedPasswordBytes);
        			}
        		}
        	}
    	}
    	return encryptedPassword;
    }
    
    public String[] getAllAvailableOptionNames() {
        // Lists the three encryption option constants, which this class uses but does not declare,
        // plus the two keys defined here.
        return new String[] {OPTION_ENCRYPTION_CLASS, OPTION_ENCRYPTION_ALGORITHM, OPTION_ENCRYPTION_PROVIDER, OP_DATAURL, OP_CHECK_CONFIG_FREQUENCY };
    }
}
