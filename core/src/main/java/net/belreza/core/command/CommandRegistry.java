/*
 * Records commands by name and the server's live command map, and keeps a separate map from
 * disabled command names to messages. The constructor reads CraftServer's private "commandMap"
 * field by reflection. registerCommand then adds each command to both maps. The getters return
 * read-only views, so callers change state only through these methods.
 */
package net.belreza.core.command;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class CommandRegistry {

	private Map<String, Command> commands = new HashMap<>();
	private Map<String, String> disabledCommands = new HashMap<>();
	
	private CommandMap cmap;
	
	public CommandRegistry() {
		try {
			// registerCommand needs cmap: it stays null when the server is not a CraftServer or
			// the reflective read throws.
			if (Bukkit.getServer() instanceof CraftServer) {
			      final Field f = CraftServer.class.getDeclaredField("commandMap");
			      f.setAccessible(true);

			      this.cmap = (CommandMap) f.get(Bukkit.getServer());
			    }
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public Map<String, Command> getCommands() {
		return Collections.unmodifiableMap(this.commands);
	}

	public Map<String, String> getDisabledCommands() {
		return Collections.unmodifiableMap(this.disabledCommands);
	}

	public void registerCommand(Command command) {
		// A second command with the same name replaces the first in this map.
		this.commands.put(command.getName(), command);
		// The first argument of CommandMap.register is the fallback prefix, so with name "sql" the
		// command is also reachable as "sql:sql".
		this.cmap.register(command.getName(), command);
	}

	public void disableCommand(String command, String message) {
		// The first message for a name is kept and later calls are ignored; a null message is
		// stored but still reads as not disabled.
		if (this.getDisabledCommands().get(command) == null) {
			this.disabledCommands.put(command, message);
		}
	}

	public void enableCommand(String command) {
		if (this.getDisabledCommands().get(command) != null) {
			this.disabledCommands.remove(command);
		}
	}

}
