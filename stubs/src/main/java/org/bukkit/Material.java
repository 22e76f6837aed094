// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit;

public enum Material {
    AIR, REDSTONE_BLOCK, DIAMOND, SKULL_ITEM, FIREWORK, RECORD_3
}
