/*
 * Keeps Database connections under names and registers a name only after its connection opens. The
 * constructor reads the host, database, user, password and port from the "database" YAML
 * configuration and registers them as "core". closeConnections closes every entry and removes it
 * from the map.
 */
package net.belreza.core.database;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.belreza.core.Core;
import net.belreza.core.configuration.YAMLConfiguration;

public class DatabaseManager {

	private Map<String, Database> databases = new HashMap<String, Database>();
	
	public DatabaseManager() {
		final YAMLConfiguration config = new YAMLConfiguration(Core.getCore(), "database");
		
		addDatabase("core", ConnectOptions.of(
			config.getConfig().getString("hostname"),
			config.getConfig().getString("database"),
			config.getConfig().getString("username"),
			config.getConfig().getString("password"),
			config.getConfig().getInt("port")
		));
	}
	
	public Map<String, Database> getDatabases() {
		return Collections.unmodifiableMap(databases);
	}

	public Optional<Database> getDatabase(String name) {
		return Optional.ofNullable(getDatabases().get(name));
	}
	
	public void addDatabase(String name, ConnectOptions options) {
		Database database = new Database(options);
		// A null name or a failed connect() leaves the map unchanged. A repeated name replaces the
		// earlier entry.
		if (name != null && database.connect()) {
			this.databases.put(name, database);
		}
	}
	
	public void closeDatabase(String name) {
		if (getDatabase(name).isPresent()) { getDatabase(name).get().close(); }
		databases.remove(name);
	}
	
	public void closeConnections() {
		// The keys are copied first because closeDatabase removes entries from the map while the
		// stream walks it.
		new CopyOnWriteArrayList<String>(getDatabases().keySet()).stream().forEach(this::closeDatabase);
	}
	
}
