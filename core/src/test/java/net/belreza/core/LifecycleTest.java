/*
 * Checks Core's life cycle on a running server: pre-login loading and kicks, the whitelist, join,
 * quit, saving users, and finally a full stop. MethodOrderer.OrderAnnotation runs unannotated
 * tests before the one ordered Integer.MAX_VALUE, so the test that stops the server comes last.
 * Tests may switch the prime and White-List settings or clear Core's private loaded flag, and
 * reset restores all three after each test. Rows are checked directly in the database through sql.
 */
package net.belreza.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

import com.zaxxer.hikari.HikariDataSource;

import net.belreza.core.api.permissions.Rank;
import net.belreza.core.api.plugins.Plugin;
import net.belreza.core.api.user.User;
import net.belreza.core.api.user.UserManager;
import net.belreza.core.database.Database;
import net.belreza.core.events.UserQuitEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Enable/disable, pre-login, whitelist, join, quit. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LifecycleTest extends ServerTest {

    @AfterEach
    void reset() throws Exception {
        // Runs after every test, even a failing one, so prime, the whitelist or the not-loaded
        // state never carry into the next test.
        core().getConfig().set("prime", false);
        core().getConfig().set("White-List", false);
        // loaded is private in Core, so it is written through reflection.
        loaded().set(core(), true);
    }

    private static Field loaded() throws Exception {
        // The field is looked up by name, so renaming it in Core breaks these tests only at run
        // time.
        Field f = Core.class.getDeclaredField("loaded");
        f.setAccessible(true);
        return f;
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void enableThenDisableSavesUsersAndClosesConnections() throws Exception {
        // By now Core has written both default files into the folder that ServerTest cleared
        // before loading.
        assertTrue(new File("plugins/Core/config.yml").isFile() && new File("plugins/Core/database.yml").isFile());
        assertTrue(Bukkit.getMessenger().isOutgoingChannelRegistered(core(), "BungeeCord"));
        assertEquals("PONG", core().getJedis().ping());
        assertTrue(core().isLoaded());
        assertTrue(Plugin.getRegistry().getCommands().keySet().containsAll(java.util.Arrays.asList("coins", "leave", "lobby", "f", "setrank")));
        assertTrue(core().getCommandRegistry().getCommands().keySet().containsAll(java.util.Arrays.asList("setrank", "sql", "whitelist")));
        Database db = core().getDatabase("core").get();
        assertFalse(db.getConnection().isClosed());
        // Reaches the Hikari pool inside the UserManager's own Database through the private fields
        // db and dataSource, so its closing can be checked after the stop.
        Field pool = net.belreza.core.api.database.Database.class.getDeclaredField("dataSource"), udb = UserManager.class.getDeclaredField("db");
        pool.setAccessible(true);
        udb.setAccessible(true);
        HikariDataSource hikari = (HikariDataSource) pool.get(udb.get(Core.getUserManager()));

        String n = name("En");
        // Everyone else quits first, leaving n as the only online player, so only the stop itself
        // can save n's user.
        quitAll();
        assertNotNull(server.join(n));
        // Stopping disables Core, which saves n and closes both the Core database connection and
        // the user pool.
        server.stop();
        assertEquals(n, sql("SELECT nick FROM users WHERE id=?", id(n).toString()));
        assertTrue(db.getConnection().isClosed());
        assertTrue(hikari.isClosed());
    }

    @Test
    void preLoginLoadsUserOrDefaultsAndKicks() throws Exception {
        String fresh = name("Pf"), active = name("Pa"), inactive = name("Pi");
        assertNotNull(server.join(fresh));
        User u = user(fresh);
        // A player with no row gets the defaults: 1200 coins and MEMBER.
        assertEquals(1200, u.getCoins());
        assertEquals(Rank.MEMBER, u.getRank());

        // With prime on, the row's activated flag decides entry. True admits the player with the
        // stored coins and rank. False kicks with the verify message, and join returns null.
        core().getConfig().set("prime", true);
        row(active, 4321, "MOD", true);
        assertNotNull(server.join(active));
        assertEquals(4321, user(active).getCoins());
        assertEquals(Rank.MOD, user(active).getRank());
        row(inactive, 5, "MOD", false);
        assertTrue(out(() -> assertNull(server.join(inactive))).contains("[" + inactive + "] kicked: You must verify your account to play prime!"));

        core().getConfig().set("prime", false);
        // While loaded is false, every pre-login is kicked with the starting message.
        loaded().set(core(), false);
        assertTrue(out(() -> assertNull(server.join(name("Ps")))).contains("kicked: Server is currently starting!"));
    }

    @Test
    void whitelistLetsInOnlyListedPlayers() throws Exception {
        String owner = name("Wo"), guest = name("Wg");
        Player o = server.join(owner);
        user(owner).setRank(Rank.ADMIN);
        // With the whitelist on, an ADMIN's /whitelist add leaves guest out, while an OWNER's add
        // lets guest in.
        core().getConfig().set("White-List", true);
        server.command(o, "/whitelist add " + guest);
        assertTrue(out(() -> assertNull(server.join(guest))).contains("[" + guest + "] kicked: This server is whitelisted!"));

        user(owner).setRank(Rank.OWNER);
        server.command(o, "/whitelist add " + guest);
        server.quit(server.join(guest));
        // After removal, the next join is refused again.
        server.command(o, "/whitelist remove " + guest);
        assertNull(server.join(guest));
    }

    @Test
    void usersOfPlayersNotOnlineAreSkippedByNameSavedWithoutNickAndReplacedOnLoad() {
        String kicked = name("Ko"), online = name("On"), never = name("Nv");
        core().getConfig().set("prime", true);
        // Under prime, a player with no row is kicked at pre-login.
        assertNull(server.join(kicked));
        core().getConfig().set("prime", false);
        server.join(online);
        // Lookup by name finds the online player's user; users whose player is not online are
        // passed over.
        assertEquals(id(online), Core.getUserManager().getUser(online).get().getId());
        // Joining again replaces whatever the kicked attempt left, and the quit removes the user
        // from the cache.
        server.quit(server.join(kicked));
        assertFalse(Core.getUserManager().getUser(id(kicked)).isPresent());
        // A UUID that never joined has no known name, so the saved row's nick is "?".
        server.dispatch("setrank " + id(never) + " MOD");
        assertEquals("?", sql("SELECT nick FROM users WHERE id=?", id(never).toString()));
    }

    @Test
    void savingMoreUsersAtOnceThanThePoolHoldsWritesEveryRow() throws Exception {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            names.add(name("Sv"));
            server.join(names.get(i));
        }
        // Runs saveUsers inside a ForkJoinPool of parallelism 5. get waits for it and rethrows any
        // failure, and every one of the five rows must then be present.
        new ForkJoinPool(5).submit(Core.getUserManager()::saveUsers).get();
        for (String n : names) {
            assertEquals(n, sql("SELECT nick FROM users WHERE id=?", id(n).toString()));
        }
    }

    @Test
    void userWhoseWriteFailsStaysCachedAndIsSavedLater() {
        String n = name("Fw");
        Player p = server.join(n);
        // This trigger signals SQLSTATE 45000 on every insert into users, so the save on quit
        // fails.
        sql("CREATE TRIGGER refuse BEFORE INSERT ON users FOR EACH ROW SIGNAL SQLSTATE '45000'");
        try {
            server.quit(p);
        } finally {
            sql("DROP TRIGGER refuse");
        }
        // A failed write keeps the user cached instead of dropping it.
        assertTrue(Core.getUserManager().getUser(id(n)).isPresent());
        Core.getUserManager().saveUsers();
        // The later save writes the row with "?" as nick, as for any user whose player is offline.
        assertEquals("?", sql("SELECT nick FROM users WHERE id=?", id(n).toString()));
    }

    @Test
    void joinSetsYellowTabListName() {
        String n = name("Tb");
        row(n, 0, "OWNER", false);
        // The seeded OWNER rank is loaded on join, and the tab-list name is yellow followed by the
        // plain name.
        assertEquals(ChatColor.YELLOW + n, server.join(n).getPlayerListName());
    }

    /**
     * Sets the quit message only when the quitting user is the one named in who, so other tests'
     * quits are unaffected.
     */
    public static class Bye implements Listener {
        String who;

        @EventHandler
        public void onQuit(UserQuitEvent e) {
            if (e.getUser().getId().equals(id(who))) {
                e.setJoinMessage("bye " + who);
            }
        }
    }

    @Test
    void quitFiresUserQuitEventAndInsertsThenUpdatesRow() {
        String n = name("Qu");
        Bye bye = new Bye();
        bye.who = n;
        Bukkit.getPluginManager().registerEvents(bye, core());
        Player p = server.join(n);
        user(n).setCoins(77);
        // The first quit broadcasts the listener's message and inserts a row with 77 coins.
        assertTrue(out(() -> server.quit(p)).contains("[broadcast] bye " + n));
        assertEquals(77, sql("SELECT coins FROM users WHERE id=?", id(n).toString()));

        // Joining again loads that row, and the second quit updates it to 88 and drops the user
        // from the cache.
        Player again = server.join(n);
        user(n).setCoins(88);
        server.quit(again);
        assertEquals(88, sql("SELECT coins FROM users WHERE id=?", id(n).toString()));
        assertFalse(Core.getUserManager().getUser(id(n)).isPresent());
    }
}
