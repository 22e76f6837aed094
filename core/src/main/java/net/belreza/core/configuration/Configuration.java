/*
 * Abstract base that ties a plugin and a name to a file in the plugin's data folder. Subclasses
 * supply the file extension and the create, save and reload logic.
 */
package net.belreza.core.configuration;

import java.io.File;
import java.nio.file.Path;

import org.bukkit.plugin.Plugin;

public abstract class Configuration {

    private final Plugin plugin;
    private Path configPath;
    private String name;

    public Configuration(Plugin plugin, String name) {
        this.plugin = plugin;
        this.name = name;
        // getExtension is called from this constructor before subclass fields are set, so it must
        // return a constant; for example name "settings" with ".yml" gives
        // dataFolder/settings.yml.
        this.configPath = new File(getPlugin().getDataFolder(), getName() + getExtension()).toPath();
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public Path getConfigPath() {
        return configPath;
    }

    public String getName() {
        return name;
    }

    public abstract String getExtension();
    public abstract void create();
    public abstract void save();
    public abstract void reload();
}
