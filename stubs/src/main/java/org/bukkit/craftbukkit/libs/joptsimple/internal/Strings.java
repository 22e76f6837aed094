// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.craftbukkit.libs.joptsimple.internal;

public final class Strings {

    public static String join(String[] pieces, String separator) {
        return String.join(separator, pieces);
    }
}
