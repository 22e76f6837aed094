/*
 * Turns '&' color codes into Minecraft's section-sign codes, either for a plain string or for a
 * component flattened to plain text first.
 */
package net.belreza.core.util;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;

public final class Color {

	public static String color(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	public static String color(BaseComponent message) {
		return ChatColor.translateAlternateColorCodes('&', message.toPlainText());
	}

}
