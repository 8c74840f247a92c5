/*
 * Checks that localized exceptions take their text from a bundle named by a class and a message
 * key, and fill in the arguments. When the key or the whole bundle is missing, the message still
 * names the bundle, the key and the arguments.
 */
package com.hp.mw.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mw.security.realms.UserNotFoundException;
import com.hp.mwlabs.security.realms.xml.XMLRealm;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class LocalizedMessagesTest {

    @Test
    void messagesComeFromTheBundleWithTheirArguments() {
        // Key 101 with argument cb; the expected text shows cb placed into the bundle message.
        LocalizedLoginException login = new LocalizedLoginException(LocalizedLoginException.CLASS, 101, "cb");
        assertEquals("The CallbackHandler does not support the callback cb.", login.getMessage());
        // Locale.ROOT gives the same text as the default getMessage.
        assertEquals(login.getMessage(), login.getLocalizedMessage(Locale.ROOT));
        assertTrue(login.toString().endsWith(": The CallbackHandler does not support the callback cb."));

        // The key is given here as a String, where the login exception above took an int.
        UserNotFoundException notFound = new UserNotFoundException(XMLRealm.CLASS, "503", "eve");
        assertEquals("The password of user eve cannot be changed: no such user.", notFound.getLocalizedMessage());
    }

    @Test
    void aMissingKeyNamesBundleKeyAndArguments() {
        String message = new AuthorizationFailedException(XMLRealm.CLASS, "noSuchKey", "eve").getMessage();
        assertTrue(message.contains(XMLRealm.CLASS) && message.contains("noSuchKey") && message.contains("eve"), message);
        // Even a bundle that does not exist yields a message naming it and key 7.
        String noBundle = new LocalizedFailedLoginException("no.such.Bundle", 7).getMessage();
        assertTrue(noBundle.contains("no.such.Bundle") && noBundle.contains("7"), noBundle);
    }
}
