package com.hp.mwlabs.security;

import com.hp.mwlabs.security.realms.xml.XMLRealm;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Realm data, realms loaded from it, and LoginContexts through BasicLoginModule, as the tests'
 * callers set them up.
 */
public final class RealmFixture {

    /** alice (admin, and reader through staff), bob (reader through staff), carol by certificate. */
    public static final String DATA = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<xml-realm-data version=\"1\">\n"
            + "<users><user name=\"alice\" password=\"secret\"/><user name=\"bob\" password=\"builder\"/>"
            + "<user name=\"carol@example.org\" password=\"unused\"/></users>\n"
            + "<roles><role name=\"admin\"/><role name=\"reader\"/></roles>\n"
            + "<groups><group name=\"staff\"/></groups>\n"
            + "<role-user-refs><role-user-ref user=\"alice\" role=\"admin\"/></role-user-refs>\n"
            + "<role-group-refs><role-group-ref group=\"staff\" role=\"reader\"/></role-group-refs>\n"
            + "<group-user-refs><group-user-ref user=\"alice\" group=\"staff\"/>"
            + "<group-user-ref user=\"bob\" group=\"staff\"/></group-user-refs>\n"
            + "</xml-realm-data>\n";

    private RealmFixture() {
    }

    /**
     * Writes xml, unless it is null, to realm.xml in dir and returns a realm named "test", given the options (name,
     * value, ...), whose dataURL names that file, after initialize().
     */
    public static XMLRealm load(Path dir, String xml, String... options) throws IOException {
        Path file = dir.resolve("realm.xml");
        if (xml != null) {
            Files.writeString(file, xml);
        }
        XMLRealm realm = new XMLRealm();
        realm.setRealmName("test");
        for (int i = 0; i < options.length; i += 2) {
            realm.putOption(options[i], options[i + 1]);
        }
        realm.setDataURL(file.toUri().toString());
        realm.initialize();
        return realm;
    }

    /** The Subject the realm's validateLogin gives for this name and password, in realm "test". */
    public static Subject validateLogin(XMLRealm realm, String name, String password) throws LoginException {
        NameCallback nameCallback = new NameCallback("UserName");
        nameCallback.setName(name);
        PasswordCallback passwordCallback = new PasswordCallback("Password", false);
        passwordCallback.setPassword(password.toCharArray());
        return realm.validateLogin(Map.of("realmName", "test"), new Callback[] { nameCallback, passwordCallback });
    }

    /** A LoginContext whose one REQUIRED module is BasicLoginModule with the given options. */
    public static LoginContext context(Map<String, ?> options, CallbackHandler handler) throws LoginException {
        Configuration configuration = new Configuration() {
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                return new AppConfigurationEntry[] { new AppConfigurationEntry(BasicLoginModule.class.getName(),
                        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
            }
        };
        return new LoginContext("test", new Subject(), handler, configuration);
    }

    /** The options BasicLoginModule reads: the realm and its name. */
    public static Map<String, Object> options(XMLRealm realm) {
        Map<String, Object> options = new HashMap<>();
        options.put("realm", realm);
        options.put("realmName", realm.getRealmName());
        return options;
    }

    /** A handler that answers with this name and password; a null name is left unanswered. */
    public static CallbackHandler password(String name, String password) {
        return callbacks -> {
            for (Callback callback : callbacks) {
                if (callback instanceof NameCallback && name != null) {
                    ((NameCallback) callback).setName(name);
                } else if (callback instanceof PasswordCallback) {
                    ((PasswordCallback) callback).setPassword(password.toCharArray());
                }
            }
        };
    }
}
