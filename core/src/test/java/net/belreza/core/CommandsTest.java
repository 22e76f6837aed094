/*
 * Drives Core's chat, player commands, friends menu and annotation-based command registry through
 * players joined to a running server, checking what each prints or changes. Every test makes
 * players with unique names and sets ranks, coins or multipliers on their cached User objects.
 * Printed text is captured with out(); each line carries the recipient's name or CONSOLE as a
 * prefix. The friends tests share the friends helper, which seeds a Redis hash and opens the menu
 * with /f. Probe covers handlers taking no parameters, a CommandSender, a sender plus arguments, a
 * Player, and one with a permission.
 */
package net.belreza.core;

import static org.junit.jupiter.api.Assertions.*;

import net.belreza.core.api.commands.Command;
import net.belreza.core.api.commands.CommandBase;
import net.belreza.core.api.permissions.Rank;
import net.belreza.core.database.Database;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** Chat, commands, the friends menu and the @Command framework. */
class CommandsTest extends ServerTest {

    @Test
    void chatUsesConfigFormatAndColoursFromRankSeven() {
        // The placeholders are filled with rank, player and message, and the assertions below
        // expect the rank to render as a bracketed name such as [S.MOD].
        core().getConfig().set("format", "{rank}{player}: {message}");
        String s = name("Cs"), a = name("Ca");
        Player ps = server.join(s), pa = server.join(a);
        // Only the ADMIN's "&c" is turned into a colour, so its printed text reads "red 5%". The
        // S.MOD's message arrives with "&c" as typed. In both, the percent sign passes through
        // unchanged.
        user(s).setRank(Rank.SMOD);
        user(a).setRank(Rank.ADMIN);
        assertTrue(out(() -> server.chat(ps, "&cred 5%")).contains("[chat] [S.MOD] " + s + ": &cred 5%"));
        assertTrue(out(() -> server.chat(pa, "&cred 5%")).contains("[chat] [ADMIN] " + a + ": red 5%"));
    }

    @Test
    void coinsShowsCoinsAndMultiplier() {
        String n = name("Co");
        Player p = server.join(n);
        // /coins reads both values from the cached User, so no database row is needed. A
        // multiplier of 2.5 is printed as x2.5.
        user(n).setCoins(55);
        user(n).setMultiplier(2.5);
        assertTrue(out(() -> server.command(p, "/coins")).contains("[" + n + "] [Server] You have 55 coins with a x2.5 multiplier!"));
    }

    @Test
    void leaveAndLobbyConnectToLobby() {
        String n = name("Le");
        Player p = server.join(n);
        // Both aliases send the same BungeeCord Connect plugin message naming Lobby-1. The cmd
        // argument labels which alias failed.
        for (String cmd : new String[] {"/leave", "/lobby"}) {
            assertTrue(out(() -> server.command(p, cmd)).contains("[" + n + "] plugin message BungeeCord Connect Lobby-1"), cmd);
        }
    }

    /** a's friends are b (online) and c (offline, known to the server). */
    private static Player friends(String a, String b, String c) {
        Player pa = server.join(a);
        server.join(b);
        // Joining and then quitting leaves c offline, yet the menu must still render c's name.
        server.quit(server.join(c));
        // The friends field of a's Redis hash is a list of UUIDs separated by a comma and a space.
        core().getJedis().hset(id(a).toString(), "friends", id(b) + ", " + id(c));
        // /f reads that hash and opens the Friends inventory on pa, which callers inspect through
        // getOpenInventory.
        server.command(pa, "/f");
        return pa;
    }

    private static int redisClients() {
        // CLIENT LIST prints one line per connected client, so the line count is the number of
        // open Redis connections.
        return core().getJedis().clientList().split("\n").length;
    }

    @Test
    void friendsMenuShowsOnlineGreenAndOfflineRedHeads() {
        String a = name("Fa"), b = name("Fb"), c = name("Fc");
        // Taken before /f runs, so a connection it opens and leaves open shows up as one extra
        // line.
        int clients = redisClients();
        Player pa = friends(a, b, c);
        Inventory menu = pa.getOpenInventory();
        // Heads start at slot 19 in the order of the friends list. The online friend's skull has
        // durability 3, while the offline one's has none shown.
        assertEquals("inventory 'Friends' (54 slots) 19=SKULL_ITEM:3 '" + b + "' 20=SKULL_ITEM '" + c + "'", menu.toString());
        // Online status is carried by the display-name colour: green for b, red for c.
        assertEquals(ChatColor.GREEN + b, menu.getItem(19).getItemMeta().getDisplayName());
        assertEquals(ChatColor.RED + c, menu.getItem(20).getItemMeta().getDisplayName());
        assertEquals(clients, redisClients(), "Redis connection left open");

        // 36 friends: the heads run to the last slot, 53
        StringBuilder many = new StringBuilder(id(b).toString());
        // Thirty-five generated ids follow b, giving 36 friends. The check only requires that slot
        // 53 holds a head, not where the others sit.
        for (int i = 1; i < 36; i++) {
            many.append(", ").append(id(name("Fm")));
        }
        core().getJedis().hset(id(a).toString(), "friends", many.toString());
        // Running /f again opens a menu built from the longer list.
        server.command(pa, "/f");
        assertNotNull(pa.getOpenInventory().getItem(53));
    }

    @Test
    void onlineHeadClickConnectsToFriendsServer() {
        String a = name("Ka"), b = name("Kb"), c = name("Kc");
        // The key server:<uuid> holds the server a friend is on. Clicking that friend's head
        // connects to this value, Game-7.
        core().getJedis().set("server:" + id(b), "Game-7");
        Player pa = friends(a, b, c);
        // Slot 20 is the offline friend c: the click is not cancelled and sends no plugin message.
        assertFalse(out(() -> assertFalse(server.click(pa, 20).isCancelled())).contains("plugin message"));
        // Slot 19 is the online friend b: the click is cancelled, the Connect is sent, and only
        // then is the menu closed.
        String o = out(() -> assertTrue(server.click(pa, 19).isCancelled()));
        assertTrue(o.contains("[" + a + "] plugin message BungeeCord Connect Game-7\n[" + a + "] inventory closed"), o);
        // With the menu closed, getOpenInventory returns the player's own inventory.
        assertSame(pa.getInventory(), pa.getOpenInventory());
    }

    @Test
    void setrankAsPlayerNeedsRankAboveSix() {
        String ad = name("Ra"), sm = name("Rs"), t = name("Rt");
        Player pa = server.join(ad), ps = server.join(sm);
        server.join(t);
        user(ad).setRank(Rank.ADMIN);
        user(sm).setRank(Rank.SMOD);
        // The S.MOD is refused, and the target keeps MEMBER, the rank a new user starts with.
        assertTrue(out(() -> server.command(ps, "/setrank " + t + " MOD")).contains("[" + sm + "] Not enough permissions!"));
        assertEquals(Rank.MEMBER, user(t).getRank());
        // The rank argument matches regardless of case, so "mod" gives MOD. The reply uses the
        // rank's display name, Mod.
        assertTrue(out(() -> server.command(pa, "/setrank " + t + " mod")).contains("[" + ad + "] [Server] Successfully changed " + t + " rank to Mod"));
        assertEquals(Rank.MOD, user(t).getRank());
    }

    @Test
    void setrankFromConsoleByUuidOnlineAndOffline() {
        String on = name("Ro"), off = name("Rf");
        server.join(on);
        // From the console the target may be given as a UUID. For an online player the cached User
        // is changed.
        assertTrue(out(() -> server.dispatch("setrank " + id(on) + " OWNER")).contains("[CONSOLE] [Server] Successfully changed " + on + " rank to Owner"));
        assertEquals(Rank.OWNER, user(on).getRank());

        // off never joins, so its only record is this row with 5 coins.
        row(off, 5, "MEMBER", false);
        // For an offline target the rank is written straight to the row. The checks below show the
        // coins column is untouched and no User gets cached.
        server.dispatch("setrank " + id(off) + " DEVELOPER");
        assertEquals("DEVELOPER", sql("SELECT rank FROM users WHERE id=?", id(off).toString()));
        assertEquals(5, sql("SELECT coins FROM users WHERE id=?", id(off).toString()));
        assertFalse(Core.getUserManager().getUser(id(off)).isPresent());

        // by name, as the usage allows
        assertTrue(out(() -> server.dispatch("setrank " + on + " MOD")).contains("[CONSOLE] [Server] Successfully changed " + on + " rank to Mod"));
        // off is named here; the row seeded above holds that nick, and its rank goes from
        // DEVELOPER to ELITE.
        server.dispatch("setrank " + off + " ELITE");
        assertEquals("ELITE", sql("SELECT rank FROM users WHERE id=?", id(off).toString()));
    }

    @Test
    void coreRankCommandIsForOwnersAndDevelopers() {
        String ow = name("Qo"), ad = name("Qa"), t = name("Qt");
        Player po = server.join(ow), pa = server.join(ad);
        server.join(t);
        user(ow).setRank(Rank.OWNER);
        user(ad).setRank(Rank.ADMIN);
        // The namespaced label reaches the setrank in Core's own command registry. Here an ADMIN,
        // who may use the plain /setrank, is refused and the target stays MEMBER.
        server.command(pa, "/setrank:setrank " + t + " ELITE");
        assertEquals(Rank.MEMBER, user(t).getRank());
        server.command(po, "/setrank:setrank " + t + " ELITE");
        assertEquals(Rank.ELITE, user(t).getRank());
    }

    @Test
    void sqlPrintsFirstRowForOwnersOnlyAndNeedsWhere() {
        String ow = name("So"), ad = name("Sa"), x = name("Sx");
        row(x, 777, "MEMBER", false);
        Player po = server.join(ow), pa = server.join(ad);
        user(ow).setRank(Rank.OWNER);
        user(ad).setRank(Rank.ADMIN);
        // The whole statement goes between backticks as the command's argument.
        String q = "/sql `SELECT coins, rank FROM users WHERE nick='" + x + "'`";
        // For an owner the first row is printed after a line break, one "column: value" line per
        // selected column.
        assertTrue(out(() -> server.command(po, q)).contains("[" + ow + "] \ncoins: 777\nrank: MEMBER"));
        // The ADMIN runs the same query and gets no row printed.
        assertFalse(out(() -> server.command(pa, q)).contains("777"));
        // A statement without WHERE is refused before it runs.
        assertTrue(out(() -> server.command(po, "/sql `SELECT coins FROM users`")).contains("Not having a WHERE statement is not allowed"));

        // a statement that cannot be prepared gives no result, and -1 for an update
        Database db = core().getDatabase("core").get();
        // executeUpdate returns the changed-row count, 0 for an id that matches nothing.
        assertEquals(0, db.executeUpdate("UPDATE users SET coins=0 WHERE id='none'"));
        // Closing this database also affects /sql, which runs through it. Afterwards the same
        // update returns -1 and the owner's query reports that nothing came back.
        db.close();
        assertEquals(-1, db.executeUpdate("UPDATE users SET coins=0 WHERE id='none'"));
        assertTrue(out(() -> server.command(po, q)).contains("MySQL returned nothing!"));
    }

    @Test
    void disabledCommandIsCancelledWithItsMessage() {
        String n = name("Di");
        Player p = server.join(n);
        // The key includes the slash. While the command is disabled it is cancelled and the given
        // message is sent instead of the command's output.
        core().getCommandRegistry().disableCommand("/coins", "Coins are off");
        String o = out(() -> server.command(p, "/coins"));
        assertTrue(o.contains("[" + n + "] Coins are off") && !o.contains("You have"), o);
        // Re-enabling with the same key restores the normal reply.
        core().getCommandRegistry().enableCommand("/coins");
        assertTrue(out(() -> server.command(p, "/coins")).contains("You have"));
    }

    /**
     * Every handler sets playerOnly to false so the console may run it. Signatures differ in their
     * parameters, and probe4 also names a permission.
     */
    public static class Probe extends CommandBase {
        @Command(name = "probe0", playerOnly = false)
        public void zero() {
            // With no sender parameter it prints to standard out, so its captured line has no
            // [CONSOLE] prefix.
            System.out.println("probe0 ran");
        }

        @Command(name = "probe1", playerOnly = false)
        public void one(CommandSender sender) {
            sender.sendMessage("probe1 ran");
        }

        @Command(name = "probe2", playerOnly = false, args = 1)
        public void two(CommandSender sender, String[] args) {
            sender.sendMessage("probe2 " + args[0]);
        }

        @Command(name = "probe3", playerOnly = false)
        public void player(Player player) {
            player.sendMessage("probe3 ran");
        }

        @Command(name = "probe4", permission = "core.probe", playerOnly = false)
        public void restricted(CommandSender sender) {
            sender.sendMessage("probe4 ran");
        }
    }

    @Test
    void commandFrameworkChecksSenderArgsAndSignatures() {
        // Registering Probe adds its five annotated methods as commands.
        core().register(new Probe());
        Player p = server.join(name("Cf"));
        // /coins is player-only, so the console gets this refusal.
        assertTrue(out(() -> server.dispatch("coins")).contains("[CONSOLE] This is a player only command!"));
        // setrank needs two arguments; with one, the error is followed by the usage line.
        assertTrue(out(() -> server.dispatch("setrank abc"))
                .contains("[CONSOLE] Error running this command: Too few arguments!\n[CONSOLE] /setrank <name/uuid> <rank>"));
        String o = out(() -> {
            server.dispatch("probe0");
            server.dispatch("probe1");
            server.dispatch("probe2 x");
            server.command(p, "/probe3");
        });
        assertTrue(o.contains("probe0 ran\n[CONSOLE] probe1 ran\n[CONSOLE] probe2 x"), o);
        assertFalse(o.contains("probe3 ran"), o);
        // probe4 runs for the console, while a fresh player without core.probe gets the permission
        // message and no output from the handler.
        assertTrue(out(() -> server.dispatch("probe4")).contains("[CONSOLE] probe4 ran"));
        o = out(() -> server.command(p, "/probe4"));
        assertTrue(o.contains("You do not have permission") && !o.contains("probe4 ran"), o);
    }
}
