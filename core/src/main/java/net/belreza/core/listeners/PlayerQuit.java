/*
 * On quit, wraps the loaded User and the quit message in a UserQuitEvent and fires it. Whatever
 * the event's getJoinMessage() returns becomes the quit message. The same class also listens for
 * that event and saves the user.
 */
package net.belreza.core.listeners;

import java.util.Optional;

import net.belreza.core.Core;
import net.belreza.core.api.user.User;
import net.belreza.core.events.UserQuitEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {

	@EventHandler
	public void playerQuit(PlayerQuitEvent e) {
		Optional<User> usr = Core.getCore().getUserManager().getUser(e.getPlayer().getUniqueId());
		// A player with no loaded user leaves with the message unchanged and is not saved.
		if (!usr.isPresent()) {
			return;
		}

		User user = usr.get();

		UserQuitEvent event = new UserQuitEvent(user, e.getQuitMessage());

		Bukkit.getPluginManager().callEvent(event);

		e.setQuitMessage(event.getJoinMessage());
	}

	@EventHandler
	public void onQuit(UserQuitEvent e) { // Custom event.

		User user = e.getUser();

		Core.getCore().getUserManager().saveUser(user);
	}

}
