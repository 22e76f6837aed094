package net.belreza.core.listeners;

import net.belreza.core.Core;
import net.belreza.core.api.user.User;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerJoin implements Listener {

	@EventHandler
	public void playerJoin(PlayerJoinEvent e) {
		// Takes the user loaded at pre-login, then sets the tab-list name as prefix, a space and the
		// name in yellow.
		User user = Core.getCore().getUserManager().getUser(e.getPlayer().getUniqueId()).get();
		
		user.toPlayer()
			.setPlayerListName(
				user.getRank().getPrefix() + " " + 
				ChatColor.YELLOW + user.getName());
	}

	@EventHandler
    public void onLogin(PlayerLoginEvent event) {
        // Checked at login so a player who is not listed is turned away before joining.
        if (Core.getCore().getWhitelist().hasWhitelist() &&
                !Core.getCore().getWhitelist().getWhitelisted().contains(event.getPlayer().getUniqueId())) {
            event.disallow(PlayerLoginEvent.Result.KICK_WHITELIST,
                    ChatColor.RED.toString() + ChatColor.BOLD + "This server is whitelisted!");
        }
    }

}
