package net.belreza.core;

import java.util.Arrays;
import java.util.Optional;

import net.belreza.core.command.Command;
import net.belreza.core.command.CommandRegistry;
import net.belreza.core.command.defaults.RankCommand;
import net.belreza.core.command.defaults.SQLCommand;
import net.belreza.core.command.defaults.WhitelistCommand;
import net.belreza.core.database.Database;
import net.belreza.core.database.DatabaseManager;
import net.belreza.core.listeners.PlayerChat;
import net.belreza.core.listeners.PlayerCommandPreprocess;
import net.belreza.core.listeners.PlayerDeath;
import net.belreza.core.listeners.PlayerJoin;
import net.belreza.core.listeners.PlayerQuit;
import net.belreza.core.user.UserManager;
import net.belreza.core.util.WhiteList;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import redis.clients.jedis.Jedis;

public class Core extends JavaPlugin {

	private static Core core;

	private CommandRegistry commandRegistry;
	private UserManager userManager;
	private DatabaseManager databaseManager;
	private WhiteList whitelist;

	private Jedis jedis;

	@Override
	public void onEnable() {

		core = this;

		saveDefaultConfig();

		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

		registerClasses();
		registerEvents();
		registerCommands();

	}

	@Override
	public void onDisable() {

		getUserManager().saveUsers();
		getDatabaseManager().closeConnections();
	}

	public static Core getCore() {
		return core;
	}

	public CommandRegistry getCommandRegistry() {
		return this.commandRegistry;
	}

	public UserManager getUserManager() {
		return this.userManager;
	}

	public DatabaseManager getDatabaseManager() {
		return this.databaseManager;
	}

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
		this.userManager = new UserManager();
		this.databaseManager = new DatabaseManager();
		this.whitelist = new WhiteList();
		this.jedis = new Jedis("localhost");
	}

	private void registerEvents() {
		registerEvent(new PlayerJoin(), new PlayerQuit(), new PlayerDeath(), new PlayerCommandPreprocess(),
				new PlayerChat());
	}

	public void registerEvent(Listener... listeners) {
		Arrays.asList(listeners).stream().forEach(listener -> Bukkit.getPluginManager().registerEvents(listener, this));
	}

	public void registerCommands() {
		getCommandRegistry().registerCommand(Command.builder().name("setrank").desc("General Rank Command").executor(new RankCommand()).build());
		getCommandRegistry().registerCommand(Command.builder().name("sql").desc("General MySQL Command").executor(new SQLCommand()).build());
		getCommandRegistry().registerCommand(Command.builder().name("whitelist").desc("General Whitelist Command").executor(new WhitelistCommand()).build());
	}

}
