/*
 * Extends YamlConfiguration to bind the configuration to a file in the plugin's data folder, with
 * the same-named resource in the plugin jar as its defaults. The constructor runs in order:
 * optionally delete the file, create it if missing, load it, set the jar defaults, copy the
 * defaults in, then save and reload so any missing keys are written out. Errors are printed rather
 * than thrown.
 */
package net.belreza.core.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This configuration provides an API extension with YamlConfiguration
 */

public class Config extends YamlConfiguration {
    /**
     * The file that saveAndReload writes to and reads from.
     */
    private File location;

    public Config(JavaPlugin plugin, String name, boolean update) {
        location = new File(plugin.getDataFolder(), name);

        // With update set, the existing file is discarded and rebuilt from the jar defaults.
        if (update)
            location.delete();

        if (!getFile().exists()) {
            try {
                if (!location.createNewFile())
                    throw new IOException("Could not create file \"" + name + "\"!");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            load(location);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        try (InputStreamReader reader = new InputStreamReader(plugin.getResource(name))) {
            setDefaults(YamlConfiguration.loadConfiguration(reader));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Without this, saving would leave out default keys that the file lacks.
        options().copyDefaults(true);

        saveAndReload();
    }

    public Config(JavaPlugin plugin, String name) {
        this(plugin, name, false);
    }

    public File getFile() {
        return location;
    }

    /**
     * Loading right after saving keeps the in-memory values the same as what is on disk.
     */
    public void saveAndReload() {
        try {
            save(location);
            load(location);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
}
