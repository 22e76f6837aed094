package net.belreza.core.api.user;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.belreza.core.Core;
import net.belreza.core.api.menu.Menu;
import net.belreza.core.api.permissions.Rank;
import net.belreza.core.utils.ItemBuilder;
import net.md_5.bungee.api.chat.TextComponent;
import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Per-player data cached by UserManager. Every method that goes through toPlayer() needs the
 * player online and throws NullPointerException otherwise.
 */
public class User {

    private UUID id;

    private Rank rank;
    private double multiplier;
    private int coins;
    private Map<String, String> purchasedKits;
    private boolean prime;

    {
        // Defaults for a player with no stored row: MEMBER rank, multiplier 1, 1200 coins, no kits
        // and not prime.
        rank = Rank.MEMBER;
        multiplier = 1;
        coins = 1200;
        purchasedKits = new HashMap<>();
    }

    /**
     * Initializes new instance of {@link User}.
     * This is automatically handled by the {@link UserManager}.
     *
     * @param id The user's UUID
     */
    User(UUID id) {
        this.id = id;
    }

    /**
     * Converts user to Bukkit player.
     *
     *  @return The player or null if not online.
     */
    public Player toPlayer() {
        return Bukkit.getPlayer(id);
    }

    /**
     * Sends message to the player ID.
     *
     * @see Player#sendMessage(String)
     * @param message The message to send.
     */
    @Deprecated
    public void sendMessage(String message) {
        // Same as send(String). Fails if the player is offline.
        toPlayer().sendMessage(message);
    }

    /**
     * Sends message as Textcomponent.
     *
     * @see Player#spigot()
     * @param message The Textcomponent.
     */
    public void send(TextComponent message) {
        toPlayer().spigot().sendMessage(message);
    }

    /**
     * Sends message to the player ID.
     *
     * @see Player#sendMessage(String)
     * @param message The message to send.
     */
    public void send(String message) {
        toPlayer().sendMessage(message);
    }

    /**
     * Sets the users' scoreboard
     *
     * @param scoreboard The scoreboard to set
     */
    public void send(Scoreboard scoreboard) {
        toPlayer().setScoreboard(scoreboard);
    }

    /**
     * Sends titles.
     *
     * @param title The Title
     * @param subtitle The subtitle
     */
    public void send(String title, String subtitle) {
        PacketPlayOutTitle playOutTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, new ChatComponentText(title));
        PacketPlayOutTitle playOutSubTitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, new ChatComponentText(subtitle));
        send(playOutTitle);
        send(playOutSubTitle);
    }

    /**
     * Sends the player a packet
     *
     * @param packet The packet to send
     */
    public void send(Packet<?> packet) {
        ((CraftPlayer) toPlayer()).getHandle().playerConnection.sendPacket(packet);
    }
    

    /**
     * Set an item in the players inventory.
     *
     *  @param slot The slot of the item
     *  @param itemBuilder The itemBuilder
     */
    public void setItem(int slot, ItemBuilder itemBuilder) {
        // The slot uses the player inventory's numbering, where 0-8 is the hotbar.
        toPlayer().getInventory().setItem(slot, itemBuilder.getItemStack());
    }

    /**
     * Teleports the player to location.
     *
     * @see Player#teleport(Location)
     * @param location The target location.
     */
    public void teleport(Location location) {
        toPlayer().teleport(location);
    }

    /**
     * Damages the player.
     *
     * @param amount The amount to damage.
     */
    public void damage(double amount) {
        toPlayer().damage(amount);
    }

    /**
     * Heals the player.
     *
     * @param amount The amount to heal.
     */
    public void heal(double amount) {
        // Bukkit's setHealth accepts only 0 up to max health, so the result is capped at max health.
        toPlayer().setHealth(Math.min(toPlayer().getHealth()+amount, toPlayer().getMaxHealth()));
    }

    /**
     * Kills the user
     */
    public void kill() {
        // 500 damage is far above the default 20 health.
        toPlayer().damage(500);
    }

    /**
     * Saves the user to SQL
     */
    public void save() {
        // Once the write succeeds, saveUser also removes this user from the manager's cache.
        Core.getUserManager().saveUser(this);
    }

    /**
     * Loads the user and their attributes.
     */
    public void load() {
        // loadUser caches a new User instance; this object takes its fields and its place in the
        // cache.
        UserManager manager = Core.getUserManager();
        manager.loadUser(id).ifPresent(user -> {
            rank = user.rank;
            multiplier = user.multiplier;
            coins = user.coins;
            purchasedKits = user.purchasedKits;
            prime = user.prime;
            manager.users.remove(user);
            manager.users.add(this);
        });
    }

    /**
     * Kicks the user.
     *
     * @param kickMessage the message to kick the user with
     */
    public void kick(String kickMessage) {
        toPlayer().kickPlayer(kickMessage);
    }

    /**
     * Opens a menu for the user
     *
     * @param menu The menu to open
     */
    public void open(Menu menu) { toPlayer().openInventory(menu.getInventory());   }

    /**
     * Sends the user to a particular server over BungeeCord
     *
     * @param server The server to send the user to
     */
    public void connect(String server) {
        // Uses BungeeCord's plugin-message layout: the "Connect" subchannel and then the server
        // name, both written as UTF strings. The plugin needs the BungeeCord outgoing channel
        // registered.
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("Connect");
        out.writeUTF(server);
        toPlayer().sendPluginMessage(Core.getInstance(), "BungeeCord", out.toByteArray());
    }

    /**
     * Get user name.
     *
     * @return The user name.
     */
    public String getName() {
        // Reads the live player name, so it throws when the player is offline.
        // UserManager.getUser(String) calls this only for users whose player is online.
        return toPlayer().getName();
    }

    /**
     * Get user ID.
     *
     * @return The user ID.
     */
    public UUID getId() {
        return id;
    }

    /**
     * Get users coins.
     *
     * @return The players coins
     */
    public int getCoins() {
        return coins;
    }

    /**
     * Set users coins.
     *
     * @param coins The coins to set
     */
    public void setCoins(int coins) {
        this.coins = coins;
    }

    /**
     * Get users rank enum
     *
     * @return The users rank
     */
    public Rank getRank() {
        return rank;
    }

    /**
     * Set the players ranks
     *
     * @param rank The rank to set
     */
    public void setRank(Rank rank) {
        this.rank = rank;
    }

    /**
     * Get users multiplier
     *
     * @return The users multiplier
     */
    public double getMultiplier() {
        return multiplier;
    }

    /**
     * Set the players multiplier
     *
     * @param multiplier The multiplier to set
     */
    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    /**
     * Get user purchased kits
     *
     * @return The purchased kits
     */
    public String getPurchasedKits() {
        // Serialised as "game:kit;" pairs, so {sw=archer} becomes "sw:archer;" and an empty map
        // becomes "". Order follows HashMap iteration. loadUser parses this format, so names must
        // not contain ':' or ';'.
        String str = "";
        for (Map.Entry<String, String> kits : purchasedKits.entrySet()) {
            str += kits.getKey() + ":" + kits.getValue() + ";";
        }

        return str;
    }

    /**
     * Add a purchased kit
     *
     * @param game The game
     * @param name The name of the kit
     */
    public void addPurchasedKit(String game,  String name) {
        // Each game holds one kit, so adding a second kit for the same game replaces the first.
        purchasedKits.put(game, name);
    }

    /**
     * Set the players kits
     *
     * @param purchasedKits The list of kits
     */
    public void setPurchasedKits(HashMap<String, String> purchasedKits) {
        // Keeps the given map itself, so later changes made by the caller show up here.
        this.purchasedKits = purchasedKits;
    }

    /**
     * Is the player prime?
     *
     * @return True if yes, False if no
     */
    public boolean isPrime() {
        return prime;
    }

    /**
     * Set whether the player is prime
     *
     * @param prime T or F
     */
    public void setPrime(boolean prime) {
        this.prime = prime;
    }


}
