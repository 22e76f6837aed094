/*
 * Exercises the core API on a test server: a joined player's User sending titles, a server connect
 * and effects, taking damage, healing and loading a stored row. It also covers UserManager's rank
 * filters, ItemBuilder, MathUtil.getRadius, PlayerUtils.launchPlayer, and the Config, YamlConfig
 * and YAMLConfiguration file handling. Assertions compare against text the test server prints and
 * against files written under the plugin data folder.
 */
package net.belreza.core;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.belreza.core.api.configuration.YamlConfig;
import net.belreza.core.api.permissions.Rank;
import net.belreza.core.api.user.User;
import net.belreza.core.api.user.UserManager;
import net.belreza.core.configuration.YAMLConfiguration;
import net.belreza.core.particles.EffectBuilder;
import net.belreza.core.particles.Effects;
import net.belreza.core.utils.Config;
import net.belreza.core.utils.ItemBuilder;
import net.belreza.core.utils.MathUtil;
import net.belreza.core.utils.PlayerUtils;

import org.apache.commons.io.FileUtils;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

/** The API other plug-ins call. */
class ApiTest extends ServerTest {

    @Test
    void userAndEffectsActOnThePlayer() {
        String n = name("Us");
        Player p = server.join(n);
        User u = user(n);
        // Everything the calls print is captured as one string, so the expected block below must
        // match their output in exactly this order.
        String o = out(() -> {
            u.send("Hi", "there");
            u.connect("Hub-2");
            Effects.createBlood(u);
            Effects.createJukebox(u, Material.RECORD_3);
            Effects.createFirework(u, EffectBuilder.fireworkBuilder().type(FireworkEffect.Type.STAR).color(Color.RED).trail(true).power(2));
        });
        // Expected trace: each title part, the Connect message on the BungeeCord channel, a step
        // sound 0.8 above the player's location, the record played at that location, and the
        // spawned firework with power 2, STAR in red and a trail.
        assertTrue(o.contains("[" + n + "] title packet TITLE: Hi\n[" + n + "] title packet SUBTITLE: there\n"
                + "[" + n + "] plugin message BungeeCord Connect Hub-2\n"
                + "[world] effect STEP_SOUND REDSTONE_BLOCK at world,0.5,64.8,0.5,0.0,0.0\n"
                + "[" + n + "] effect RECORD_PLAY RECORD_3 at world,0.5,64.0,0.5,0.0,0.0\n"
                + "[world] spawn Firework at world,0.5,64.0,0.5,0.0,0.0\n"
                + "[firework] power 2 [STAR[" + Color.RED + "] trail]"), o);

        // Worked numbers: 20 - 5 = 15, plus 3 gives 18; healing 5 more stops at 20 instead of
        // reaching 23.
        u.damage(5);
        u.heal(3);
        assertEquals(18, p.getHealth());
        u.heal(5);
        assertEquals(20, p.getHealth());
        u.kill();
        assertEquals(0, p.getHealth());
        ItemBuilder item = new ItemBuilder(Material.DIAMOND, "Gem");
        item.build();
        u.setItem(4, item);
        assertEquals("DIAMOND 'Gem'", p.getInventory().getItem(4).toString());

        row(n, 4321, "MOD", false);
        u.load();
        assertEquals(4321, u.getCoins());
        assertEquals(Rank.MOD, u.getRank());
        // User.load puts this instance into the manager's set in place of loadUser's fresh copy,
        // so lookups still return u.
        assertSame(u, user(n));
    }

    /**
     * Narrows a manager result to this test's users, since the manager can hold others. retainAll
     * works by instance, as User defines no equals, and it changes and returns the passed set.
     */
    private static Set<User> ours(Set<User> found, List<User> ours) {
        found.retainAll(ours);
        return found;
    }

    @Test
    void userManagerFiltersByRank() {
        String m = name("Um"), a = name("Ua"), o = name("Uo");
        server.join(m);
        server.join(a);
        server.join(o);
        user(a).setRank(Rank.ADMIN);
        user(o).setRank(Rank.OWNER);
        List<User> all = Arrays.asList(user(m), user(a), user(o));
        UserManager um = Core.getUserManager();
        // By-rank matching compares the Rank constant, while above and under compare getId, so
        // OWNER's id must exceed ADMIN's and the unchanged user's id must be below it.
        assertEquals(Collections.singleton(user(a)), ours(um.getUsersByRank(Rank.ADMIN), all));
        assertEquals(Collections.singleton(user(o)), ours(um.getUsersAboveRank(Rank.ADMIN), all));
        assertEquals(Collections.singleton(user(m)), ours(um.getUsersUnderRank(Rank.ADMIN), all));
    }

    @Test
    void itemBuilderMathUtilAndPlayerUtils() {
        // Data value 3 shows up as SKULL_ITEM:3, and setOwner and addLine end up as the SkullMeta
        // owner and lore.
        ItemStack skull = new ItemBuilder(Material.SKULL_ITEM, "Head", new ArrayList<>(), 0, (short) 3).setOwner("Bob").addLine("l1").build();
        assertEquals("SKULL_ITEM:3 'Head'", skull.toString());
        assertEquals("Bob", ((SkullMeta) skull.getItemMeta()).getOwner());
        assertEquals(Arrays.asList("l1"), skull.getItemMeta().getLore());

        World w = new World("w");
        // Each block maps to 1 minus its centre's distance over the radius: 1 at the centre, 0.5
        // one block away, 1 - sqrt(2)/2 diagonally, and 0 two blocks away on the edge.
        Map<Block, Double> blocks = MathUtil.getRadius(new Location(w, 0.5, 64.5, 0.5), 2, 0);
        assertEquals(13, blocks.size());
        assertEquals(1.0, blocks.get(w.getBlockAt(0, 64, 0)));
        assertEquals(0.5, blocks.get(w.getBlockAt(1, 64, 0)));
        assertEquals(1 - Math.sqrt(2) / 2, blocks.get(w.getBlockAt(-1, 64, -1)), 1e-9);
        assertEquals(0.0, blocks.get(w.getBlockAt(0, 64, -2)));
        // Off-centre case: x -0.75 and block -3's centre at -2.5 are 1.75 apart, giving 1 -
        // 1.75/1.9.
        blocks = MathUtil.getRadius(new Location(w, -0.75, 64.5, 0.5), 1.9, 0);
        assertEquals(10, blocks.size());
        assertEquals(1 - 1.75 / 1.9, blocks.get(w.getBlockAt(-3, 64, 0)), 1e-9);

        Player p = server.join(name("Pu"));
        PlayerUtils.launchPlayer(p, true, 2, new Vector(1, 9, 0), 0.5, 1.2, 0.4);
        // With the flag true, x comes out as 1 times 2 and y as 1.2, while z stays 0.
        assertEquals("2.0,1.2,0.0", p.getVelocity().getX() + "," + p.getVelocity().getY() + "," + p.getVelocity().getZ());
        PlayerUtils.launchPlayer(p, false, 2, new Vector(0.5, 0.1, 0), 0, 1.2, 0.4);
        // With the flag false, both a small upward direction and a zero vector end with y 0.6.
        assertEquals(0.6, p.getVelocity().getY(), 1e-9);
        PlayerUtils.launchPlayer(p, false, 2, new Vector(0, 0, 0), 0, 1.2, 0.4);
        assertEquals(0.6, p.getVelocity().getY(), 1e-9);
    }

    @Test
    void configsCopyDefaultsAndOverwrite() throws Exception {
        File file = new File(core().getDataFolder(), "config.yml");
        FileUtils.write(file, "prime: true\n", UTF_8);
        // Without the third argument the stored prime survives and missing defaults such as format
        // are added; passing true rewrites the file from defaults, turning prime false.
        assertTrue(new Config(core(), "config.yml").getBoolean("prime"));
        assertTrue(FileUtils.readFileToString(file, UTF_8).contains("format: '{rank}{player}"));
        assertFalse(new Config(core(), "config.yml", true).getBoolean("prime"));
        assertTrue(FileUtils.readFileToString(file, UTF_8).contains("prime: false"));

        File yml = new File(core().getDataFolder(), "sub/y.yml");
        FileUtils.write(yml, "a: 5\n", UTF_8);
        YamlConfiguration defaults = new YamlConfiguration();
        defaults.set("a", 1);
        defaults.set("b", 2);
        // With false the stored a of 5 is kept and the default b is appended; with true, a returns
        // to the default 1.
        assertEquals(5, new YamlConfig(yml, defaults, false).getInt("a"));
        assertEquals("a: 5\nb: 2\n", FileUtils.readFileToString(yml, UTF_8));
        assertEquals(1, new YamlConfig(yml, defaults, true).getInt("a"));
        File fresh = new File(core().getDataFolder(), "new/y.yml");
        // A missing file in a missing folder is created holding every default.
        assertEquals(2, new YamlConfig(fresh, defaults, false).getInt("b"));
        assertEquals("a: 1\nb: 2\n", FileUtils.readFileToString(fresh, UTF_8));

        File db = new File(core().getDataFolder(), "database.yml");
        // Deleting database.yml makes YAMLConfiguration recreate it, and its database value arc
        // matches the one UserManager's pool opens.
        assertTrue(db.delete());
        YAMLConfiguration database = new YAMLConfiguration(core(), "database");
        assertEquals("arc", database.getConfig().getString("database"));
        database.getConfig().set("port", 3307);
        database.save();
        // save persists the change, since a fresh instance reads port 3307 back.
        assertEquals(3307, new YAMLConfiguration(core(), "database").getConfig().getInt("port"));
    }
}
