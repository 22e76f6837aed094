// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Bukkit declares Block as an interface, but this stub makes it a class built from a world and
 * coordinates.
 */
public class Block {

    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Block getRelative(int x, int y, int z) {
        return world.getBlockAt(this.x + x, this.y + y, this.z + z);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Block && ((Block) o).world == world && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }
}
