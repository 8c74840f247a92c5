/*
 * Tests XMLRealm against realm data that RealmFixture writes into a fresh temporary directory,
 * then loads. The tests cover loading and its failures, administration changes and their error
 * messages, role lookups for logged-in subjects, and holds on the realm's reader-writer lock. They
 * also check that a saved file is read back by a new realm. Each test starts from a realm freshly
 * loaded by loadRealm, so the changes one test makes never reach another.
 */
package com.hp.mwlabs.security.realms.xml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.mw.security.Role;
import com.hp.mw.security.realms.GroupNotFoundException;
import com.hp.mw.security.realms.InvalidArgumentException;
import com.hp.mw.security.realms.MappingAlreadyExistsException;
import com.hp.mw.security.realms.MappingNotFoundException;
import com.hp.mw.security.realms.RoleNotFoundException;
import com.hp.mw.security.realms.UserAlreadyExistsException;
import com.hp.mw.security.realms.UserNotFoundException;
import com.hp.mwlabs.security.RealmFixture;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.security.auth.Subject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLRealmTest {

    /**
     * JUnit gives each test its own empty directory and deletes it afterwards, so files written or
     * overwritten here never outlive the test.
     */
    @TempDir
    Path dir;

    XMLRealm realm;

    @BeforeEach
    void loadRealm() throws Exception {
        realm = RealmFixture.load(dir, RealmFixture.DATA);
    }

    /**
     * Array order from the realm is not fixed, so results are compared as sets; duplicates would
     * collapse and go unnoticed.
     */
    private static Set<String> sorted(String[] names) {
        return new TreeSet<>(Arrays.asList(names));
    }

    @Test
    void loadReadsEveryEntryAndRefreshReturns() {
        assertEquals(Set.of("alice", "bob", "carol@example.org"), sorted(realm.getAllUsers()));
        assertEquals(Set.of("admin", "reader"), sorted(realm.getAllRoles()));
        // A plain array comparison works only because the fixture has exactly one group.
        assertArrayEquals(new String[] { "staff" }, realm.getAllGroups());
        assertTrue(realm.getInitialized());
        assertFalse(realm.getDataChanged());

        // The preemptive timeout turns a refresh that blocks, for example on the lock, into a
        // failure instead of a hung build.
        assertTimeoutPreemptively(Duration.ofSeconds(5), realm::refresh);
        assertEquals(3, realm.getAllUsers().length);
    }

    @Test
    void loadFailuresReturnFalse() throws Exception {
        // A missing file makes loadConfig return false but leaves the three users loaded before in
        // place.
        realm.setDataURL(dir.resolve("missing.xml").toUri().toString());
        assertFalse(realm.loadConfig());
        assertEquals(3, realm.getAllUsers().length, "an unreachable URL keeps what was loaded");

        Path other = dir.resolve("other.xml");
        // A readable file whose root element is not the expected one also returns false, but
        // unlike the missing file it empties the realm.
        Files.writeString(other, "<other><user name=\"x\" password=\"y\"/></other>");
        realm.setDataURL(other.toUri().toString());
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> assertFalse(realm.loadConfig()));
        assertEquals(0, realm.getAllUsers().length, "a wrong root leaves the realm empty");

        assertFalse(new XMLRealm().loadConfig(), "no dataURL");
    }

    @Test
    void administrationChangesTheDataAndDeletesDropMappings() throws Exception {
        // The new user is linked both to the new role and to the fixture's admin role, so the
        // queries below mix new and loaded mappings.
        realm.addUser("dave", "pw");
        realm.addGroup("ops");
        realm.addRole("operator");
        realm.addUserToGroup("dave", "ops");
        realm.addGroupToRole("ops", "operator");
        realm.addUserToRole("dave", "admin");
        assertTrue(realm.getDataChanged());
        assertEquals(Set.of("dave"), sorted(realm.getAllUsersForGroup("ops")));
        assertEquals(Set.of("alice", "dave"), sorted(realm.getAllUsersForRole("admin")));
        assertEquals(Set.of("ops"), sorted(realm.getAllGroupsForRole("operator")));

        // Mappings are removed in reverse order of adding; afterwards admin holds only alice
        // again, as loaded.
        realm.removeUserFromRole("dave", "admin");
        realm.removeGroupFromRole("ops", "operator");
        realm.removeUserFromGroup("dave", "ops");
        assertEquals(0, realm.getAllUsersForGroup("ops").length);
        assertEquals(Set.of("alice"), sorted(realm.getAllUsersForRole("admin")));
        assertEquals(0, realm.getAllGroupsForRole("operator").length);

        realm.updateUserPassword("dave", "new");
        assertNotNull(RealmFixture.validateLogin(realm, "dave", "new"));

        // Deleting a group, role or user must also drop every mapping that names it. After these
        // deletions alice no longer has reader, which shows she got it only through the deleted
        // staff group.
        realm.deleteGroup("staff");
        realm.deleteRole("admin");
        realm.deleteUser("bob");
        assertEquals(0, realm.getAllUsersForRole("reader").length);
        assertEquals(0, realm.getAllGroupsForRole("reader").length);
        assertEquals(Set.of("alice", "carol@example.org", "dave"), sorted(realm.getAllUsers()));
        assertFalse(realm.isUserInRole(RealmFixture.validateLogin(realm, "alice", "secret"), "reader"));
    }

    @Test
    void administrationErrorsNameWhatIsWrong() {
        // The message texts are compared word for word, so any change to their wording fails here.
        assertEquals("The user alice already exists.",
                assertThrows(UserAlreadyExistsException.class, () -> realm.addUser("alice", "x")).getMessage());
        assertEquals("The user nobody cannot be deleted: no such user.",
                assertThrows(UserNotFoundException.class, () -> realm.deleteUser("nobody")).getMessage());
        assertEquals("The group nogroup does not exist.",
                assertThrows(GroupNotFoundException.class, () -> realm.addUserToGroup("bob", "nogroup")).getMessage());
        assertEquals("The role norole does not exist.",
                assertThrows(RoleNotFoundException.class, () -> realm.addUserToRole("bob", "norole")).getMessage());
        assertEquals("The user alice already has the role admin.",
                assertThrows(MappingAlreadyExistsException.class, () -> realm.addUserToRole("alice", "admin")).getMessage());
        assertEquals("The user alice is already in the group staff.",
                assertThrows(MappingAlreadyExistsException.class, () -> realm.addUserToGroup("alice", "staff")).getMessage());
        assertEquals("The role admin is not mapped to the user bob.",
                assertThrows(MappingNotFoundException.class, () -> realm.removeUserFromRole("bob", "admin")).getMessage());
        assertEquals("The role admin is not mapped to the group staff.",
                assertThrows(MappingNotFoundException.class, () -> realm.removeGroupFromRole("staff", "admin")).getMessage());
        assertEquals("A group needs a name, not \" \".",
                assertThrows(InvalidArgumentException.class, () -> realm.addGroup(" ")).getMessage());
        // None of the rejected calls may mark the data as changed.
        assertFalse(realm.getDataChanged());
    }

    @Test
    void rolesComeFromTheUserAndItsGroups() throws Exception {
        Subject alice = RealmFixture.validateLogin(realm, "alice", "secret");
        Subject bob = RealmFixture.validateLogin(realm, "bob", "builder");

        assertEquals(Set.of("admin", "reader"),
                realm.getAllRoles(alice).stream().map(r -> ((Role) r).getName()).collect(Collectors.toSet()));
        assertTrue(realm.isUserInRole(alice, "admin"));
        assertTrue(realm.isUserInRole(bob, "reader"));
        assertFalse(realm.isUserInRole(bob, "admin"));
        // isUserInRoles is true when the subject has any one of the listed roles: bob has reader
        // but not admin.
        assertTrue(realm.isUserInRoles(bob, new String[] { "admin", "reader" }));
        assertFalse(realm.isUserInRoles(bob, new String[] { "admin" }));
        // A subject that never logged in has no roles: the check is false and getAllRoles returns
        // null.
        assertFalse(realm.isUserInRoles(new Subject(), new String[] { "reader" }));
        assertNull(realm.getAllRoles(new Subject()));
    }

    @Test
    void roleQueriesAndAWrongRootKeepACallersHoldOnTheLock() throws Exception {
        Subject bob = RealmFixture.validateLogin(realm, "bob", "builder");
        // The test takes a read hold on the realm's own lock with the realm as owner (mode 1),
        // then makes calls that take and release the same lock.
        realm.m_lock.acquire(realm, 1);
        realm.isUserInRole(bob, "reader");
        realm.isUserInRoles(bob, new String[] { "reader" });
        // The realm's data file is overwritten with a wrong root, so the load fails while the hold
        // stands.
        Files.writeString(dir.resolve("realm.xml"), "<other/>");
        assertFalse(realm.loadConfig());

        // The writer asks for mode -1 with its own thread as owner, so it can only get the lock
        // once no other owner holds it.
        Thread writer = new Thread(() -> realm.m_lock.acquire(Thread.currentThread(), -1));
        writer.start();
        writer.join(300);
        // A writer still waiting after 300 ms shows the calls above left the test's read hold in
        // place.
        assertTrue(writer.isAlive(), "a writer waits while the hold stands");
        // One release must be enough: the join below returns only once the writer has the lock.
        realm.m_lock.release(realm);
        writer.join();
    }

    @Test
    void saveWritesTheFileThatANewRealmReadsBack() throws Exception {
        // An extra root attribute carrying entity references checks that loading accepts it. The
        // names below contain &, < and ", so saving must escape them for the reload to match.
        realm = RealmFixture.load(dir, RealmFixture.DATA.replace("version=\"1\"", "version=\"1\" note=\"&amp;&quot;\""));
        realm.addUser("a&b", "p<\"q");
        realm.addGroup("g\"1");
        realm.addRole("r<1");
        realm.addUserToGroup("a&b", "g\"1");
        realm.addGroupToRole("g\"1", "r<1");
        realm.addUserToRole("a&b", "admin");

        // A successful save clears the changed flag.
        assertTrue(realm.saveConfig());
        assertFalse(realm.getDataChanged());

        // A separate realm reads the same URL, so the checks see only what was written to the
        // file.
        XMLRealm reloaded = new XMLRealm();
        reloaded.setDataURL(realm.getDataURL());
        reloaded.initialize();
        assertEquals(Set.of("alice", "bob", "carol@example.org", "a&b"), sorted(reloaded.getAllUsers()));
        assertEquals(Set.of("staff", "g\"1"), sorted(reloaded.getAllGroups()));
        assertEquals(Set.of("a&b"), sorted(reloaded.getAllUsersForGroup("g\"1")));
        assertEquals(Set.of("g\"1"), sorted(reloaded.getAllGroupsForRole("r<1")));
        assertEquals(Set.of("alice", "a&b"), sorted(reloaded.getAllUsersForRole("admin")));
        // Mappings from the fixture must survive the save unchanged next to the new ones.
        assertEquals(Set.of("alice", "bob"), sorted(reloaded.getAllUsersForGroup("staff")));
        // Logging in with the escaped password and holding the role through the new group shows
        // both round-tripped.
        assertTrue(reloaded.isUserInRole(RealmFixture.validateLogin(reloaded, "a&b", "p<\"q"), "r<1"));
    }
}
