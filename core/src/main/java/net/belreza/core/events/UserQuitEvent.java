package net.belreza.core.events;

import net.belreza.core.api.user.User;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a user quits. Listeners may replace the quit message, held under the name
 * joinMessage, and PlayerQuit then uses it.
 */
public class UserQuitEvent extends Event {

	/**
	 * Bukkit requires one static HandlerList per event class.
	 */
	public static final HandlerList handlerList = new HandlerList();
	
	private User user;
	private String joinMessage;
	
	public UserQuitEvent(User user, String joinMessage) {
		this.user = user;
		this.joinMessage = joinMessage;
	}
	
	public static HandlerList getHandlerList() {
		return handlerList;
	}
	
	public User getUser() {
		return user;
	}
	
	public String getJoinMessage() {
		return joinMessage;
	}
	
	public void setJoinMessage(String joinMessage) {
		this.joinMessage = joinMessage;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlerList;
	}
	
}
