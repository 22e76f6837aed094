/*
 * Holds one command's annotation metadata plus the class and method that handle it; BukkitCommand
 * reads these getters on each execution.
 */
package net.belreza.core.api.commands;

import java.lang.reflect.Method;

public class ICommand {

    private String name;
    private String permission;
    private boolean playerOnly;
    private Class<? extends CommandBase> clazz;
    private Method method;
    private String usage;

    /**
     * Minimum argument count, compared against args.length before the handler runs.
     */
    private int args;

    /**
     * Package-private, so only code in this package creates commands; clazz and method stay null
     * until setAccessPoint is called.
     */
    ICommand(String name, String permission, boolean playerOnly, int args, String usage) {
        this.name = name;
        this.permission = permission;
        this.playerOnly = playerOnly;
        this.usage = usage;
        this.args = args;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public Method getMethod() {
        return method;
    }

    public Class<? extends CommandBase> getClazz() {
        return clazz;
    }

    public boolean isPlayerOnly() {
        return playerOnly;
    }

    public int getMinArgs() {
        return args;
    }

    public String getUsage() {
        return usage;
    }

    public void setAccessPoint(Class<? extends CommandBase> clazz, Method method) {
        this.clazz = clazz;
        this.method = method;
    }
}
