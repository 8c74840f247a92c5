/*
 * Checks the realm's optional password digest. With the encryption.class and encryption.algorithm
 * options, stored passwords are Base64 SHA-1 digests and logins take plain passwords. Added or
 * changed passwords are stored digested and still work after save and reload. Also covers an
 * encryptor class that cannot be loaded, and storing passwords as given when the options are
 * absent.
 */
package com.hp.mwlabs.security.realms.xml;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mwlabs.security.RealmFixture;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLRealmDigestTest {

    /**
     * Option pairs in name, value order, as RealmFixture.load reads them.
     */
    static final String[] SHA1 = { "encryption.class", "com.hp.mwlabs.security.crypto.MessageDigestEncryptor",
            "encryption.algorithm", "SHA-1" };

    @TempDir
    Path dir;

    /**
     * Base64 of the SHA-1 digest of the UTF-8 bytes, the stored form the assertions compare
     * against.
     */
    static String sha1(String password) throws Exception {
        return Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void digestsAreStoredAndLogUsersInWithTheirPlainPasswords() throws Exception {
        // alice's stored password is replaced by its digest before loading.
        XMLRealm realm = RealmFixture.load(dir, RealmFixture.DATA.replace("\"secret\"", "\"" + sha1("secret") + "\""), SHA1);
        RealmFixture.validateLogin(realm, "alice", "secret");
        // Giving the digest itself fails, since the realm digests whatever password it is given
        // before comparing.
        assertThrows(FailedLoginException.class, () -> RealmFixture.validateLogin(realm, "alice", sha1("secret")));
        LoginContext context = RealmFixture.context(RealmFixture.options(realm), RealmFixture.password("alice", "secret"));
        context.login();

        realm.addUser("dave", "pw");
        realm.updateUserPassword("alice", "changed");
        String contents = realm.getXMLFileContents();
        assertTrue(contents.contains("password=\"" + sha1("pw") + "\""));
        assertTrue(contents.contains("password=\"" + sha1("changed") + "\""));
        // The plain password pw appears nowhere in the file.
        assertFalse(contents.contains("\"pw\""));

        // saveConfig writes realm.xml; reloading passes null so the saved file is read, not
        // overwritten.
        assertTrue(realm.saveConfig());
        XMLRealm reloaded = RealmFixture.load(dir, null, SHA1);
        RealmFixture.validateLogin(reloaded, "dave", "pw");
        RealmFixture.validateLogin(reloaded, "alice", "changed");
    }

    @Test
    void anEncryptorThatCannotBeLoadedStopsInitialize() {
        // An encryptor class that cannot be found makes initialize throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> RealmFixture.load(dir, RealmFixture.DATA,
                "encryption.class", "com.hp.mwlabs.security.crypto.NoSuchEncryptor"));
    }

    @Test
    void withoutTheOptionsPasswordsStayAsGiven() throws Exception {
        XMLRealm realm = RealmFixture.load(dir, RealmFixture.DATA);
        realm.addUser("dave", "pw");
        // Without the options the password is stored verbatim.
        assertTrue(realm.getXMLFileContents().contains("password=\"pw\""));
        RealmFixture.validateLogin(realm, "dave", "pw");
    }
}
