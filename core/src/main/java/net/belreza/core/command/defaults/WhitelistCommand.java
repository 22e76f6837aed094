/*
 * Handles the whitelist command. Given at least two arguments, a sender who is OWNER or DEVELOPER
 * can add or remove the named player's UUID on the core whitelist, and a confirmation is sent
 * back. Every path returns true, so Bukkit never prints the command's usage message.
 */
package net.belreza.core.command.defaults;

import java.util.Optional;
import java.util.UUID;

import net.belreza.core.Core;
import net.belreza.core.api.permissions.Rank;
import net.belreza.core.api.user.User;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class WhitelistCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label,
			String[] args) {

		// Covers both no arguments and an action without a player name, so "whitelist add" alone
		// is rejected here.
		if (args.length <= 1)
			commandSender.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD
					+ "WHITELIST: " + ChatColor.GRAY + "Not enough arguments..");
		else {
			if (command.getName().equalsIgnoreCase("whitelist")) {
				Optional<User> optionalUser = Core.getCore().getUserManager().getUser(commandSender.getName());
				// A sender with no cached, online user of that name ends the command silently.
				if(!optionalUser.isPresent()) return true;
				User p = optionalUser.get();
				if (p.getRank() == Rank.OWNER || p.getRank() == Rank.DEVELOPER) {
					UUID id = Bukkit.getOfflinePlayer(args[1]).getUniqueId();

					// The name is resolved before the action is checked, so any other action word
					// does nothing and sends no message.
					if (args[0].equalsIgnoreCase("add")) {
						Core.getCore().getWhitelist().addPlayer(id);
						commandSender.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD + "WHITELIST: " + ChatColor.GRAY
								+ args[1] + " was added to the whitelist.");
					} else if (args[0].equalsIgnoreCase("remove")) {
						Core.getCore().getWhitelist().removePlayer(id);
						commandSender.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD + "WHITELIST: " + ChatColor.GRAY
								+ args[1] + " was removed from the whitelist.");
					}
				}
			}
		}

		return true;
	}

}
