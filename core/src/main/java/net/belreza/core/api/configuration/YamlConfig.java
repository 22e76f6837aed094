/*
 * YAML configuration tied to one file. The constructor optionally deletes the file, creates it and
 * its parent folders if missing, and loads it. It then applies any defaults and writes and
 * re-reads the file, so the defaults reach disk. I/O and parse errors are printed, not thrown.
 */
package net.belreza.core.api.configuration;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class YamlConfig extends YamlConfiguration {

    public File file;

    public YamlConfig(File file, YamlConfiguration defaults, boolean overwrite) {

        this.file = file;

        if (overwrite && file.exists()) {
            boolean deleted = file.delete();
            // Asserts are only checked when the JVM runs with -ea.
            assert deleted;
        }

        if (!file.exists()) {
            file.getAbsoluteFile().getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }

        if (defaults != null) {
            setDefaults(defaults);
            // With copyDefaults on, the save below writes keys that exist only in the defaults
            // into the file.
            options.copyDefaults(true);
        }

        saveAndReload();
    }

    public YamlConfig(File file, boolean overwrite) {
        this(file, null, overwrite);
    }

    public YamlConfig(JavaPlugin plugin, String configName, boolean overwrite) {
        // The name is appended to the data folder path with no separator added, so it must begin
        // with one, as in "/config.yml".
        this(new File(plugin.getDataFolder().getAbsolutePath() + configName), overwrite);
    }

    public YamlConfig(JavaPlugin plugin, String configName) {
        this(plugin, configName, false);
    }

    public void saveAndReload() {
        try {
            save(file);
            load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

}
