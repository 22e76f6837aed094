// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit;

public final class Color {

    public static final Color RED = fromRGB(0xFF0000);
    public static final Color GREEN = fromRGB(0x008000);
    public static final Color BLUE = fromRGB(0x0000FF);
    public static final Color WHITE = fromRGB(0xFFFFFF);

    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color fromRGB(int rgb) {
        return new Color(rgb);
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
