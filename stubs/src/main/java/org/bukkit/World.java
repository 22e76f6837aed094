// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit;

import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class World {

    private final String name;
    private final UUID id = UUID.randomUUID();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUID() {
        return id;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public <T> void playEffect(Location location, Effect effect, T data) {
        CraftServer.print(name, "effect " + effect + " " + data + " at " + location);
    }

    public <T> T spawn(Location location, Class<T> type) {
        try {
            CraftServer.print(name, "spawn " + type.getSimpleName() + " at " + location);
            // Spigot adds an entity to the world; this stub only prints and calls the class's
            // no-argument constructor.
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
