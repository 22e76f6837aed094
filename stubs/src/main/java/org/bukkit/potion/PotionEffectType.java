// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.potion;

public final class PotionEffectType {

    public static final PotionEffectType SPEED = new PotionEffectType();
}
