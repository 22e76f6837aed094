// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {

    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final boolean flicker;
    private final boolean trail;
    private final Type type;
    private final List<Color> colors;

    private FireworkEffect(Builder builder) {
        this.flicker = builder.flicker;
        this.trail = builder.trail;
        this.type = builder.type;
        this.colors = builder.colors;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + colors.toString() + (flicker ? " flicker" : "") + (trail ? " trail" : "");
    }

    public static final class Builder {
        private boolean flicker;
        private boolean trail;
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>();

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        /**
         * Bukkit refuses to build an effect with no colour, throwing IllegalStateException; here
         * it builds, and the effect shares the builder's list, so later withColor calls change it.
         */
        public FireworkEffect build() {
            return new FireworkEffect(this);
        }
    }
}
