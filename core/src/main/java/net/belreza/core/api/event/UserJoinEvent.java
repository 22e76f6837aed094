/*
 * Declares no members and does not extend Bukkit's Event class.
 */
package net.belreza.core.api.event;

public class UserJoinEvent {
}
