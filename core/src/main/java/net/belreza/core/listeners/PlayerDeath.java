/*
 * Handles player deaths with an empty body, so the event passes through unchanged.
 */
package net.belreza.core.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeath implements Listener {

	@EventHandler
	public void playerDeath(PlayerDeathEvent e) {
		
	}
	
}
