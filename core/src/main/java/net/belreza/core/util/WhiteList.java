/*
 * Keeps whitelisted player UUIDs in memory, while whether the whitelist is on is read from the
 * core config's "White-List" flag.
 */
package net.belreza.core.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.belreza.core.Core;

public final class WhiteList {

	private List<UUID> whitelisted = new ArrayList<UUID>();

	public boolean hasWhitelist() {
		return Core.getCore().getConfig().getBoolean("White-List");
	}

	public List<UUID> getWhitelisted() {
		return Collections.unmodifiableList(whitelisted);
	}

	/**
	 * Duplicates are not checked, and removePlayer drops only one occurrence.
	 */
	public void addPlayer(UUID id) {
		whitelisted.add(id);
	}

	public void removePlayer(UUID id) {
		whitelisted.remove(id);
	}

}
