// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

/** A connected client: it holds its state, and what reaches the client is printed. */
public class Player implements HumanEntity, CommandSender, OfflinePlayer, InventoryHolder {

    private final String name;
    private final UUID id;
    private Location location;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private Inventory openInventory;
    private double health = 20;
    private int foodLevel = 20, level;
    private float exp;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean flying, allowFlight;
    private final Set<UUID> hidden = new HashSet<>();
    private final List<PotionEffect> potionEffects = new ArrayList<>();
    private Scoreboard scoreboard;
    private String listName;
    private Vector velocity = new Vector(0, 0, 0);
    private Player killer;

    public Player(String name, UUID id, Location location) {
        this.name = name;
        this.id = id;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return id;
    }

    /** No permission plug-in runs on the stand-in and no player is an operator, so players hold none. */
    public boolean hasPermission(String name) {
        return false;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(id) == this;
    }

    public void sendMessage(String message) {
        CraftServer.print(name, message);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(BaseComponent component) {
            Player.this.sendMessage(component.toLegacyText());
        }
    }

    public void kickPlayer(String message) {
        // No PlayerKickEvent is fired here, unlike Bukkit, where a handler can cancel the kick
        // before the player quits.
        CraftServer.print(name, "kicked: " + message);
        ((CraftServer) Bukkit.getServer()).quit(this);
    }

    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        String text = channel;
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
            if (channel.equals("BungeeCord") && in.readUTF().equals("Connect")) {
                text += " Connect " + in.readUTF();
            }
        } catch (IOException e) {
            text += " " + message.length + " bytes";
        }
        CraftServer.print(name, "plugin message " + text);
    }

    public void setPlayerListName(String name) {
        listName = name;
        CraftServer.print(this.name, "tab-list name: " + name);
    }

    public String getPlayerListName() {
        return listName;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        // Always succeeds and fires no PlayerTeleportEvent, while Bukkit fires one that a handler
        // can cancel.
        this.location = location.clone();
        CraftServer.print(name, "teleported to " + location);
        return true;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public <T> void playEffect(Location location, Effect effect, T data) {
        CraftServer.print(name, "effect " + effect + " " + data + " at " + location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        CraftServer.print(name, "opens " + inventory);
    }

    public Inventory getOpenInventory() {
        return openInventory != null ? openInventory : inventory;
    }

    public void closeInventory() {
        openInventory = null;
        CraftServer.print(name, "inventory closed");
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public double getHealth() {
        return health;
    }

    public double getMaxHealth() {
        return 20;
    }

    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
        }
        this.health = health;
    }

    public void damage(double amount) {
        // Only lowers health, floored at 0; reaching 0 kills nobody here, whereas in Bukkit the
        // player would die.
        health = Math.max(0, health - amount);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public void hidePlayer(Player player) {
        hidden.add(player.getUniqueId());
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        // Nothing in this stub adds effects, so this list is always empty.
        return new ArrayList<>(potionEffects);
    }

    public void removePotionEffect(PotionEffectType type) {
        potionEffects.removeIf(effect -> effect.getType() == type);
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
        CraftServer.print(name, "scoreboard " + scoreboard);
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
