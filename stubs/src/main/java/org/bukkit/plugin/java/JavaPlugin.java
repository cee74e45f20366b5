// Stand-in for Bukkit's JavaPlugin: made from the plugin.yml its class loader holds, with a data folder plugins/<name>.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin implements CommandExecutor {
	private Server server;
	private String name;
	private File dataFolder;
	private ClassLoader classLoader;
	private FileConfiguration config;

	public static JavaPlugin load(Server server, ClassLoader classLoader) throws ReflectiveOperationException {
		org.bspfsystems.yamlconfiguration.file.YamlConfiguration description = org.bspfsystems.yamlconfiguration.file.YamlConfiguration
				.loadConfiguration(new InputStreamReader(classLoader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) classLoader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.name = description.getString("name");
		plugin.dataFolder = new File("plugins", plugin.name);
		plugin.classLoader = classLoader;
		ConfigurationSection commands = description.getConfigurationSection("commands");
		for (String command : commands.getKeys(false)) {
			server.addCommand(new Command(command, commands.getStringList(command + ".aliases"), plugin));
		}
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public String getName() {
		return name;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public InputStream getResource(String filename) {
		return classLoader.getResourceAsStream(filename);
	}

	public Command getCommand(String name) {
		return server.getCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			InputStream defaults = getResource("config.yml");
			if (defaults != null) {
				config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
			}
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try (InputStream defaults = getResource("config.yml")) {
			// If config.yml is not bundled, this skips it silently. Bukkit's saveDefaultConfig
			// throws IllegalArgumentException when the file is absent and the resource cannot be
			// found.
			if (!file.exists() && defaults != null) {
				dataFolder.mkdirs();
				Files.copy(defaults, file.toPath());
			}
		} catch (IOException e) {
			// Bukkit logs this failure through the plug-in's logger instead.
			server.print("Could not save config.yml: " + e);
		}
	}
}
