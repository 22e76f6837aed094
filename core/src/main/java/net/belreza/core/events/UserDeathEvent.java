/*
 * Cancellable Bukkit event carrying the User who died and the User passed as killer, both fixed at
 * construction. Like the chat event, it keeps one static HandlerList, returned by both
 * getHandlers() and getHandlerList(), which Bukkit needs for every event class before it can
 * register listeners.
 */
package net.belreza.core.events;

import net.belreza.core.api.user.User;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class UserDeathEvent extends Event implements Cancellable {

	public static final HandlerList handlerList = new HandlerList();
	
	private boolean cancelled;
	
	private User user;
	private User killer;
	
	public UserDeathEvent(User user, User killer) {
		this.user = user;
		this.killer = killer;
	}
	
	public static HandlerList getHandlerList() {
		return handlerList;
	}
	
	public User getKiller() {
		return killer;
	}
	
	public User getUser() {
		return user;
	}
	
	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlerList;
	}
	
}
