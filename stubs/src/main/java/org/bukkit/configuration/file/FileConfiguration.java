// Stand-in for Bukkit's FileConfiguration: hands on to org.bspfsystems:yamlconfiguration, a port of Bukkit's YAML configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration {
	protected final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

	/**
	 * Only copyDefaults is offered here, unlike Bukkit's options, which also set the header and
	 * path separator.
	 */
	public class Options {
		public Options copyDefaults(boolean value) {
			yaml.getOptions().setCopyDefaults(value);
			return this;
		}
	}

	protected FileConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml) {
		this.yaml = yaml;
	}

	public Options options() {
		return new Options();
	}

	public void setDefaults(FileConfiguration defaults) {
		yaml.setDefaults(defaults.yaml);
	}

	public void addDefault(String path, Object value) {
		yaml.addDefault(path, value);
	}

	public boolean contains(String path) {
		return yaml.contains(path);
	}

	public Object get(String path) {
		return yaml.get(path);
	}

	public String getString(String path) {
		return yaml.getString(path);
	}

	public List<String> getStringList(String path) {
		return yaml.getStringList(path);
	}

	public Map<String, Object> getValues(boolean deep) {
		return yaml.getValues(deep);
	}

	public void set(String path, Object value) {
		yaml.set(path, value);
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try {
			yaml.load(file);
		} catch (org.bspfsystems.yamlconfiguration.configuration.InvalidConfigurationException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	public void save(File file) throws IOException {
		yaml.save(file);
	}
}
