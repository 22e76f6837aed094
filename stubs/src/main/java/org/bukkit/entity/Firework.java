// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public class Firework {

    private FireworkMeta meta = new FireworkMeta();

    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
        org.bukkit.craftbukkit.v1_8_R3.CraftServer.print("firework", "power " + meta.getPower() + " " + meta.getEffects());
    }
}
