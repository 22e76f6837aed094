/*
 * Cancellable Bukkit event carrying a User and a chat component that listeners may replace through
 * setMessage. One static HandlerList serves every instance. It is returned both by getHandlers()
 * and by the static getHandlerList(), which Bukkit looks up when it registers listeners.
 */
package net.belreza.core.events;

import net.belreza.core.api.user.User;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class UserChatEvent extends Event implements Cancellable {

	/**
	 * Shared by the whole class, so a listener registered once receives every instance.
	 */
	public static final HandlerList handlerList = new HandlerList();
	
	private boolean cancelled;
	
	private User user;
	private BaseComponent message;
	
	public UserChatEvent(User user, BaseComponent message) {
		this.user = user;
		this.message = message;
	}
	
	public static HandlerList getHandlerList() {
		return handlerList;
	}
	
	public BaseComponent getMessage() {
		return message;
	}
	
	public void setMessage(BaseComponent message) {
		this.message = message;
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
