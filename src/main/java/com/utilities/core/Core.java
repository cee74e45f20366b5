/*
 * Bukkit plugin entry point. onEnable stores the running instance and then calls register, which
 * registers any listeners passed to it, ensures the data folder exists, and opens config.yml and
 * settings.yml into the static fields the commands read. It then writes any missing Message and
 * Setting defaults and finally constructs the five command objects with the instance. onDisable
 * clears the instance.
 */
package com.utilities.core;

import com.utilities.core.commands.ConfigReloadCommand;
import com.utilities.core.commands.chat.ClearChatCommand;
import com.utilities.core.commands.health.FeedCommand;
import com.utilities.core.commands.health.HealCommand;
import com.utilities.core.commands.message.BroadcastCommand;
import com.utilities.core.utils.config.IFile;
import com.utilities.core.utils.config.Message;
import com.utilities.core.utils.config.Setting;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {
	
	/**
	 * Set in initialize before register runs, because register hands it to event registration and
	 * to every command constructor; null after disable.
	 */
	private Core instance;
	
	public static IFile config, settings;
	
	public void onEnable() {
		initialize();
	}
	
	public void onDisable() {
		terminate();
	}
	
	private void register(Listener... listeners) {
		PluginManager pluginManager = Bukkit.getPluginManager();
		
		for(Listener listener : listeners) {
			pluginManager.registerEvents(listener, instance);
		}
		
		if(!getDataFolder().exists()) getDataFolder().mkdirs();
		
		config = new IFile("config", "yml");
		settings = new IFile("settings", "yml");

		// Only paths absent from the file get their default, so edited values are kept; each added
		// path causes its own save and reload.
		for(Message message : Message.values()) {
			if(!config.getConfig().contains(message.getPath())) {
				config.getConfig().set(message.getPath(), message.getDefault());
				config.saveReload();
			}
		}
		
		for(Setting setting : Setting.values()) {
			if(!settings.getConfig().contains(setting.getPath())) {
				settings.getConfig().set(setting.getPath(), setting.getDefault());
				settings.saveReload();
			}
		}
		
		// Commands are built last, once both files hold every default path.
		new HealCommand(instance);
		new FeedCommand(instance);
		new BroadcastCommand(instance);
		new ConfigReloadCommand(instance);
		new ClearChatCommand(instance);
	}

	private void initialize() {
		// Must precede register, otherwise listeners and commands would receive null.
		instance = this;
		
		register();
	}
	
	private void terminate() {
		instance = null;
	}
	
}
