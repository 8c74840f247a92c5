/*
 * Drives a realm login the way an application would without JAAS types. The realm's required
 * callbacks become Collectors, which travel in a RequiresLoginException. They are then filled with
 * values, turned back into callbacks and validated by the realm. Also covers collector defaults,
 * the error for an unsupported callback, and an empty result for null input.
 */
package com.hp.mw.security.collectors;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;
import com.hp.mw.security.RequiresLoginException;
import com.hp.mw.security.SecurityUtils;
import com.hp.mwlabs.security.RealmFixture;
import com.hp.mwlabs.security.realms.xml.XMLRealm;

import java.nio.file.Path;
import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.TextOutputCallback;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AbstractCollectorTest {

    @TempDir
    Path dir;

    @Test
    void collectorsCarryAnApplicationsAnswersToARealmLogin() throws Exception {
        XMLRealm realm = RealmFixture.load(dir, RealmFixture.DATA);
        // An empty context is enough to list the callbacks; the prompts checked below show a name
        // callback, then a password callback.
        Collector[] collectors = AbstractCollector.createCollectors(realm.getRequiredLoginCallbacks(Map.of()));
        RequiresLoginException required = new RequiresLoginException(XMLRealm.CLASS, 201, collectors);
        assertEquals("A user name and a password are needed to log in.", required.getMessage());

        assertEquals("UserName", required.getCollectors()[0].getPrompt());
        assertEquals("Password", required.getCollectors()[1].getPrompt());
        required.getCollectors()[0].setValue("alice");
        // The password goes in as char[] because PasswordCollector casts its value to that type.
        required.getCollectors()[1].setValue("secret".toCharArray());

        Callback[] callbacks = AbstractCollector.createCallbacks(required.getCollectors());
        // Callbacks rebuilt from the filled collectors authenticate alice; the Subject's primary
        // principal carries her name.
        assertEquals("alice", SecurityUtils.getPrimaryPrincipal(realm.validateLogin(Map.of(), callbacks)).getName());
        // The default comes from the NameCallback's default name, guest.
        assertEquals("guest", AbstractCollector.createCollector(new NameCallback("Name", "guest")).getDefault());
    }

    @Test
    void anUnsupportedCallbackIsNamedInTheError() {
        Callback[] callbacks = { new NameCallback("Name"), new TextOutputCallback(TextOutputCallback.INFORMATION, "hi") };
        // Conversion fails at the second callback, and the message names its class.
        assertEquals("No collector supports the callback javax.security.auth.callback.TextOutputCallback.",
                assertThrows(LocalizedIllegalArgumentException.class, () -> AbstractCollector.createCollectors(callbacks)).getMessage());
        assertArrayEquals(new Callback[0], AbstractCollector.createCallbacks(null));
    }
}
