/*
 * Base for plugins: onEnable runs the Updater check, creates the shared static CommandRegistry and
 * then calls the subclass's onStart, while onDisable clears the registry before onStop.
 */
package net.belreza.core.api.plugins;

import net.belreza.core.api.commands.CommandBase;
import net.belreza.core.api.commands.CommandRegistry;
import net.belreza.core.api.plugins.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class Plugin extends JavaPlugin {

    /**
     * Static, so every Plugin subclass shares one registry, and each onEnable replaces it.
     */
    private static CommandRegistry registry;
    private Updater updater;

    {
        updater = new Updater();
    }

    public static CommandRegistry getRegistry() {
        return registry;
    }

    @Override
    public void onEnable() {
        if (updater.check()) {
            updater.download();
        }

        // Created before onStart, so commands registered there find a registry.
        registry = new CommandRegistry();

        onStart();
    }

    @Override
    public void onDisable() {
        // getRegistry returns null from here on, including inside onStop.
        registry = null;
        onStop();
    }

    public void register(Listener... listeners) {
        for (Listener listener : listeners) {
            Bukkit.getPluginManager().registerEvents(listener, this);
        }
    }

    public void register(CommandBase... commands) {
        for (CommandBase commandBase : commands) {
            getRegistry().register(commandBase);
        }
    }

    public abstract void onStart();

    public abstract void onStop();

}
