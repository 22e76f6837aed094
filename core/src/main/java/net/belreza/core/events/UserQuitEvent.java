package net.belreza.core.events;

import net.belreza.core.api.user.User;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a user quits. Listeners may replace the quit message through setJoinMessage, and
 * PlayerQuit then uses it.
 */
public class UserQuitEvent extends Event {

	/**
	 * Bukkit requires one static HandlerList per event class.
	 */
	public static final HandlerList handlerList = new HandlerList();
	
	private User user;
	private String quitMessage;
	
	public UserQuitEvent(User user, String quitMessage) {
		this.user = user;
		this.quitMessage = quitMessage;
	}
	
	public static HandlerList getHandlerList() {
		return handlerList;
	}
	
	public User getUser() {
		return user;
	}
	
	public String getJoinMessage() {
		return quitMessage;
	}
	
	public void setJoinMessage(String quitMessage) {
		this.quitMessage = quitMessage;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlerList;
	}
	
}
