/*
 * Executor for sql. It lets an OWNER or DEVELOPER run a query against the "core" database and
 * shows the first row in chat. The arguments are joined with spaces. The text must contain
 * "WHERE", start with a backtick and SELECT in the first argument, and end with a backtick. All
 * backticks are then stripped and the query is executed. Column names and values are sent as one
 * message.
 */
package net.belreza.core.command.defaults;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Optional;

import net.belreza.core.Core;
import net.belreza.core.api.permissions.Rank;
import net.belreza.core.api.user.User;
import net.belreza.core.database.Database;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.libs.joptsimple.internal.Strings;

public class SQLCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label,
			String[] args) {

		if(args.length <= 0)
			commandSender.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD + "SQL: " + ChatColor.GRAY + "Not enough arguments..");
		else {
			if(command.getName().equalsIgnoreCase("sql")) {
				Optional<User> optionalUser = Core.getCore().getUserManager().getUser(commandSender.getName());
				if(!optionalUser.isPresent()) return true;
				User p = optionalUser.get();
				// Other ranks, and the missing "core" database below, return false with no message
				// to the sender.
				if(p.getRank() != Rank.OWNER && p.getRank() != Rank.DEVELOPER) return false;

				Optional<Database> optional = Core.getCore().getDatabase("core");
				
				if(!optional.isPresent()) return false;
				
				Database database = optional.get();
				
				String joined = Strings.join(args, " ");
				
				// contains is case-sensitive, so a query written with "where" in lower case is
				// rejected here.
				if(!joined.contains("WHERE")) {
					commandSender.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD + "SQL: " + ChatColor.GRAY + "Not having a WHERE statement is not allowed in the MySQL command!");
					return false;
				}
				
				// Example: args ["`SELECT", "*", "FROM", "t", "WHERE", "id=1`"] join to "`SELECT *
				// FROM t WHERE id=1`", which passes and runs as "SELECT * FROM t WHERE id=1".
				// Input that passes the WHERE check but not this shape does nothing and returns
				// true.
				if(args[0].startsWith("`") && joined.endsWith("`") && args[0].contains("SELECT")) {
					// replace removes every backtick, including any inside the query text itself.
					Optional<ResultSet> set = database.executeQuery(joined.replace("`", ""));
					
					if(!set.isPresent()) {
						commandSender.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD + "SQL: " + ChatColor.GRAY + "MySQL returned nothing!");
						return true;
					}
					
					try {
						
						ResultSet rs = set.get();
						
						// Only the first row is shown; a result with zero rows sends nothing.
						if(rs.next()) {
							String result = "";
							  ResultSetMetaData meta = rs.getMetaData();
						        // JDBC columns are numbered from 1, so the loop runs 1 through the
						        // column count inclusive.
						        for (int i = 1; i <= meta.getColumnCount(); i++) {
						            String s = rs.getString(i);
						            // Each column starts on a new line; an SQL NULL comes back
						            // from getString as null and is printed as "null".
						            result = result + "\n" + ChatColor.RED + meta.getColumnName(i) + ChatColor.GRAY + ": " + s;
						        }
						        commandSender.sendMessage(result);
						}
						
					} catch (SQLException ex) {
						ex.printStackTrace();
						commandSender.sendMessage(ChatColor.RED.toString() + ChatColor.BOLD + "SQL: " + ChatColor.GRAY + ex.getMessage());
					}
					
				}
			}
		}
		
		return true;
	}

}
