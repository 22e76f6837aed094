/*
 * Ties the player lifecycle to the user manager. Pre-login loads the player's User and may refuse
 * entry, join colors the tab-list name, chat builds each line from the "format" config string, and
 * quit saves the user. Chat and quit only act when the manager returns a User for the player;
 * otherwise they do nothing.
 */
package net.belreza.core.event;

import java.util.Optional;

import net.belreza.core.Core;
import net.belreza.core.api.user.User;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Listeners implements Listener {

    /**
     * Same text as Commands.SERVER_PREFIX, used here for the prime kick message.
     */
    public static final String PREFIX = ChatColor.BLUE + "[Server] " + ChatColor.GRAY;

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Every joining player gets a yellow tab-list name, whatever their rank.
        event.getPlayer().setPlayerListName(ChatColor.YELLOW + event.getPlayer().getName());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // If no User is held for the player, nothing is saved.
        Optional<User> optional = Core.getUserManager().getUser(event.getPlayer().getUniqueId());
        if(!optional.isPresent()) return;
        Core.getUserManager().saveUser(optional.get());
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Optional<User> optional = Core.getUserManager().getUser(event.getPlayer().getUniqueId());
        if(!optional.isPresent()) return;

        // Ranks with an id of 7 and above may use color codes in chat
        if(optional.get().getRank().getId() >= 7) {
            event.setFormat(ChatColor.translateAlternateColorCodes('&', Core.getInstance().getConfig().getString("format"))
                    .replace("{player}", event.getPlayer().getName())
                    .replace("{rank}", ChatColor.translateAlternateColorCodes('&', optional.get().getRank().getPrefix()))
                    .replace("{message}", ChatColor.translateAlternateColorCodes('&', event.getMessage()).replace("%", "%%")));
        }
        // Default Chat
        else {
            // For other ranks the message is inserted as typed, but '%' is still doubled.
            event.setFormat(ChatColor.translateAlternateColorCodes('&', Core.getInstance().getConfig().getString("format"))
                    .replace("{player}", event.getPlayer().getName())
                    .replace("{rank}", ChatColor.translateAlternateColorCodes('&', optional.get().getRank().getPrefix()))
                    .replace("{message}", event.getMessage().replace("%", "%%")));
        }
    }

    @EventHandler
    public void onLogin(AsyncPlayerPreLoginEvent event) {
        // Players are refused while Core reports that it has not finished loading.
        if(!Core.getInstance().isLoaded())
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, ChatColor.GRAY + "Server is currently starting!");

        // A load failure refuses the login, because the later steps need the User.
        Optional<User> optional = Core.getUserManager().loadUser(event.getUniqueId());
        if(!optional.isPresent()) {
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, ChatColor.RED + "Couldn't load MySQL information!");
            return;
        }

        User user = optional.get();

        // A prime server only admits users whose record is marked prime.
        if(!user.isPrime() && Core.getInstance().isPrime()) {
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, ChatColor.GRAY + "You must verify your account to play prime!"
                    + "\n" + Listeners.PREFIX + "Please see " + ChatColor.BLUE.toString() + ChatColor.UNDERLINE + "https://network.example/prime");
        }
    }
}
