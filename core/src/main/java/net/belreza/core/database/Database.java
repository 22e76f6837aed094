/*
 * Wraps one MySQL JDBC connection built from ConnectOptions. connect() must succeed before the
 * statement helpers or close() are used, since they all go through the stored connection. Each
 * helper logs any failure to the core logger and returns an empty Optional or -1 instead of
 * throwing.
 */
package net.belreza.core.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;

import net.belreza.core.Core;

public class Database {
	
	private String name;
	
	private ConnectOptions options;
	
	/**
	 * Null until connect() succeeds.
	 */
	private Connection connection;
	
	public Database(ConnectOptions options) {
		this.options = options;
	}
	
	public String getName() {
		return name;
	}
	
	public ConnectOptions getOptions() {
		return options;
	}
	
	public Connection getConnection() {
		return connection;
	}

	/**
	 * The statement is returned open, so the caller must close it. Any failure, including a null
	 * connection, gives an empty Optional.
	 */
	public Optional<PreparedStatement> prepareStatement(String sql) {
		try {
			return Optional.of(getConnection().prepareStatement(sql));
		} catch (Exception e) {
			Core.getCore().getLogger().severe("An error occurred preparing sql statement.");
			e.printStackTrace();
			return Optional.empty();
		}
	}

	public Optional<ResultSet> executeQuery(String sql) {
		try {
			// If preparing failed, get() on the empty Optional throws, and the catch below logs
			// again and returns empty.
			PreparedStatement statement = prepareStatement(sql).get();
			// The statement is not closed here, because closing it would also close the returned
			// ResultSet.
			return Optional.of(statement.executeQuery());
		} catch (Exception e) {
			Core.getCore().getLogger().severe("An error occurred executing sql update.");
			e.printStackTrace();
			return Optional.empty();
		}
	}

	/**
	 * Returns the affected row count, or -1 on failure so callers can tell an error apart from
	 * zero rows changed. The statement is closed once it has run.
	 */
	public int executeUpdate(String sql) {
		try (PreparedStatement statement = prepareStatement(sql).get()) {
			return statement.executeUpdate();
		} catch (Exception e) {
			Core.getCore().getLogger().severe("An error occurred executing sql update.");
			e.printStackTrace();
			return -1;
		}
	}

	public void close() {
		try {
			// Any failure is logged and not rethrown, including a null connection when connect()
			// never succeeded.
			getConnection().close();
		} catch (Exception e) {
			Core.getCore().getLogger().severe("An error occurred closing sql connection.");
			e.printStackTrace();
		}
	}
	
	public boolean connect() {
		try {
			Class.forName("com.mysql.jdbc.Driver");
			this.connection = DriverManager.getConnection(
				"jdbc:mysql://" + getOptions().getHostname() + ":" + 
				getOptions().getPort() + "/" + 
				getOptions().getDatabase() + 
				"?autoReconnect=true", 
				getOptions().getUsername(),
				getOptions().getPassword()
			);
			
			return true;
		} catch (SQLException | ClassNotFoundException e) {
			Core.getCore().getLogger().severe("An error occurred opening sql connection.");
			e.printStackTrace();
		}
		
		// Reached when loading the driver or opening the connection fails; the connection field
		// keeps its earlier value.
		return false;
	}
	
}
