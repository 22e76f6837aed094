// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit;

public enum Material {
    AIR, STONE, GRASS, DIRT, REDSTONE_BLOCK, CHEST, DIAMOND, DIAMOND_SWORD, COMPASS, PAPER, BOOK, SKULL_ITEM,
    FIREWORK, GOLD_RECORD, GREEN_RECORD, RECORD_3
}
