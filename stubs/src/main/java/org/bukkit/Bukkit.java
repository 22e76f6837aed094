// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

    private static CraftServer server;

    public static void setServer(CraftServer server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static Player getPlayer(UUID id) {
        return server.players.get(id);
    }

    /**
     * Spigot also falls back to the closest name that starts with the given text; this stub
     * matches only whole names, ignoring case.
     */
    public static Player getPlayer(String name) {
        return getOnlinePlayers().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static OfflinePlayer getOfflinePlayer(UUID id) {
        return getPlayer(id) != null ? getPlayer(id) : new OfflinePlayer.Offline(id, server.names.get(id));
    }

    public static OfflinePlayer getOfflinePlayer(String name) {
        return getOfflinePlayer(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
    }

    public static int broadcastMessage(String message) {
        CraftServer.print("broadcast", message);
        return getOnlinePlayers().size();
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }

    public static World getWorld(String name) {
        return server.worlds.get(name);
    }

    public static World createWorld(WorldCreator creator) {
        return server.worlds.computeIfAbsent(creator.name(), World::new);
    }

    /**
     * Spigot saves the world first when save is true; this stub ignores save and only drops the
     * map entry.
     */
    public static boolean unloadWorld(String name, boolean save) {
        return server.worlds.remove(name) != null;
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static Messenger getMessenger() {
        return server.messenger;
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.scoreboardManager;
    }
}
