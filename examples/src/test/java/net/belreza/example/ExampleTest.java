/*
 * Runs the Example plug-in with Core on a live server and drives it with ticks, joins, deaths,
 * moves and clicks, checking what clients and the console receive. start tees System.out into
 * BUFFER before the server loads, and out() returns and clears what was captured since its last
 * call. start also writes an Arena.zip into Core's folder; the Arena world is reset from it before
 * a round. Tests that join players quit them in finally blocks so no player carries into the next
 * test.
 */
package net.belreza.example;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.belreza.core.Core;
import net.belreza.core.api.games.Game;
import net.belreza.core.api.games.MiniGame;
import net.belreza.core.api.games.Team;
import net.belreza.core.api.games.users.GameUser;
import net.belreza.core.api.menu.Menu;
import net.belreza.core.api.menu.MenuBuilder;
import net.belreza.core.api.menu.MenuItem;
import net.belreza.core.api.sidebar.Line;
import net.belreza.core.api.sidebar.LineBuilder;
import net.belreza.core.api.user.User;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The example game plug-in as the stand-in server runs it, with Core: rounds, menu and sidebar. */
class ExampleTest {

    private static final PrintStream STDOUT = System.out;
    private static final ByteArrayOutputStream BUFFER = new ByteArrayOutputStream();
    private static final String PREFIX = "[broadcast] [Game] ";
    private static final Path LEVEL = Paths.get("Arena", "level.dat");
    private static CraftServer server;

    @BeforeAll
    static void start() throws Exception {
        // Set before the server loads, so everything printed from start-up on reaches both BUFFER
        // and the real console.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                STDOUT.write(b);
                BUFFER.write(b);
            }
        }, true));
        // Removing config.yml makes Core start from its default settings.
        Files.deleteIfExists(Paths.get("plugins", "Core", "config.yml"));
        Files.createDirectories(Paths.get("plugins", "Core"));
        // The zip holds a directory entry and Arena/level.dat containing "zipped", which the first
        // test expects to find after the world is reset.
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(Paths.get("plugins", "Core", "Arena.zip")))) {
            zip.putNextEntry(new ZipEntry("Arena/"));
            zip.putNextEntry(new ZipEntry("Arena/level.dat"));
            zip.write("zipped".getBytes());
        }
        server = new CraftServer();
        server.loadPlugins();
    }

    @AfterAll
    static void stop() {
        server.stop();
        // The real stream is put back so output after the tests no longer goes into BUFFER.
        System.setOut(STDOUT);
    }

    /** What reached clients and the console since the last call. */
    private static String out() {
        String text = BUFFER.toString();
        BUFFER.reset();
        return text;
    }

    private static Player join(String prefix) {
        // A random eight-character suffix keeps names unique across tests and runs.
        Player player = server.join(prefix + UUID.randomUUID().toString().substring(0, 8));
        assertNotNull(player);
        return player;
    }

    private static User user(Player player) {
        return Core.getUserManager().getUser(player.getUniqueId()).get();
    }

    /** Quits the players; a countdown left without players falls back to waiting on its next run. */
    private static void leave(Player... players) {
        for (Player player : players) {
            // Players who already quit are skipped, so finally blocks may pass anyone, including
            // null-free but offline players.
            if (player.isOnline()) {
                server.quit(player);
            }
        }
        server.tick(20);
    }

    /**
     * Each part is searched for after the start of the previous match; at begins at -1 so the
     * first part may sit at index 0.
     */
    private static void assertInOrder(String text, String... parts) {
        int at = -1;
        for (String part : parts) {
            int next = text.indexOf(part, at + 1);
            assertTrue(next > at, () -> "'" + part + "' missing or out of order in:\n" + text);
            at = next;
        }
    }

    @Test
    void roundsRunFromJoinToWinnerWithRespawnThenWithout() throws Exception {
        // b is declared outside the try so the finally block can hand it to leave.
        Player a = join("A"), b = null;
        try {
            Files.createDirectories(LEVEL.getParent());
            // A stale file in the world folder must be gone once the round resets the world from
            // the zip.
            Files.write(LEVEL.resolveSibling("stale"), "old round".getBytes());
            out();
            b = join("B");
            String o = out();
            assertInOrder(o, "Removed Arena with id 1", "Created Arena with id 1", PREFIX + "Starting");
            assertFalse(Files.exists(LEVEL.resolveSibling("stale")), "world folder not reset");
            assertEquals("zipped", new String(Files.readAllBytes(LEVEL)));

            // countdown: Timer(61) announces 3, 2, 1 only, then places each player on a spawn of map 1
            server.tick(1200);
            o = out();
            assertInOrder(o, "in 3 seconds..", "in 2 seconds..", "in 1 second..");
            assertFalse(o.contains("in 4 seconds") || o.contains("teleported"), o);
            // One more second releases the players onto the map's spawns, a at x = 10 and b at x =
            // -10.
            server.tick(20);
            assertInOrder(out(), PREFIX + "Releasing");
            assertEquals("Arena,10.0,65.0,0.0,0.0,0.0", a.getLocation().toString());
            assertEquals("Arena,-10.0,65.0,0.0,0.0,0.0", b.getLocation().toString());

            // release: no death counts, no step to another block, but moves inside the block pass
            server.die(b, a);
            assertFalse(b.isFlying());
            // x = 12 leaves the current block and is cancelled; x = 10.5 stays in it and is
            // allowed.
            server.move(a, 12, 65, 0);
            assertEquals(10.0, a.getLocation().getX());
            server.move(a, 10.5, 65, 0.5);
            assertEquals(10.5, a.getLocation().getX());
            // 100 ticks announce 5 down to 1, and the next 20 put the round in game.
            server.tick(100);
            assertInOrder(out(), "in 5 seconds..", "in 4 seconds..", "in 3 seconds..", "in 2 seconds..", "in 1 second..");
            server.tick(20);
            server.move(a, 12, 65, 0);
            assertEquals(12.0, a.getLocation().getX(), "move in game cancelled");

            // in game: a death makes a hidden flying spectator at the centre, back after 200 ticks
            server.tick(20);
            // b is the one killed and a the killer, which the later pay check credits to a.
            server.die(b, a);
            assertTrue(b.isFlying() && !a.canSee(b));
            assertEquals("Arena,0.0,65.0,0.0,0.0,0.0", b.getLocation().toString());
            // The respawn waits exactly 200 ticks: b is still flying at 199 and back at 200, on
            // one of the spawns at x = ±10.
            server.tick(199);
            assertTrue(b.isFlying());
            server.tick(1);
            assertTrue(!b.isFlying() && a.canSee(b));
            assertEquals(10.0, Math.abs(b.getLocation().getX()), "not respawned on a spawn");

            // end after 900 s: a scored every second (899), b missed 10; a's kill pays 75 x 2
            user(a).setMultiplier(2);
            int coinsA = user(a).getCoins(), coinsB = user(b).getCoins();
            // With the 220 ticks since play began, 17760 more make 17980 ticks, 899 seconds, so no
            // winner yet; the next 20 ticks reach the end.
            server.tick(17760);
            assertFalse(out().contains("points!"));
            server.tick(20);
            o = out();
            assertInOrder(o, a.getName() + " with 899 points!", PREFIX + "Ended", PREFIX + "Starting");
            assertEquals(150, (user(a).getCoins() - coinsA) - (user(b).getCoins() - coinsB));
            // At the end players are sent back to the world spawn.
            assertEquals("world,0.0,65.0,0.0,0.0,0.0", a.getLocation().toString());

            // next round with respawn off: the dead player stays out and its GameUser (and pay) is dropped
            Core.getInstance().getConfig().set("respawn", false);
            user(a).setMultiplier(1);
            coinsA = user(a).getCoins();
            coinsB = user(b).getCoins();
            server.tick(1220 + 120 + 20);
            server.die(a, b);
            // 200 ticks is the respawn delay seen above; with respawn off, a is still a hidden
            // spectator after it.
            server.tick(200);
            assertTrue(a.isFlying() && !b.canSee(a), "respawned with respawn off");
            server.tick(889 * 20);
            assertEquals(coinsA, user(a).getCoins(), "player out of the round was paid");
            // Only a lower bound, since b's gain may include more than the kill.
            assertTrue(user(b).getCoins() - coinsB >= 75, "kill not paid");

            // the round restarted at once; it falls back when players drop to minPlayers
            server.quit(a);
            // A second of ticks lets the round notice the drop.
            server.tick(20);
            assertInOrder(out(), PREFIX + "Not enough players to continue!");
        } finally {
            // Restored in finally so a failure never leaves later rounds without respawn.
            Core.getInstance().getConfig().set("respawn", true);
            leave(a, b);
        }
    }

    @Test
    void winnerWhoLeftBeforeTheEndIsNamedAndTheRoundEnds() {
        Player a = join("A"), b = join("B");
        try {
            server.tick(1220 + 120 + 20);
            // b's death takes b out for a while, so a ends with more points.
            server.die(b, a);
            server.tick(17800);
            // a leaves while the round still runs; it must still be named winner with its score.
            server.quit(a);
            out();
            server.tick(400);
            assertInOrder(out(), a.getName() + " with 891 points!", PREFIX + "Ended");
        } finally {
            leave(a, b);
        }
    }

    @Test
    void teamRoundEndsOnceWhenTeamsAreEmptyAndRespawnsAtTheTeamSpawn() {
        MiniGame teams = new MiniGame("Teams");
        // Both limits are set to Integer.MAX_VALUE, out of reach, and the game is driven by hand
        // through respawn and run.
        teams.setMinPlayers(Integer.MAX_VALUE);
        teams.setMaxPlayers(Integer.MAX_VALUE);
        List<String> calls = new ArrayList<>();
        teams.setGame(new Game() {
            public void start() {}
            public void release() {}
            public void execute() { calls.add("execute"); }
            public void end() { calls.add("end"); }
        });
        // Team spawns are "world,x,y,z" strings.
        Team red = new Team("Red", "world,5,65,5");
        teams.addTeam(red);
        teams.addTeam(new Team("Blue", "world,-5,65,-5"));
        Player t = join("T");
        try {
            // The GameUser is put into the game's map by hand with a team, so respawn uses that
            // team's spawn.
            GameUser user = new GameUser(t.getUniqueId());
            user.setTeam(red);
            teams.getGameUsers().put(t.getUniqueId(), user);
            teams.respawn(t);
            assertEquals("world,5.0,65.0,5.0,0.0,0.0", t.getLocation().toString());
        } finally {
            leave(t);
        }
        out();
        // With the player gone both teams are empty; run plus 40 ticks must call end once, never
        // execute, and print "No one won!" once.
        teams.run();
        server.tick(40);
        assertEquals(Collections.singletonList("end"), calls);
        // A limit of -1 keeps trailing empty parts, so parts minus one counts every occurrence,
        // even one at the end.
        assertEquals(1, out().split("No one won!", -1).length - 1);
    }

    @Test
    void menuIsBuiltPerUserRefreshedEverySecondAndClicksReachItems() {
        Player m = join("M");
        try {
            out();
            server.command(m, "/menu");
            // One row gives 9 slots, with the item at slot 4 as the builder maps it.
            assertInOrder(out(), "[" + m.getName() + "] opens inventory 'Example' (9 slots) 4=DIAMOND 'Hello'");
            Inventory menu = m.getOpenInventory();

            assertTrue(server.click(m, 4).isCancelled());
            assertInOrder(out(), "[" + m.getName() + "] You clicked Hello!");
            // Slot 0 has no item, so the click is left alone.
            assertFalse(server.click(m, 0).isCancelled(), "unmapped slot cancelled");
            // Another inventory holding the same item is not handled; only clicks in the menu's
            // own inventory reach items.
            m.openInventory(Bukkit.createInventory(m, 9, "Other"));
            m.getOpenInventory().setItem(4, menu.getItem(4));
            assertFalse(server.click(m, 4).isCancelled(), "click on another inventory cancelled");
            assertFalse(out().contains("clicked"));
            m.openInventory(menu);

            // With the slot cleared, the refresh timing shows: still empty after 19 ticks, rebuilt
            // at tick 20.
            menu.setItem(4, null);
            server.tick(19);
            assertNull(menu.getItem(4));
            server.tick(1);
            assertEquals(Material.DIAMOND, menu.getItem(4).getType(), "menu not refreshed");

            // built for a second player, each task refreshes its own player's inventory
            Player n = join("N");
            // Building the shared menu for n must not stop the task refreshing m's inventory.
            server.command(n, "/menu");
            menu.setItem(4, null);
            server.tick(20);
            assertEquals(Material.DIAMOND, menu.getItem(4).getType(), "first player's menu not refreshed");
            leave(n);
        } finally {
            leave(m);
        }
    }

    @Test
    void menuRefreshStopsWhenBuiltAgainOrThePlayerLogsOff() {
        // A one-element array lets the anonymous builder count its calls.
        int[] refreshes = {0};
        Menu menu = new Menu(new MenuBuilder() {
            public Map<Integer, MenuItem> getItems(User user) {
                refreshes[0]++;
                return Collections.emptyMap();
            }

            public String getTitle() {
                return "Count";
            }

            public int getRows() {
                return 1;
            }
        });
        Player c = join("C");
        // Each build asks the builder once, giving 2. One refresh at tick 20 makes 3, so building
        // again replaced the first task instead of adding a second.
        menu.build(c);
        menu.build(c);
        server.tick(20);
        assertEquals(3, refreshes[0]);
        // After the quit no refresh runs, even once the same name has joined again.
        server.quit(c);
        Player again = server.join(c.getName());
        server.tick(20);
        assertEquals(3, refreshes[0]);
        leave(again);
    }

    @Test
    void sidebarShowsTheLinesTopToBottomWithColours() {
        Player s = join("S");
        try {
            out();
            server.command(s, "/sidebar");
            int coins = user(s).getCoins();
            // Scores count down from 3 at the top, and the blank line has empty text. The printed
            // line omits the colour codes that the score entry below keeps as section signs.
            assertInOrder(out(), "[" + s.getName() + "] scoreboard sidebar 'Example': Coins: " + coins + " (3) |  (2) | Rank: Member (1)");
            assertEquals(3, s.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getScore("\u00a7eCoins: \u00a7f" + coins).getScore());
        } finally {
            leave(s);
        }
    }

    @Test
    void lineBuilderCutsLinesLongerThan48CharactersTo47() {
        // One string of 49 "x"s and one of 48.
        String longer = new String(new char[49]).replace('\0', 'x'), limit = longer.substring(1);
        List<Line> lines = new LineBuilder().next(longer).next(limit).build();
        // A line over 48 characters keeps its first 47; one of exactly 48 is kept whole.
        assertEquals(longer.substring(0, 47), lines.get(0).getText());
        assertEquals(limit, lines.get(1).getText());
    }
}
