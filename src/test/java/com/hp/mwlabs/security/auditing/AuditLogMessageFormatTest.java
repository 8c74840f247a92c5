/*
 * Captures java.util.logging records from named security loggers through one shared handler. It
 * checks the audit lines realm operations write: a bracketed field, an external-info field, a user
 * field, the text and the level. listen attaches the handler. stopListening detaches it and clears
 * the thread context property, so nothing leaks into later tests.
 */
package com.hp.mwlabs.security.auditing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mw.common.lang.ThreadContextManager;
import com.hp.mw.security.PrimaryPrincipal;
import com.hp.mw.security.UserNamePrincipal;
import com.hp.mw.security.realms.UserAlreadyExistsException;
import com.hp.mwlabs.security.RealmFixture;
import com.hp.mwlabs.security.realms.xml.XMLRealm;

import java.nio.file.Path;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AuditLogMessageFormatTest {

    @TempDir
    Path dir;

    /**
     * Each logger the handler was added to, so all can be detached after the test.
     */
    final List<Logger> loggers = new ArrayList<>();
    final List<LogRecord> records = new ArrayList<>();
    final Handler handler = new Handler() {
        public void publish(LogRecord record) {
            records.add(record);
        }

        public void flush() {
        }

        public void close() {
        }
    };

    /**
     * Logger.getLogger returns the shared logger for a name, so the handler would stay attached
     * past the test unless removed.
     */
    void listen(String... names) {
        for (String name : names) {
            Logger logger = Logger.getLogger(name);
            logger.addHandler(handler);
            loggers.add(logger);
        }
    }

    @AfterEach
    void stopListening() {
        loggers.forEach(logger -> logger.removeHandler(handler));
        // Clears externalinfo, which the first test sets, so later tests on this thread do not see
        // it.
        ThreadContextManager.setContextProperty("externalinfo", null);
    }

    /**
     * Returns the first record whose whole message matches the regex; on no match the error lists
     * every captured message.
     */
    LogRecord line(String regex) {
        return records.stream().filter(r -> r.getMessage().matches(regex)).findFirst()
                .orElseThrow(() -> new AssertionError("no line " + regex + " in " + records.stream().map(LogRecord::getMessage).toList()));
    }

    @Test
    void anAdministrativeCallIsAuditedAsTheSubjectInForce() throws Exception {
        // Listens before loading, so lines written while initialize adds users are captured.
        listen("security.policy", "security.other");
        XMLRealm realm = RealmFixture.load(dir, RealmFixture.DATA);
        // Pattern: bracketed field, empty external info, empty user, then the text; loading DATA
        // logs alice's addition at INFO.
        assertEquals(Level.INFO, line("\\[[^\\]]+\\]<><>: User alice was added to realm test\\.").getLevel());

        // This value appears in the first angle brackets of lines written next.
        ThreadContextManager.setContextProperty("externalinfo", "console");
        Subject admin = new Subject();
        // PrimaryPrincipal root with no realm principal; under doAs its name fills the user field.
        admin.getPrincipals().add(new PrimaryPrincipal(new UserNamePrincipal("root"), null));
        Subject.doAs(admin, (PrivilegedExceptionAction<Object>) () -> {
            realm.addUser("dave", "pw");
            return null;
        });
        // The same kind of add, made with a Subject and external info in force, is logged at
        // WARNING with <console><root>.
        assertEquals(Level.WARNING, line("\\[[^\\]]+\\]<console><root>: User dave was added to realm test\\.").getLevel());

        // Cleared so the next match sees only lines from the duplicate add.
        records.clear();
        assertThrows(UserAlreadyExistsException.class, () -> realm.addUser("dave", "pw"));
        // The duplicate add is logged at SEVERE, and that record's whole message is exactly this
        // text, with no prefix.
        assertEquals(Level.SEVERE, line("The user dave already exists\\.").getLevel());
    }

    @Test
    void aRoleThroughAGroupIsAuditedForTheGivenSubject() throws Exception {
        XMLRealm realm = RealmFixture.load(dir, RealmFixture.DATA);
        // bob is logged in through the realm directly, not through JAAS.
        Subject bob = RealmFixture.validateLogin(realm, "bob", "builder");

        // Listening starts only after login, so only lines from the role check are captured.
        listen("security.authorization");
        assertTrue(realm.isUserInRole(bob, "reader"));
        // bob has reader only through staff; the line names the group, and the given Subject fills
        // the user field.
        assertEquals(Level.INFO, line("\\[[^\\]]+\\]<><bob>: User bob has role reader through group staff\\.").getLevel());
    }
}
