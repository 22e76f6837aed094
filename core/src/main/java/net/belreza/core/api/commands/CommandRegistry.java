/*
 * Collects annotated handler methods from CommandBase subclasses and registers each one with the
 * server's command map. It also keeps its own name-keyed record of every ICommand it creates. The
 * command map is fetched once in the constructor and reused by every register call.
 */
package net.belreza.core.api.commands;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.belreza.core.Core;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;

public class CommandRegistry {

    private Map<String, ICommand> commands = new HashMap<>();
    private CommandMap commandMap;

    public CommandRegistry() {
        try {
            // The command map is not exposed by the API, so read it from the server implementation
            Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);
            this.commandMap = (CommandMap) field.get(Bukkit.getServer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register(CommandBase commandBase) {
        Core.getInstance().getLogger().info("Registering commands in the " + commandBase.getClass().getName() + " class!");
        // getMethods lists only public methods, inherited ones included, so non-public handlers
        // are never registered.
        for (Method method : commandBase.getClass().getMethods()) {
            Command command = method.getAnnotation(Command.class);
            if (command != null) {
                ICommand cmd = new ICommand(command.name(), command.permission(), command.playerOnly(), command.args(), command.usage());
                cmd.setAccessPoint(commandBase.getClass(), method);
                // A later method with the same name replaces the earlier entry in this map.
                commands.put(command.name(), cmd);
                // The first argument is Bukkit's fallback prefix, so the command is also reachable
                // as name:name.
                this.getCommandMap().register(command.name(), new BukkitCommand(cmd));
                Core.getInstance().getLogger().info("Successfully registered " + cmd.getName());
            }
        }
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    public Map<String, ICommand> getCommands() {
        return commands;
    }
}
