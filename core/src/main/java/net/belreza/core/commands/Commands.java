/*
 * Handles a set of in-game commands, each bound by its @Command annotation: the coin balance,
 * sending the player to Lobby-1, a friends menu and rank changes. Most handlers look the caller up
 * in Core's user manager and return silently when no User is found. The friends menu reads a
 * comma-separated UUID list from a Redis hash keyed by the player's UUID and shows one head per
 * friend. setrank takes one of three paths: an in-game sender with a rank id above 6 edits a
 * connected user, the console loads, edits and saves an offline player, or the console edits an
 * online player's cached user.
 */
package net.belreza.core.commands;

import java.io.IOException;
import java.util.Collections;
import java.util.Optional;
import java.util.UUID;

import net.belreza.core.Core;
import net.belreza.core.api.commands.Command;
import net.belreza.core.api.commands.CommandBase;
import net.belreza.core.api.permissions.Rank;
import net.belreza.core.api.user.User;
import net.belreza.core.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.Response;

public class Commands extends CommandBase {

    /**
     * Blue tag followed by gray, so any text appended after it starts out gray.
     */
    public static final String SERVER_PREFIX = ChatColor.BLUE + "[Server] " + ChatColor.GRAY;

    /*
     *  CoinCommand displays a player's coins and multiplier
     */
    @Command(name = "coins")
    public void onCoinsCommand(Player player, String[] args) {
        // This looks the user up by UUID, while leave and lobby look the user up by name.
        Optional<User> optional = Core.getUserManager().getUser(player.getUniqueId());
        if(!optional.isPresent()) return;
        User user = optional.get();
        user.send(SERVER_PREFIX + "You have " + ChatColor.BLUE + user.getCoins() + ChatColor.GRAY + " coins with a " + ChatColor.BLUE + "x" + user.getMultiplier() + ChatColor.GRAY + " multiplier!");

    }

    /*
     *  LeaveCommand simply brings a player to lobby-1
     */
    @Command(name = "leave", playerOnly = true)
    public void onLeaveCommand(Player player, String[] args) {
        // If no User is found, the command ends without any reply to the player.
        Optional<User> optional = Core.getUserManager().getUser(player.getName());
        if(!optional.isPresent()) return;
        User user = optional.get();
        // The message says "Attempting" because this handler does not check whether the connect
        // call succeeded.
        user.connect("Lobby-1");
        user.send(SERVER_PREFIX + "Attempting to send you to" + ChatColor.BLUE + " Lobby-1");
    }

    /*
     *  LobbyCommand simply brings a player to lobby-1
     */
    @Command(name = "lobby", playerOnly = true)
    public void onLobbyCommand(Player player, String[] args) {
        // Same steps as the leave command, so the two names act as aliases.
        Optional<User> optional = Core.getUserManager().getUser(player.getName());
        if(!optional.isPresent()) return;
        User user = optional.get();
        user.connect("Lobby-1");
        user.send(SERVER_PREFIX + "Attempting to send you to" + ChatColor.BLUE + " Lobby-1");
    }

    /*
     *  FriendsCommand checks the players data to see a list of their friends
     */
    @Command(name = "f")
    public void onFriendsCommand(Player player, String[] args) {
        // Connects to the local Redis server on port 6379. The third argument is a timeout in
        // milliseconds: 30 * 60 = 1800 ms. The connection is closed when the try block ends.
        try (Jedis jedis = new Jedis("127.0.0.1", 6379, 30 * 60)) {
            // The hget is only queued here, and its Response holds no value until the pipeline is
            // synced.
            Pipeline pipeline = jedis.pipelined();
            Response<String> friendsResponse = pipeline.hget(player.getUniqueId().toString(), "friends");

            // sync has to run before friendsResponse.get(), because reading the Response earlier
            // fails.
            pipeline.sync();

            String f = friendsResponse.get();

            String[] friends;

            // The value is split on a comma followed by a space, so "a, b" gives two entries; a
            // missing or empty field gives none and the menu opens empty.
            if(f != null && !(f.isEmpty()))
                friends = f.split(", ");
            else
                friends = new String[0];

            // The menu has 54 slots, six rows of nine. Slot 19 is row 2, column 1 (zero-based), so
            // slots 19 to 53 hold at most 35 friends.
            Inventory inventory = Bukkit.createInventory(player, 54, "Friends");
            int i = 19;
            for(String friend : friends) {
                // Friends past the menu's last slot are left out.
                if(i >= inventory.getSize()) break;
                // Each entry must be a UUID string, because UUID.fromString throws on anything
                // else and that ends the command before the menu opens.
                UUID uuid = UUID.fromString(friend);
                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(uuid);

                // Online friends get a green name and data value 3; offline friends get a red name
                // and data value 0. Both heads are set to the friend's skin through setOwner.
                if(offlinePlayer.isOnline()) {
                    inventory.setItem(i, new ItemBuilder(Material.SKULL_ITEM, ChatColor.GREEN + offlinePlayer.getName(), Collections.emptyList(), 1, (short) 3).setOwner(offlinePlayer.getName()).build());
                    System.out.println("Success!");
                }
                else {
                    inventory.setItem(i, new ItemBuilder(Material.SKULL_ITEM, ChatColor.RED + offlinePlayer.getName(), Collections.emptyList(), 1, (short) 0).setOwner(offlinePlayer.getName()).build());
                    System.out.println("Offline!");
                }
                i++;
            }

            player.openInventory(inventory);
            // The Jedis connection itself is closed by the try-with-resources block; this closes
            // only the pipeline.
            pipeline.close();
        } catch (IOException e) {
            // An IOException from the resources is printed and the player gets no reply.
            e.printStackTrace();
        }
    }

    /*
     *  RankCommand sets a player's rank by either the console OR someone with a rank id above 6
     */
    @Command(name = "setrank", playerOnly = false, usage = "/setrank <name/uuid> <rank>", args = 2)
    public void onRankCommand(CommandSender sender, String[] args) {
        // A Player sender must pass the rank check; any other sender, such as the console, skips
        // it.
        if(sender instanceof Player) {
            Player player = (Player) sender;

            Optional<User> optional = Core.getUserManager().getUser(player.getName());
            if (!optional.isPresent()) return;
            User user = optional.get();

            // Only ranks with an id above 6 may change ranks
            if (user.getRank().getId() > 6) {

                // The player path only finds targets by name among users the manager already
                // holds.
                Optional<User> optionalTarget = Core.getUserManager().getUser(args[0]);
                if (!optionalTarget.isPresent()) {
                    player.sendMessage(ChatColor.RED + "Player must be connected to set their rank!");
                    return;
                }
                User userTarget = optionalTarget.get();

                // Change rank
                userTarget.setRank(Rank.valueOf(args[1].toUpperCase()));
                // The reply reads the rank back from the target. Rank names are upper-cased first,
                // so "admin" matches ADMIN; a name that matches no Rank makes valueOf throw before
                // this line runs.
                player.sendMessage(SERVER_PREFIX + "Successfully changed " + ChatColor.BLUE + userTarget.getName() + ChatColor.GRAY + " rank to " + ChatColor.BLUE + userTarget.getRank().getName());
            }
            else {
                player.sendMessage(ChatColor.RED + "Not enough permissions!");
            }
        }
        else {
            // We have to check if the user is offline before using load user
            // A name holds no '-', so only a UUID is parsed as one.
            OfflinePlayer offlinePlayer = args[0].contains("-") ? Bukkit.getOfflinePlayer(UUID.fromString(args[0])) : Bukkit.getOfflinePlayer(args[0]);
            // An offline target is loaded from storage, changed and saved right away. An online
            // target is changed in memory only and gets saved by the quit listener.
            if(!offlinePlayer.isOnline()) {
                Optional<User> optionalTarget = Core.getUserManager().loadUser(offlinePlayer.getUniqueId());
                if (!optionalTarget.isPresent()) {
                    sender.sendMessage(ChatColor.RED + "Player not found!");
                    return;
                }
                User userTarget = optionalTarget.get();

                // Change rank
                userTarget.setRank(Rank.valueOf(args[1].toUpperCase()));
                // Saving is needed here because the player is not online, so no quit event will
                // store the new rank.
                userTarget.save();
            }
            else {
                Optional<User> optionalTarget = Core.getUserManager().getUser(offlinePlayer.getUniqueId());
                if (!optionalTarget.isPresent()) {
                    sender.sendMessage(ChatColor.RED + "Player must be connected to set their rank via name!");
                    return;
                }
                User userTarget = optionalTarget.get();

                // Change rank
                userTarget.setRank(Rank.valueOf(args[1].toUpperCase()));
                // No save happens on this path; the change persists when Listeners.onQuit saves
                // the user.
                sender.sendMessage(SERVER_PREFIX + "Successfully changed " + ChatColor.BLUE + userTarget.getName() + ChatColor.GRAY + " rank to " + ChatColor.BLUE + userTarget.getRank().getName());
            }
        }
    }
}
