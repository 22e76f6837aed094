/*
 * Adapts an ICommand to Bukkit's Command so the server can dispatch it. execute screens the sender
 * by the player-only flag, then by permission, then by minimum argument count. It then calls the
 * annotated handler method reflectively on a fresh instance of its class. Any failure is printed
 * as a stack trace and reported to the sender as a red chat message.
 */
package net.belreza.core.api.commands;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BukkitCommand extends org.bukkit.command.Command {

    private ICommand command;

    public BukkitCommand(ICommand command) {
        super(command.getName());
        this.command = command;
        // Aliases are always empty, so the command answers only to its own name.
        this.setAliases(Collections.emptyList());
    }

    @Override
    public boolean execute(CommandSender commandSender, String label, String[] args) {
        try {
            // Console and other non-player senders are turned away here when the command is
            // player-only.
            if (!(commandSender instanceof Player) && this.command.isPlayerOnly()) {
                commandSender.sendMessage("This is a player only command!");
                return false;
            }
            if ((commandSender instanceof Player) || this.command.isPlayerOnly()) {
                if (!(commandSender instanceof Player)) {
                    return false;
                }
            }
            // A command declared with a permission runs only for senders that hold it
            if (!this.command.getPermission().isEmpty() && !commandSender.hasPermission(this.command.getPermission())) {
                commandSender.sendMessage("§cYou do not have permission to run this command!");
                return false;
            }
            // Example: getMinArgs() of 2 with args ["a"] gives 1 < 2, so the sender gets the
            // too-few-arguments message and then the usage line.
            if (args.length >= this.command.getMinArgs()) {
                Method method = this.command.getMethod();
                Class clazz = this.command.getClazz();
                try {
                    // Handler methods take (), (sender) or (sender, args)
                    switch (method.getParameterCount()) {
                        case 0:
                            // Each call builds a new instance through the class's no-argument
                            // constructor, so handler state does not carry over between runs.
                            method.invoke(clazz.newInstance());
                            break;
                        case 1:
                            // A handler whose first parameter is Player must belong to a
                            // player-only command, since otherwise a console sender could reach
                            // it. This exception is not caught by the inner catch and falls
                            // through to the outer one.
                            if (method.getParameters()[0].getType() == Player.class && !this.command.isPlayerOnly()) {
                                throw new IllegalMethodSignatureException("Parameter type does not agree with CommandSender limitation!");
                            }
                            method.invoke(clazz.newInstance(), commandSender);
                            break;
                        case 2:
                            if (method.getParameters()[0].getType() == Player.class && !this.command.isPlayerOnly()) {
                                throw new IllegalMethodSignatureException("Parameter type does not agree with CommandSender limitation!");
                            }
                            method.invoke(clazz.newInstance(), commandSender, args);
                            break;
                        default:
                            throw new UnsupportedOperationException("Invalid method signature for method " + method.getName() + ": too many parameters!");
                    }
                } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                    commandSender.sendMessage("§cError running this command!");
                    return false;
                }
            } else {
                commandSender.sendMessage("§cError running this command: Too few arguments!");
                // The usage text may use & colour codes, which are translated to section-sign
                // codes before sending.
                commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.command.getUsage()));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            commandSender.sendMessage("§cError running this command!");
            return false;
        }
        // Every path returns false, including one where the handler ran without error.
        return false;
    }
}
