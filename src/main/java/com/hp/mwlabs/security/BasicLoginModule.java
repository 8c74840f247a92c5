package com.hp.mwlabs.security;

import com.hp.mw.common.util.logging.LogChannel;
import com.hp.mw.common.util.logging.LogChannelFactory;
import com.hp.mw.common.util.logging.LogConstants;
import com.hp.mw.security.LocalizedFailedLoginException;
import com.hp.mw.security.LocalizedLoginException;
import com.hp.mw.security.Realm;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * The <code>LoginModule</code> interface lets an administrator plug
 * different <code>LoginModule</code> implementations that display an
 * appropriate user interface and extract the necessary
 * user information from the user's environment.
 *
 */
public class BasicLoginModule implements LoginModule {

        // initial state
    private Subject m_subject;
    private Subject m_realmSubject;
    private CallbackHandler m_callbackHandler;
    private Map m_sharedState;
    private Map m_options;
    private boolean m_debug = false;
    private boolean m_succeeded = false;
    private boolean m_commitSucceeded = false;
    private Realm m_realm;
    private Object m_realmContext;

    public static final String CLASS = BasicLoginModule.class.getName();
    private LogChannel m_channel = LogChannelFactory.getChannel("security.other");
    private LogChannel m_authorizationChannel = LogChannelFactory.getChannel("security.authorization");
    private LogChannel m_authenticationChannel = LogChannelFactory.getChannel("security.authentication");


    /**
     * Initialize this <code>LoginModule</code>.
     *
     * <p>
     *
     * @param subject the <code>Subject</code> to be authenticated. <p>
     *
     * @param callbackHandler a <code>CallbackHandler</code> for communicating
     *          with the end user (prompting for usernames and
     *          passwords, for example). <p>
     *
     * @param sharedState shared <code>LoginModule</code> state. <p>
     *
     * @param options options specified in the login
     *          <code>Configuration</code> for this particular
     *          <code>LoginModule</code>.
     */
    public void initialize(Subject subject,
                        CallbackHandler callbackHandler,
                        Map sharedState,
                        Map options) {

        m_subject = subject;
        m_callbackHandler = callbackHandler;
        m_sharedState = sharedState;
        m_options = options;
        // The realm must be put into the options map as an object under "realm". Without it,
        // initialize stops early, leaving the context null and debug off, and login then fails
        // with code 102.
        m_realm = (Realm) options.get("realm");
        if (m_realm == null) {
            m_channel.log(LogConstants.LOG_LEVEL_ERROR, CLASS, 100);
            return;
        }
        //let the realmModule parse the options for its own needs
        m_realmContext = m_realm.initializeContext(options);

        // initialize any configured options
        m_debug = "true".equalsIgnoreCase((String)options.get("debug"));
    }

    /**
     * Authenticate the user with the login information the realm requires.
     *
     * <p> The callbacks required by the realm are handled by the
     * <code>CallbackHandler</code> and then validated by the realm.
     *
     * @return true if the authentication succeeded.
     * @exception LoginException if the authentication fails.
     */
    public boolean login() throws LoginException {

        if (m_callbackHandler == null) {
            throw new LocalizedLoginException(LocalizedLoginException.CLASS, 100);
        }

        if (m_realm == null) {
            throw new LocalizedLoginException(CLASS,102);
        }

        //The listing of callbacks is dependent on the login information necessary
        //asking the realm what login information it requires
        Callback[] callbacks = m_realm.getRequiredLoginCallbacks(m_realmContext);

        // The realm decides which callbacks are needed. The handler fills them in place, and the
        // same array is then passed to validateLogin.
        try {
            m_callbackHandler.handle(callbacks);
        } catch (IOException ioe) {
            // Only the exception text is carried over, not the cause.
            throw new LoginException(ioe.toString());
        } catch (UnsupportedCallbackException uce) {
            throw new LocalizedLoginException(LocalizedLoginException.CLASS, 101,
                                        uce.getCallback().toString());
        }

        // A null subject means the realm rejected the credentials. The realm may also throw
        // LoginException itself.
        m_realmSubject = m_realm.validateLogin(m_realmContext, callbacks);


        if (m_realmSubject == null) {
            // The user name is not known at this point, so "UNKNOWN" is logged.
            m_authenticationChannel.log(LogConstants.LOG_LEVEL_WARNING, CLASS, 301, "UNKNOWN");

            // Cleared before throwing so that a later commit or abort returns false for this
            // module.
            m_succeeded = false;
            throw new LocalizedFailedLoginException(LocalizedFailedLoginException.CLASS, 100);
        } else {
            m_authenticationChannel.log(LogConstants.LOG_LEVEL_INFO, CLASS, 302, "UNKNOWN");
        }

        m_succeeded = true;
        return true;

    }

    /**
     * Commit this authentication if the entire authentication succeeded.
     *
     * <p> This method is called if the <code>LoginContext's</code>
     * overall authentication succeeded
     * (the relevant REQUIRED, REQUISITE, SUFFICIENT and OPTIONAL LoginModules
     * succeeded).
     *
     * <p> If this <code>BasicLoginModule's</code> own
     * authentication attempt succeeded, the principals and credentials
     * of the realm's <code>Subject</code> are added to the
     * authenticated <code>Subject</code>, and true is returned.
     *
     * <p>
     *
     * @exception LoginException if the commit fails.
     *
     * @return true if this <code>BasicLoginModule's</code> own
     *          authentication succeeded; otherwise, false.
     */
    public boolean commit() throws LoginException {

        // Returning false tells the LoginContext to ignore this module. The subject is left
        // untouched.
        if (m_succeeded == false) {
            return false;
        } else {
            // add principals to the Subject

            combine(m_subject, m_realmSubject);
            m_commitSucceeded = true;

            return true;
        }

    }

    /**
     * Merges all principals, public credentials and private credentials of the realm subject into
     * the authenticated subject. Entries already present are left as they are. A read-only Subject
     * throws IllegalStateException on these sets.
     */
    private void combine(Subject destination, Subject source) {

        //copy the Subject principals
        Set destinationPrincipals = destination.getPrincipals();

        Iterator iter = source.getPrincipals().iterator();

        while (iter.hasNext()) {
            Object p = iter.next();

            if (!destinationPrincipals.contains(p))
                destinationPrincipals.add(p);
        }

        //copy the Subject public credentials
        Set destinationPublicCredentials = destination.getPublicCredentials();

        iter = source.getPublicCredentials().iterator();

        while (iter.hasNext()) {
            Object publicC = iter.next();

            if (!destinationPublicCredentials.contains(publicC))
                destinationPublicCredentials.add(publicC);
        }

        //copy the private credentials
        Set destinationPrivateCredentials = destination.getPrivateCredentials();

        iter = source.getPrivateCredentials().iterator();

        while (iter.hasNext()) {
            Object privateC = iter.next();

            if (!destinationPrivateCredentials.contains(privateC))
                destinationPrivateCredentials.add(privateC);
        }

    }

    /**
     * Removes each element of toRemove that equals one in removeFrom. This includes equal entries
     * the subject held before commit, not just the ones combine added.
     */
    private void remove(Subject removeFrom, Subject toRemove) {

        //remove principals
        Set r = toRemove.getPrincipals();
        Set rFrom = removeFrom.getPrincipals();

        for (Iterator rIter = r.iterator(); rIter.hasNext(); ) {
            Object p = rIter.next();
            rFrom.remove(p);
        }

        //remove public credentials
        r = toRemove.getPublicCredentials();
        rFrom = removeFrom.getPublicCredentials();

        for (Iterator rIter = r.iterator(); rIter.hasNext(); ) {
            Object publicC = rIter.next();
            rFrom.remove(publicC);
        }

        //remove private credentials
        r = toRemove.getPrivateCredentials();

        rFrom = removeFrom.getPrivateCredentials();

        for (Iterator rIter = r.iterator(); rIter.hasNext(); ) {
            Object privateC = rIter.next();
            rFrom.remove(privateC);
        }
    }

    /**
     * Abort the authentication (when the overall authentication fails).
     *
     * <p>
     *
     * This method is called to abort the authentication
     * process when the <code>LoginContext's</code> overall authentication
     * failed (the relevant REQUIRED, REQUISITE, SUFFICIENT and OPTIONAL
     * <code>LoginModules</code> did not succeed).
     *
     * <p>
     *
     * If this <code>BasicLoginModule's</code> own
     * authentication attempt succeeded, but someone else's
     * authentication failed,
     * then this method cleans up any state that was originally saved.
     *
     * <p>
     *
     * @exception LoginException if the abort fails.
     *
     * @return false if this <code>BasicLoginModule's</code>
     *          own authentication attempt failed; otherwise, true.
     */
    public boolean abort() throws LoginException {

        // Not logged in: nothing to undo. Logged in but not committed: only the flag is reset.
        // Committed: the added principals are removed through logout.
        if (m_succeeded == false) {
            return false;
        } else if (m_succeeded == true && m_commitSucceeded == false) {


            // login succeeded but overall authentication failed
            m_succeeded = false;
        } else {
            // overall authentication succeeded and commit succeeded,
            // but someone else's commit failed
            logout();
        }

        return true;
    }

    /**
     * Logout the user.
     *
     * <p> This method removes the <code>Principals</code> and credentials
     * that were added by the <code>commit</code> method.
     *
     *
     * <p>
     *
     * @exception LoginException if the logout fails.
     *
     * @return true in all cases since this <code>LoginModule</code>
     *          should not be ignored.
     */
    public boolean logout() throws LoginException {
        m_succeeded = false;
        m_commitSucceeded = false;
        // Strips by equality every principal and credential the realm subject holds. The realm
        // subject is null when this module's own login failed, and then there is nothing to strip.
        if (m_realmSubject != null) {
            remove(m_subject, m_realmSubject);
        }
        if (m_realm != null) {
            // The realm is told only after the subject has been stripped.
            m_realm.logout(m_realmContext, m_realmSubject);
        }
        return true;
    }

}
