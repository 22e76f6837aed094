/*
 * Each rank carries a chat prefix built from Bukkit color and bold codes, returned by getPrefix.
 */
package net.belreza.core.user;

import org.bukkit.ChatColor;

public enum Rank {

	/**
	 * MEMBER shows no prefix text at all.
	 */
	MEMBER(""), 
	ELITE(ChatColor.AQUA.toString() + "ELITE"), 
	/**
	 * Bold is set again after RED because a color code clears earlier formatting.
	 */
	YOUTUBER(ChatColor.WHITE.toString() + ChatColor.BOLD + "YOU" + ChatColor.RED.toString() + ChatColor.BOLD + "TUBE"),
	MOD(ChatColor.GOLD.toString() + ChatColor.BOLD + "MOD"), 
	ADMIN(ChatColor.GOLD.toString() + ChatColor.BOLD + "ADMIN"), 
	DEV(ChatColor.GOLD.toString() + ChatColor.BOLD + "DEV"), 
	OWNER(ChatColor.DARK_RED.toString() + ChatColor.BOLD + "OWNER"),
	HELPER(ChatColor.DARK_PURPLE.toString() + ChatColor.BOLD + "HELPER"),
	CONTENT(ChatColor.WHITE.toString() + ChatColor.BOLD + "CONTENT");

	String prefix;

	Rank(String prefix) {
		this.prefix = prefix;
	}

	public String getPrefix() {
		return prefix;
	}
}
