package net.belreza.core.utils;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/**
 * MathUtil is a simple utility class that
 * uses Pythagorean theorem to find blocks around a location
 */
public class MathUtil {

    /*
     *  MathUtil.getRadius returns blocks around a location, limited vertically by heightlimit
     */
    public static HashMap<Block, Double> getRadius(Location location, double radius, double heightlimit) {
        HashMap<Block, Double> blockList = new HashMap<>();

        // The scan covers a cube one block beyond the radius. For example, radius 2.5 gives iRadi
        // 3, so x, y and z each run from -3 to 3, which is 343 blocks.
        int iRadi = (int) radius + 1;

        // Use simple Pythagorean to find the distance between blocks
        for (int x = -iRadi; x <= iRadi; x++) {
            for (int z = -iRadi; z <= iRadi; z++) {
                for (int y = -iRadi; y <= iRadi; y++) {
                    if (Math.abs(y) <= heightlimit) {
                        // The block coordinates round down, so -2.7 lies in block -3.
                        Block currentBlock = location.getWorld().getBlockAt(location.getBlockX() + x, location.getBlockY() + y, location.getBlockZ() + z);
                        // Distance is measured to the block centre, hence the +0.5 on each axis.
                        double distance = subtract(location, currentBlock.getLocation().add(0.5, 0.5, 0.5));

                        if (distance <= radius) {
                            // The weight falls linearly from 1 at the centre to 0 at the radius.
                            // For example, radius 4 and distance 1 give 0.75.
                            blockList.put(currentBlock, 1.0 - (distance / radius));
                        }
                    }
                }
            }
        }

        return blockList;
    }

    /*
     *  MathUtil.getRadius returns blocks around a specific block without specific height restrictions
     */
    public static HashMap<Block, Double> getRadius(Block block, double radius) {
        HashMap<Block, Double> bList = new HashMap<>();

        int iRadi = (int) radius + 1;

        for (int x = -iRadi; x <= iRadi; x++) {
            for (int z = -iRadi; z <= iRadi; z++) {
                for (int y = -iRadi; y <= iRadi; y++) {
                    Block currentBlock = block.getRelative(x, y, z);

                    // This overload measures from block origin to block origin, so the block
                    // itself has distance 0 and weight 1.0.
                    double offset = subtract(block.getLocation(), currentBlock.getLocation());
                    if (offset <= radius) {
                        bList.put(currentBlock, 1.0 - (offset / radius));
                    }
                }
            }
        }

        return bList;
    }

    /*
     *  MathUtil.getRadius returns blocks around a location without specific height restrictions,
     *  this MathUtil.getRadius simply sends heightlimit from the overloaded method to 999
     *  making the height of the method theoretically unlimited
     */
    public static HashMap<Block, Double> getRadius(Location location, double radius) {
        // 999 does not limit anything in practice, because y never exceeds iRadi.
        return getRadius(location, radius, 999D);
    }

    /*
     *  MathUtil.subtract returns the distance between two locations using Bukkit's API to create Vectors
     */
    public static double subtract(Location first, Location second) {
        // toVector creates new vectors, so neither Location is modified.
        return subtract(first.toVector(), second.toVector());
    }

    /*
     *  MathUtil.subtract returns the length of the difference of two Vectors; first is modified
     */
    public static double subtract(Vector first, Vector second) {
        // first is changed in place by subtract.
        return first.subtract(second).length();
    }

}
