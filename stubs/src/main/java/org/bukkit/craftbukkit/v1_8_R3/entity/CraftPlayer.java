// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {

    private final EntityPlayer handle;

    public CraftPlayer(String name, UUID id, Location location) {
        super(name, id, location);
        handle = new EntityPlayer(name);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
