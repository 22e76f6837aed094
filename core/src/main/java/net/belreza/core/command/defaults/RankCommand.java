package net.belreza.core.command.defaults;

import java.util.Optional;

import net.belreza.core.Core;
import net.belreza.core.api.permissions.Rank;
import net.belreza.core.api.user.User;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Executor for setrank. It requires at least one argument and a sender known to the user manager
 * whose rank is OWNER or DEVELOPER. It then looks up the target user named by args[0], parses
 * args[1] as a rank and assigns it. Every path returns true. A sender with any other rank gets no
 * message.
 */
public class RankCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label,
			String[] args) {

		if (args.length <= 0)
			commandSender.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD
					+ "RANK: " + ChatColor.GRAY + "Not enough arguments..");
		else {
			if (command.getName().equalsIgnoreCase("setrank")) {
				// The sender is looked up by its name; if no user matches, the command ends
				// silently.
				Optional<User> optionalUser = Core.getCore().getUserManager().getUser(commandSender.getName());
				if(!optionalUser.isPresent()) return true;
				User p = optionalUser.get();
				if (p.getRank() == Rank.OWNER || p.getRank() == Rank.DEVELOPER) {
					// The target is found by the raw first argument, for example "setrank Alex
					// OWNER" looks up "Alex".
					Optional<User> optional = Core.getCore().getUserManager().getUser(args[0]);

					if (!optional.isPresent()) {
						commandSender.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD + "RANK: " + ChatColor.GRAY
								+ "User not found..");
						return true;
					}

					User user = optional.get();
			
					// A missing or unknown rank name leaves rank null
					Rank rank = null;
					if (args.length > 1) {
						try {
							// Rank.valueOf matches the constant name exactly, so "OWNER" parses
							// but "owner" or "Owner" throws and leads to the error message.
							rank = Rank.valueOf(args[1]);
						} catch (IllegalArgumentException e) {
							rank = null;
						}
					}

					if (rank == null) {
						commandSender.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD + "RANK: " + ChatColor.GRAY
								+ "Error while setting rank!");
						return true;
					}
					
					user.setRank(rank);

				}
			}
		}

		return true;
	}

}
