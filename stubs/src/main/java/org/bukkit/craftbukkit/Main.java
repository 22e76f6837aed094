// Stand-in for the Spigot 1.8.8 server API (stubs/): only what Core and its example plug-in call.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/** Starts the stand-in server, then runs each line of standard input as a console line. */
public final class Main {

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        server.loadPlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !server.isStopped() && (line = in.readLine()) != null; ) {
            try {
                server.dispatch(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.stop();
    }
}
