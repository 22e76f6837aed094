package net.belreza.core.util;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import net.belreza.core.Core;

import org.bukkit.entity.Player;

public final class Bungee {

	public static void connectToServer(Player player, String server) {
		// BungeeCord's "Connect" subchannel, then the server name, as api.user.User.connect sends
		// them. Needs the BungeeCord outgoing channel that Core registers.
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		out.writeUTF("Connect");
		out.writeUTF(server);
		player.sendPluginMessage(Core.getCore(), "BungeeCord", out.toByteArray());
	}

}
