/*
 * Starts and stops the plugin and gives the rest of the code one static entry point to its shared
 * services. onStart publishes the instance, writes the default config, opens the outgoing
 * "BungeeCord" channel, then builds the command registry, user manager, database manager,
 * whitelist and a Redis client. After that it registers listeners and commands and finally marks
 * the plugin loaded. onStop saves users and then closes the user manager, the database connections
 * and the Redis client. The static accessors return null until onStart has run.
 */
package net.belreza.core;

import java.util.Arrays;
import java.util.Optional;

import net.belreza.core.api.plugins.Plugin;
import net.belreza.core.api.user.UserManager;
import net.belreza.core.command.Command;
import net.belreza.core.command.CommandRegistry;
import net.belreza.core.command.defaults.RankCommand;
import net.belreza.core.command.defaults.SQLCommand;
import net.belreza.core.command.defaults.WhitelistCommand;
import net.belreza.core.commands.Commands;
import net.belreza.core.database.Database;
import net.belreza.core.database.DatabaseManager;
import net.belreza.core.event.Listeners;
import net.belreza.core.listeners.PlayerChat;
import net.belreza.core.listeners.PlayerClick;
import net.belreza.core.listeners.PlayerCommandPreprocess;
import net.belreza.core.listeners.PlayerDeath;
import net.belreza.core.listeners.PlayerJoin;
import net.belreza.core.listeners.PlayerQuit;
import net.belreza.core.util.WhiteList;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

import redis.clients.jedis.Jedis;

public class Core extends Plugin {

	private static Core core;

	private CommandRegistry commandRegistry;
	private static UserManager userManager;
	private DatabaseManager databaseManager;
	private WhiteList whitelist;
	private boolean loaded;

	private Jedis jedis;

	@Override
	public void onStart() {

		// The static instance is set before anything else, so code calling getCore or getInstance
		// during the later start-up steps gets this object rather than null.
		core = this;

		saveDefaultConfig();

		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

		// registerClasses must run before registerCommands, which calls registerCommand on
		// commandRegistry; reversed, that field would still be null.
		registerClasses();
		registerEvents();
		registerCommands();

		// Set only after all three steps return, so an exception in any of them leaves the plugin
		// reported as not loaded.
		loaded = true;
	}

	@Override
	public void onStop() {

		// Users are saved before their manager is closed, and the database connections are closed
		// only after both.
		getUserManager().saveUsers();
		getUserManager().close();
		getDatabaseManager().closeConnections();
		getJedis().close();
	}

	/**
	 * getCore and getInstance read the same static field, so they return the same object.
	 */
	public static Core getCore() {
		return core;
	}

	public static Core getInstance() {
		return core;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Bukkit's getBoolean gives false when "prime" is missing from the config and from its
	 * defaults.
	 */
	public boolean isPrime() {
		return getConfig().getBoolean("prime");
	}

	public CommandRegistry getCommandRegistry() {
		return this.commandRegistry;
	}

	/**
	 * Static, unlike the other managers, so it is shared through the class and stays null until
	 * registerClasses has run.
	 */
	public static UserManager getUserManager() {
		return userManager;
	}

	public DatabaseManager getDatabaseManager() {
		return this.databaseManager;
	}

	/**
	 * Delegates to the database manager, so it needs registerClasses to have run first.
	 */
	public Optional<Database> getDatabase(String name) {
		return getDatabaseManager().getDatabase(name);
	}

	public WhiteList getWhitelist() {
		return this.whitelist;
	}
	
	public Jedis getJedis() {
		return this.jedis;
	}

	private void registerClasses() {

		this.commandRegistry = new CommandRegistry();
		userManager = new UserManager();
		this.databaseManager = new DatabaseManager();
		this.whitelist = new WhiteList();
		// The Jedis host-only constructor uses the default Redis port on the local machine.
		this.jedis = new Jedis("localhost");
	}

	private void registerEvents() {
		registerEvent(new PlayerJoin(), new PlayerQuit(), new PlayerDeath(), new PlayerCommandPreprocess(),
				new PlayerChat(), new PlayerClick(), new Listeners());
	}

	public void registerEvent(Listener... listeners) {
		// Each listener is registered with this plugin as its owner; an empty argument list
		// registers nothing.
		Arrays.asList(listeners).stream().forEach(listener -> Bukkit.getPluginManager().registerEvents(listener, this));
	}

	public void registerCommands() {
		register(new Commands());
		// Each command goes through registerCommand, which stores it in the registry's map and
		// adds it to the server's command map.
		getCommandRegistry().registerCommand(Command.builder().name("setrank").desc("General Rank Command").executor(new RankCommand()).build());
		getCommandRegistry().registerCommand(Command.builder().name("sql").desc("General MySQL Command").executor(new SQLCommand()).build());
		getCommandRegistry().registerCommand(Command.builder().name("whitelist").desc("General Whitelist Command").executor(new WhitelistCommand()).build());
	}

}
