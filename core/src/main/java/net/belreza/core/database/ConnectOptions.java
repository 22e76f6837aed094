/*
 * Immutable holder of the five values that net.belreza.core.database.Database joins into a
 * jdbc:mysql URL and login. Instances come only from of, since the constructor is private and
 * there are no setters.
 */
package net.belreza.core.database;

/**
 * The settings Database.connect opens its connection with.
 */
public class ConnectOptions {

	private String hostname;
	private String database;
	private String username;
	private String password;
	/**
	 * Placed in the URL between hostname and database, as host:port/database.
	 */
	private int port;

	private ConnectOptions(String hostname, String database, String username, String password, int port) {
		this.hostname = hostname;
		this.database = database;
		this.username = username;
		this.password = password;
		this.port = port;
	}

	public static ConnectOptions of(String hostname, String database, String username, String password, int port) {
		return new ConnectOptions(hostname, database, username, password, port);
	}

	public String getHostname() {
		return hostname;
	}

	public String getDatabase() {
		return database;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public int getPort() {
		return port;
	}

}
