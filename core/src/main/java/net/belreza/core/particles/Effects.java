/*
 * Static helpers that play effects at a User's current location through their Bukkit player.
 */
package net.belreza.core.particles;

import net.belreza.core.api.user.User;

import org.bukkit.Effect;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public final class Effects {

	public static void createBlood(User p) {
		Location location = p.toPlayer().getLocation();
		// add() moves the copied location up 0.8 blocks, so the redstone-block step effect appears
		// above the feet.
		location.getWorld().playEffect(location.add(0, 0.8, 0), Effect.STEP_SOUND, Material.REDSTONE_BLOCK);
	}

	public static void createJukebox(User p, Material record) {
		// Played only for this player, not for the whole world.
		p.toPlayer().playEffect(p.toPlayer().getLocation(), Effect.RECORD_PLAY, record);
	}

	public static void createFirework(User p, EffectBuilder.FireworkBuilder builder) {
		Firework f = p.toPlayer().getWorld().spawn(p.toPlayer().getLocation(), Firework.class);
		FireworkMeta fm = f.getFireworkMeta();
		// A single effect is added, built from the builder's flicker, trail, type and colour. The
		// power below also comes from the builder.
		fm.addEffect(FireworkEffect.builder()
			.flicker(builder.isFlickering())
			.trail(builder.isTrailing())
			.with(builder.getType())
			.withColor(builder.getColor())
			.build()
		);
		fm.setPower(builder.getPower());
		f.setFireworkMeta(fm);
	}

}
