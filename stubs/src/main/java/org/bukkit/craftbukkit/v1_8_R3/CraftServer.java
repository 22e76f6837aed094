// Stand-in for the Spigot 1.8.8 server (stubs/): it hosts the plug-ins and plays the clients that the console names.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandMap;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public final class CraftServer implements Server {

    private final CommandMap commandMap = new CommandMap();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    public final Map<UUID, Player> players = new LinkedHashMap<>();
    public final Map<UUID, String> names = new HashMap<>();
    public final Map<String, World> worlds = new HashMap<>();
    public final List<JavaPlugin> plugins = new ArrayList<>();
    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final Messenger messenger = new Messenger();
    public final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private boolean stopped;

    static {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
    }

    public CraftServer() {
        Bukkit.setServer(this);
        worlds.put("world", new World("world"));
    }

    /** What reaches a client, the proxy or the console: one line, naming whom it reached. */
    public static void print(String who, String what) {
        System.out.println("[" + who + "] " + ChatColor.stripColor(what));
    }

    /** Enables every plug-in whose plugin.yml is on the class path or in a jar in plugins/, in depend order. */
    @SuppressWarnings("unchecked")
    public void loadPlugins() throws Exception {
        List<URL> jars = new ArrayList<>();
        File[] files = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : files == null ? new File[0] : files) {
            jars.add(jar.toURI().toURL());
        }
        ClassLoader loader = new URLClassLoader(jars.toArray(new URL[0]), Thread.currentThread().getContextClassLoader());
        List<Map<String, Object>> found = new ArrayList<>();
        // Any plugin.yml on the class path is loaded too, while CraftBukkit loads plug-ins only
        // from jars in the plugins folder.
        for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
            try (InputStream in = url.openStream()) {
                Map<String, Object> description = new Yaml().load(in);
                description.put("base", url.toString().substring(0, url.toString().length() - "plugin.yml".length()));
                found.add(description);
            }
        }
        while (!found.isEmpty()) {
            // A plug-in whose depend list names nothing loadable stops all loading with an
            // exception; CraftBukkit instead logs the unknown dependency and loads the rest.
            Map<String, Object> next = found.stream()
                    .filter(d -> ((List<String>) d.getOrDefault("depend", Collections.emptyList())).stream()
                            .allMatch(name -> plugins.stream().anyMatch(p -> p.getName().equals(name))))
                    .findFirst().orElseThrow(() -> new IllegalStateException("Unknown dependency in " + found));
            found.remove(next);
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) next.get("main")).newInstance();
            plugin.init((String) next.get("name"), (String) next.get("base"));
            plugins.add(plugin);
            plugin.getLogger().info("Enabling " + plugin.getName() + " v" + next.get("version"));
            plugin.onEnable();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        if (!stopped) {
            stopped = true;
            for (int i = plugins.size() - 1; i >= 0; i--) {
                plugins.get(i).getLogger().info("Disabling " + plugins.get(i).getName());
                plugins.get(i).onDisable();
            }
        }
    }

    /** A console line: a client stand-in verb, or else a command dispatched as the console. */
    public void dispatch(String line) {
        String[] words = line.trim().split(" ", 3);
        switch (words[0]) {
            case "join": join(words[1]); break;
            case "quit": quit(player(words[1])); break;
            case "chat": chat(player(words[1]), words[2]); break;
            case "cmd": command(player(words[1]), words[2]); break;
            case "click": click(player(words[1]), Integer.parseInt(words[2])); break;
            case "die": die(player(words[1]), words.length > 2 ? player(words[2]) : null); break;
            case "move":
                String[] xyz = words[2].split(" ");
                move(player(words[1]), Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
                break;
            case "tick": tick(words.length > 1 ? Integer.parseInt(words[1]) : 1); break;
            case "stop": stop(); break;
            default: commandMap.dispatch(console, line);
        }
    }

    private Player player(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** Pre-login, login and join; returns null when the player is kicked on the way. */
    public Player join(String name) {
        UUID id = Bukkit.getOfflinePlayer(name).getUniqueId();
        AsyncPlayerPreLoginEvent preLogin = new AsyncPlayerPreLoginEvent(name, id);
        // Runs on the caller's thread; CraftBukkit fires the pre-login event off the main thread.
        pluginManager.callEvent(preLogin);
        if (preLogin.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            print(name, "kicked: " + preLogin.getKickMessage());
            return null;
        }
        Player player = new CraftPlayer(name, id, new Location(worlds.get("world"), 0.5, 64, 0.5));
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            print(name, "kicked: " + login.getKickMessage());
            return null;
        }
        players.put(id, player);
        names.put(id, name);
        PlayerJoinEvent join = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null) {
            Bukkit.broadcastMessage(join.getJoinMessage());
        }
        return player;
    }

    /** The player is still online while PlayerQuitEvent runs. */
    public void quit(Player player) {
        PlayerQuitEvent quit = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(quit);
        players.remove(player.getUniqueId());
        if (quit.getQuitMessage() != null) {
            Bukkit.broadcastMessage(quit.getQuitMessage());
        }
    }

    public void chat(Player player, String message) {
        AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, message);
        // Fired synchronously on the console thread, and the formatted line is printed once rather
        // than sent to each online player.
        pluginManager.callEvent(chat);
        if (!chat.isCancelled()) {
            print("chat", String.format(chat.getFormat(), player.getName(), chat.getMessage()));
        }
    }

    /** A command a player types, with its leading slash. */
    public void command(Player player, String message) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            commandMap.dispatch(player, event.getMessage().substring(1));
        }
    }

    /** A click on a slot of the inventory the player has open. */
    public InventoryClickEvent click(Player player, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot);
        pluginManager.callEvent(event);
        return event;
    }

    public void die(Player player, Player killer) {
        player.setKiller(killer);
        PlayerDeathEvent death = new PlayerDeathEvent(player, player.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
        pluginManager.callEvent(death);
        if (death.getDeathMessage() != null) {
            Bukkit.broadcastMessage(death.getDeathMessage());
        }
    }

    /** A cancelled move puts the player back where they came from. */
    public void move(Player player, double x, double y, double z) {
        Location from = player.getLocation();
        PlayerMoveEvent move = new PlayerMoveEvent(player, from, new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch()));
        pluginManager.callEvent(move);
        player.teleport(move.isCancelled() ? from : move.getTo());
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }
}
