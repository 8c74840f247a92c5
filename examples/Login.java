/*
 * Builds a realm from examples/realm.xml and plugs it into a JAAS LoginContext through an inline
 * Configuration. That Configuration lists BasicLoginModule as REQUIRED, with the realm object and
 * its name as options. The callback handler answers name and password prompts from the
 * command-line arguments. After a successful login it prints each principal and the admin check,
 * then logs out and prints how many principals remain.
 */
import com.hp.mwlabs.security.BasicLoginModule;
import com.hp.mwlabs.security.realms.xml.XMLRealm;

import java.io.File;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Logs the user named on the command line in through BasicLoginModule and an XMLRealm loaded from
 * examples/realm.xml, prints the Subject's principals and whether it has the role admin, and logs
 * it out again.
 */
public class Login {

    public static void main(String[] args) throws Exception {
        XMLRealm realm = new XMLRealm();
        realm.setRealmName("example");
        // The data location is handed over as a file URI string, resolved against the working
        // directory, so the example has to run from the project root.
        realm.setDataURL(new File("examples/realm.xml").toURI().toString());
        realm.initialize();

        Configuration configuration = new Configuration() {
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                // Map.of rejects null values, so the realm name set above must be non-null or
                // building the entry throws NullPointerException.
                return new AppConfigurationEntry[] { new AppConfigurationEntry(BasicLoginModule.class.getName(),
                        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
                        Map.of("realm", realm, "realmName", realm.getRealmName())) };
            }
        };
        // args[0] answers the name and args[1] the password; with fewer arguments the handler
        // throws ArrayIndexOutOfBoundsException when the module asks.
        CallbackHandler handler = callbacks -> {
            for (Callback callback : callbacks) {
                if (callback instanceof NameCallback) {
                    ((NameCallback) callback).setName(args[0]);
                } else if (callback instanceof PasswordCallback) {
                    ((PasswordCallback) callback).setPassword(args[1].toCharArray());
                } else {
                    // Any other callback type, such as a certificate request, ends the handler
                    // with UnsupportedCallbackException.
                    throw new UnsupportedCallbackException(callback);
                }
            }
        };

        // The configuration ignores the name passed here and returns the same single entry for any
        // name.
        LoginContext context = new LoginContext("example", new Subject(), handler, configuration);
        try {
            context.login();
        } catch (LoginException e) {
            // Only LoginException is caught; it prints the message and ends main without logout.
            System.out.println("Login failed: " + e.getMessage());
            return;
        }
        Subject subject = context.getSubject();
        for (Object principal : subject.getPrincipals()) {
            System.out.println("principal: " + principal);
        }
        // The role is checked by the realm itself against the logged-in Subject, not through the
        // LoginContext.
        System.out.println("in role admin: " + realm.isUserInRole(subject, "admin"));
        context.logout();
        // Counting principals after logout shows whether logout cleared the Subject the module
        // filled.
        System.out.println("principals after logout: " + subject.getPrincipals().size());
    }
}
