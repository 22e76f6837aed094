package net.belreza.core.utils;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * This class utilizes vector math to
 * launch players in specific directions
 */
public class PlayerUtils {

    /*
     *  PlayerUtils.launchPlayer simply sends a player using boost for power
     *  and yHeight for height
     */
    public static void launchPlayer(Player player, double boost, double yMaxHeight, double yHeight) {
        // Launches along the player's look direction, keeping its pitch because y is false.
        launchPlayer(player, false, boost, player.getLocation().getDirection(), 0D, yMaxHeight, yHeight);
    }

    /*
     * PlayerUtils.launchPlayer is used for controlled vector launching for players, uses boost as numerical values and yHeight as height gain
     */
    public static void launchPlayer(Player player, boolean y, double boost, Vector v, double yPutAmount, double yMaxHeight, double yHeight) {
        // A NaN or zero-length direction leaves the velocity unchanged.
        if (Double.isNaN(v.getY()))
            return;

        if (v.length() == 0)
            return;

        if (Double.isNaN(v.getX()))
            return;

        if (Double.isNaN(v.getZ()))
            return;

        if (y) {
            // The replacement y is set before scaling, so yPutAmount is also multiplied by boost.
            v.setY(yPutAmount);
        }

        v.multiply(boost);

        // yHeight is added after scaling and is not scaled itself. For example, y 0.5 with boost 2
        // and yHeight 0.4 gives 1.4.
        v.setY(v.getY() + yHeight);

        // Only upward velocity is capped. There is no lower bound.
        if (v.getY() > yMaxHeight)
            v.setY(yMaxHeight);


        player.setVelocity(v);
    }
}
