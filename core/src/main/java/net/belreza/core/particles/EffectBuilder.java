/*
 * Fluent builder for firework settings. fireworkBuilder returns a fresh FireworkBuilder whose
 * setters each return that same instance, so calls chain, and its getters hand the stored values
 * on.
 */
package net.belreza.core.particles;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;

public final class EffectBuilder {

	public static FireworkBuilder fireworkBuilder() {
		return new FireworkBuilder();
	}

	/**
	 * The firework Effects.createFirework spawns; type and color must be set.
	 */
	public static class FireworkBuilder {

		/**
		 * Unset fields keep Java defaults: flicker and trail false, power 0, type and color null.
		 */
		private boolean flicker;
		private boolean trail;
		private FireworkEffect.Type type;
		private Color color;
		/**
		 * Stored as given; no range is checked.
		 */
		private int power;

		public FireworkBuilder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public FireworkBuilder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public FireworkBuilder type(FireworkEffect.Type type) {
			this.type = type;
			return this;
		}

		public FireworkBuilder color(Color color) {
			this.color = color;
			return this;
		}

		public FireworkBuilder power(int power) {
			this.power = power;
			return this;
		}

		public boolean isFlickering() {
			return flicker;
		}

		public boolean isTrailing() {
			return trail;
		}

		public FireworkEffect.Type getType() {
			return type;
		}

		public Color getColor() {
			return color;
		}

		public int getPower() {
			return power;
		}

	}
}
