// Stand-in for the Minecraft 1.8.8 server internals (stubs/): a client connection that prints what it is sent.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class PlayerConnection {

    private final String name;

    public PlayerConnection(String name) {
        this.name = name;
    }

    public void sendPacket(Packet<?> packet) {
        CraftServer.print(name, packet.toString());
    }
}
