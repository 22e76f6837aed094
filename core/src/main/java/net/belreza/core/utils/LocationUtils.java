package net.belreza.core.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Reads locations written in the config as "world,x,y,z" or "world,x,y,z,yaw,pitch"; yaw and
 * pitch are 0 when left out.
 */
public class LocationUtils {

    public static Location getLocation(String location) {
        String[] parts = location.split(",");
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]),
                parts.length > 5 ? Float.parseFloat(parts[4]) : 0, parts.length > 5 ? Float.parseFloat(parts[5]) : 0);
    }
}
