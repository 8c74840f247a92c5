/*
 * Runs BasicLoginModule through LoginContexts from RealmFixture, over a realm freshly loaded from
 * DATA in a temporary directory for each test. A password login must fill the Subject with user,
 * group, realm and primary principals and one PasswordCredential, and logout must empty it. Also
 * checked: failure messages passed through from the realm, a missing realm or handler, logout on a
 * module whose login failed, and certificate login, where the handler is asked for one
 * X509CertificateCallback only.
 */
package com.hp.mwlabs.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mw.security.PrimaryPrincipal;
import com.hp.mw.security.RealmPrincipal;
import com.hp.mw.security.SecurityUtils;
import com.hp.mw.security.UserNamePrincipal;
import com.hp.mw.security.X509CertificateCallback;
import com.hp.mwlabs.security.realms.xml.XMLRealm;

import java.io.InputStream;
import java.nio.file.Path;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BasicLoginModuleTest {

    @TempDir
    Path dir;

    /**
     * Reloaded before each test, so changes made by one test do not reach another.
     */
    XMLRealm realm;

    @BeforeEach
    void loadRealm() throws Exception {
        realm = RealmFixture.load(dir, RealmFixture.DATA);
    }

    @Test
    void passwordLoginFillsTheSubjectAndLogoutEmptiesIt() throws Exception {
        LoginContext context = RealmFixture.context(RealmFixture.options(realm), RealmFixture.password("alice", "secret"));
        context.login();
        Subject subject = context.getSubject();

        assertTrue(subject.getPrincipals().contains(new UserNamePrincipal("alice")));
        // Membership in staff from DATA appears as a BasicGroup principal, looked up through a
        // HashSet copy of the principals.
        assertTrue(new HashSet<>(subject.getPrincipals()).contains(new BasicGroup("staff")));
        // The realm principal carries the name test from the realmName option.
        assertEquals("test", SecurityUtils.getRealmPrincipal(subject).getName());
        PrimaryPrincipal primary = SecurityUtils.getPrimaryPrincipal(subject);
        assertEquals(new UserNamePrincipal("alice"), primary.getPrincipal());
        // Exactly one PasswordCredential is added as a public credential.
        assertEquals(1, subject.getPublicCredentials(PasswordCredential.class).size());

        context.logout();
        // Logout removes principals and public credentials alike, leaving the Subject empty.
        assertTrue(subject.getPrincipals().isEmpty());
        assertTrue(subject.getPublicCredentials().isEmpty());
    }

    @Test
    void failedLoginsCarryTheRealmsMessage() throws Exception {
        // Three realm failures: wrong password, unknown user, and no name answered, since the
        // handler leaves the NameCallback unset for a null name.
        assertEquals("The password of user alice is wrong.", loginFailure(RealmFixture.password("alice", "wrong")));
        assertEquals("The user mallory is not known.", loginFailure(RealmFixture.password("mallory", "secret")));
        assertEquals("A user name and a password are needed to log in.", loginFailure(RealmFixture.password(null, "secret")));
    }

    /**
     * Returns the LoginException message from login with this handler; the test fails if login
     * succeeds.
     */
    private String loginFailure(javax.security.auth.callback.CallbackHandler handler) throws LoginException {
        LoginContext context = RealmFixture.context(RealmFixture.options(realm), handler);
        return assertThrows(LoginException.class, context::login).getMessage();
    }

    @Test
    void logoutAfterItsOwnFailedLoginSucceeds() throws Exception {
        // Used without LoginContext, so logout runs on the very module whose login just threw.
        BasicLoginModule module = new BasicLoginModule();
        module.initialize(new Subject(), RealmFixture.password("alice", "wrong"), new HashMap<>(), RealmFixture.options(realm));
        assertThrows(LoginException.class, module::login);
        // Logout still reports true after its own login failed.
        assertTrue(module.logout());
    }

    @Test
    void aMissingRealmOrHandlerEndsInTheModulesMessage() throws Exception {
        // Options with realmName but no realm object fail at login with the module's own message.
        LoginContext noRealm = RealmFixture.context(Map.of("realmName", "test"), RealmFixture.password("alice", "secret"));
        assertEquals("No realm is configured for this login.", assertThrows(LoginException.class, noRealm::login).getMessage());

        // A null handler is accepted when the context is built; the failure comes at login.
        LoginContext noHandler = RealmFixture.context(RealmFixture.options(realm), null);
        assertEquals("No CallbackHandler was given to collect the login information.",
                assertThrows(LoginException.class, noHandler::login).getMessage());
    }

    @Test
    void certificateLoginNeedsNoPassword() throws Exception {
        X509Certificate certificate;
        // carol.pem is read from the test classpath and parsed with the Bouncy Castle provider.
        try (InputStream in = getClass().getResourceAsStream("/carol.pem")) {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
                    .generateCertificate(in);
        }
        Map<String, Object> options = RealmFixture.options(realm);
        // The credentials option set to certificate makes the module ask for a certificate instead
        // of a name and password.
        options.put("credentials", "certificate");
        LoginContext context = RealmFixture.context(options, callbacks -> {
            // Asserts inside the handler that only one callback is requested; the cast fails if it
            // has another type.
            assertEquals(1, callbacks.length);
            ((X509CertificateCallback) callbacks[0]).setX509Certificate(certificate);
        });
        context.login();

        Subject subject = context.getSubject();
        assertEquals("carol@example.org", SecurityUtils.getPrimaryPrincipal(subject).getName());
        // The Subject holds the very certificate instance the handler gave.
        assertSame(certificate, subject.getPublicCredentials(X509Certificate.class).iterator().next());
        // DATA maps admin only to alice, so carol lacks it.
        assertFalse(realm.isUserInRole(subject, "admin"));
    }
}
