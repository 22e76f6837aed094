package net.belreza.core.listeners;

import net.belreza.core.Core;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreprocess implements Listener {

	/**
	 * Runs at HIGHEST so the cancel comes after most other listeners have run.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void playerCommandPreprocess(PlayerCommandPreprocessEvent e) {
		if (Core.getCore().getCommandRegistry().getDisabledCommands().isEmpty()) {
			return;
		}
		
		// Matches by prefix, ignoring case as commands do. Every matching key cancels the command and
		// sends its own message, so overlapping keys send several.
		Core.getCore().getCommandRegistry().getDisabledCommands().keySet().stream()
			.filter(cmd -> e.getMessage().toLowerCase().startsWith(cmd.toLowerCase()))
			.forEach(cmd -> {
				e.setCancelled(true);
				e.getPlayer().sendMessage(Core.getCore().getCommandRegistry()
						.getDisabledCommands().get(cmd));
			});
	}
	
}
