/*
 * Listens for asynchronous chat and rewrites its format as the sender's name, then the message
 * text. Any rank other than MEMBER also gets its prefix in brackets before the name.
 */
package net.belreza.core.listeners;

import net.belreza.core.Core;
import net.belreza.core.api.permissions.Rank;
import net.belreza.core.api.user.User;
import net.belreza.core.util.Color;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// get() throws if no user is loaded under this player name, and then the format is left
		// unchanged.
		User user = Core.getCore().getUserManager().getUser(e.getPlayer().getName()).get();
		
		// The message becomes part of the format string, so '%' must be escaped
		if (user.getRank() == Rank.MEMBER) {
			e.setFormat(Color.color("&e" + e.getPlayer().getName() + " &8\u00bb &f" + e.getMessage().replace("%", "%%")));
		}
		else {
			e.setFormat(Color.color("&8[" + user.getRank().getPrefix() + "&8] &e" + e.getPlayer().getName() + " &8\u00bb &f" + e.getMessage().replace("%", "%%")));
		}
	}
	
}
