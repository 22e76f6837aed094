package net.belreza.core.configuration;

import com.google.common.base.Charsets;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * YAML form of the configuration. The constructor calls create, which copies the bundled resource
 * of the same file name into the data folder if the file is absent, then loads it. reload reads
 * the file from disk and sets the bundled copy as defaults. save writes the current values back to
 * the path.
 */
public class YAMLConfiguration extends Configuration {

	public YAMLConfiguration(Plugin plugin, String path) {
		super(plugin, path);
		create();
	}

	/**
	 * Has no initializer, so the value assigned by create() in the constructor is not overwritten
	 * afterwards.
	 */
	private FileConfiguration config;

	public FileConfiguration getConfig() {
		return config;
	}

	public String getExtension() {
		return ".yml";
	}

	public void create() {
		if (!getConfigPath().toFile().exists())
			getPlugin().saveResource(getName() + getExtension(), true);
		reload();
	}

	public void save() {
		try {
			getConfig().save(getConfigPath().toFile());
		} catch (IOException e) {
			// The IOException is logged and not rethrown, so callers of save cannot tell that it
			// failed.
			getPlugin().getLogger().severe("Failed to save config.");
		}
	}

	public void reload() {
		config = YamlConfiguration.loadConfiguration(getConfigPath().toFile());
		InputStream configStream = getPlugin().getResource(getName() + getExtension());
		// With the bundled file set as defaults, keys missing from the file on disk read the
		// bundled values; with no bundled file, no defaults are set.
		if (configStream != null)
			getConfig().setDefaults(YamlConfiguration
					.loadConfiguration(new InputStreamReader(configStream, Charsets.UTF_8)));
	}

}
