// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.command;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class ConsoleCommandSender implements CommandSender {

    public void sendMessage(String message) {
        CraftServer.print(getName(), message);
    }

    public String getName() {
        return "CONSOLE";
    }

    /** The console holds every permission. */
    public boolean hasPermission(String name) {
        return true;
    }
}
