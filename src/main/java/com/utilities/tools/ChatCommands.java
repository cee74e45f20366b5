/*
 * Keeps player-made chat shortcuts in command.yml under the "Commands" section and runs them. Each
 * shortcut key holds its subcommands joined by "==". A sibling key ending in "_Side" says whether
 * they run as the player ("client") or from the console ("server"). The constructor loads the file
 * into the shared configuration that every other method reads. Changes go through addCommand and
 * the delete methods, which prune blanks with clearUpFile and write with saveYamls. Chat messages
 * starting with "-" and calls to run look up the same keys, and the list methods render them for a
 * player.
 */
package com.utilities.tools;

import com.utilities.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatCommands implements Listener {
	/**
	 * Root section of every shortcut: keys are built as prefix + "." + name, and the list methods
	 * strip that prefix back off.
	 */
	String prefix = "Commands";
	Main main;
	/**
	 * Set to null by loadYamls when an existing file fails to load, which makes saveYamls skip
	 * every write.
	 */
	File commandFile;
	FileConfiguration command;

	/**
	 * Only these two values map to a side text in addCommand; any other int stores an empty side,
	 * so the shortcut then runs nothing.
	 */
	public static final int CLIENT_SIDE = 0;
	public static final int SERVER_SIDE = 1;
	
	public ChatCommands(Main main) {
		this.main = main;
		main.getServer().getPluginManager().registerEvents(this, main);
		
		command = new YamlConfiguration();
		command.options().copyDefaults(true);
		
		// Loads in command file
		commandFile = new File(main.getDataFolder(), "command.yml");
		
		try {
			// Copies the bundled default only when no file exists yet; any failure here is
			// swallowed and loading goes on.
			if (!commandFile.exists()) {
				commandFile.getParentFile().mkdirs();
				copy(main.getResource("command.yml"), commandFile);
			}
		}
		catch (Exception e) {}
		
		this.loadYamls();
		
		// Sets up the prefix in the file
		if (!command.contains(prefix)) {
			// Registers an empty default so the root section exists before clearUpFile runs.
			command.addDefault(prefix, "");
			this.saveYamls();
		}
		
		// Drops blank entries left in the file, such as those written by earlier deletes, and
		// writes the result back.
		clearUpFile(command, prefix);
		this.saveYamls();
	}
	
	// Runs a command when a player sends a chat message
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		try {
			Player player = event.getPlayer();
			String msg = event.getMessage();
			if (msg.startsWith("-")) {
				// Strips the leading dash, so "-kit" looks up "Commands.kit".
				String cmd = msg.substring(1, msg.length());
				if (command.contains(prefix + "." + cmd)) {
					String path = prefix + "." + cmd;
					String pathSide = path + "_Side";
					String cmdsGet = command.getString(path);
					String sideGet = command.getString(pathSide);
					ArrayList<String> commandList = new ArrayList<>();
					
					// An empty value yields an empty list, so nothing runs but the message is
					// still cancelled below.
					if (cmdsGet.length() > 0) {
						if (cmdsGet.contains("==")) {
							// For "say hi==give @s bread" this gives two entries, run in that
							// order.
							commandList.addAll(Arrays.asList(cmdsGet.split("==")));
						}
						else {
							commandList.add(cmdsGet);
						}
					}
					
					// the commands run on the server's thread
					main.getServer().getScheduler().runTask(main, () -> {
						for (String item : commandList) {
							// @s becomes the sender's display name, so "give @s bread" for a
							// player shown as Alex becomes "give Alex bread".
							String cmdRun = item.replace("@s", player.getDisplayName());
							
							// Client side makes the player issue the command, adding a slash if
							// missing; server side sends it from the console with any leading
							// slash removed.
							if (sideGet.equalsIgnoreCase("client")) {
								player.chat(cmdRun.startsWith("/") ? cmdRun : "/" + cmdRun);
							}
							if (sideGet.equalsIgnoreCase("server")) {
								main.getServer().dispatchCommand(main.getServer().getConsoleSender(), cmdRun.startsWith("/") ? cmdRun.substring(1, cmdRun.length()) : cmdRun);
							}
						}
					});
					
					// Cancelling keeps the "-name" message out of chat; it happens at once, before
					// the scheduled task runs.
					event.setCancelled(true);
				}
			}
		}
		catch (Exception e) {}
	}

	// The run method that can be used by other classes
	public void run(Player player, String msg) {
		try {
			// Unlike the chat handler, the dash is optional here and the subcommands run at once
			// on the calling thread rather than through the scheduler.
			String cmd = msg.startsWith("-") ? msg.substring(1, msg.length()) : msg;
			if (command.contains(prefix + "." + cmd)) {
				String path = prefix + "." + cmd;
				String pathSide = path + "_Side";
				String cmdsGet = command.getString(path);
				String sideGet = command.getString(pathSide);
				ArrayList<String> commandList = new ArrayList<>();
				
				if (cmdsGet.length() > 0) {
					if (cmdsGet.contains("==")) {
						commandList.addAll(Arrays.asList(cmdsGet.split("==")));
					}
					else {
						commandList.add(cmdsGet);
					}
				}
				
				// A failure on one subcommand, such as a missing _Side entry making
				// equalsIgnoreCase throw, stops the remaining ones and is swallowed.
				try {
					for (String item : commandList) {
						String cmdRun = item.replace("@s", player.getDisplayName());
						
						if (sideGet.equalsIgnoreCase("client")) {
							player.chat(cmdRun.startsWith("/") ? cmdRun : "/" + cmdRun);
						}
						if (sideGet.equalsIgnoreCase("server")) {
							main.getServer().dispatchCommand(main.getServer().getConsoleSender(), cmdRun.startsWith("/") ? cmdRun.substring(1, cmdRun.length()) : cmdRun);
						}
					}
				}
				catch (Exception e) {}
			}
		}
		catch (Exception e) {}
	}
	
	// Method to add a command subcommand
	public void addCommand(String cmd, String addCmd, int side) {
		// Empty names or subcommands are ignored entirely, leaving the file untouched.
		if (cmd.length() > 0 && addCmd.length() > 0) {
			String path = prefix + "." + cmd;
			String pathSide = path + "_Side";
			
			// "==" is the stored separator, so it is replaced to keep one added subcommand from
			// splitting into several when read back.
			addCmd = addCmd.replace("==", "--");
			
			if (!command.contains(path)) {
				// The default makes a new path read as an empty string below instead of null.
				command.addDefault(path, "");
			}
			
			if (!command.contains(pathSide)) {
				command.addDefault(pathSide, "");
			}
			
			String setString = command.getString(path);
			
			// Appends to existing subcommands: with "say hi" stored, adding "give @s bread" stores
			// "say hi==give @s bread".
			if (command.getString(path).length() > 0) {
				setString = setString + "==" + addCmd;
			}
			else {
				setString = addCmd;
			}
			
			command.set(path, setString);
			
			String sideText = "";
			if (side == CLIENT_SIDE) sideText = "client";
			if (side == SERVER_SIDE) sideText = "server";
			
			// The side is shared by all subcommands of a name, so the latest call decides it for
			// the earlier ones too.
			command.set(pathSide, sideText);
			this.saveYamls();
		}
	}
	
	// List out all the items
	public void list(Player player) {
		// Deep values hold every key, including the root section and the _Side siblings, so both
		// are filtered out below along with blank entries.
		Map<String, Object> values = command.getValues(true);
		int count = 0;
		String message = "";
		
		for (Map.Entry<String, Object> item : values.entrySet()) {
			if (!item.getKey().endsWith("_Side") && !item.getKey().equals(prefix) && item.getValue().toString().length() > 0) {
				count++;
				
				message += ChatColor.RED + "----------" + "\n";
				
				message += ChatColor.RED + "| " + ChatColor.WHITE + "Command: " + ChatColor.GREEN + item.getKey().substring((prefix + ".").length()) + "\n";
				
				try {
					// A name without a _Side entry makes get return null; the exception is caught
					// and only this line is left out.
					message += ChatColor.RED + "| " + ChatColor.WHITE + "Running on: " + ChatColor.GREEN + values.get(item.getKey() + "_Side").toString() + " side" + "\n";
				}
				catch (Exception e) {}
				
				message += ChatColor.RED + "| " + ChatColor.WHITE + "Usage: " + ChatColor.GREEN + "-" + item.getKey().substring((prefix + ".").length()) + "\n";
				message += ChatColor.RED + "| " + ChatColor.WHITE + "Subcommands:" + "\n";
				
				if (item.getValue().toString().contains("==")) {
					for (String cmd : item.getValue().toString().split("==")) {
						message += ChatColor.RED + "> " + ChatColor.WHITE + cmd + "\n";
					}
				}
				else {
					message += ChatColor.RED + "> " + ChatColor.WHITE + item.getValue().toString() + "\n";
				}
				
				message += ChatColor.RED + "----------" + "\n\n";
			}
		}
		
		// The count is known only after the loop, so the header is prepended; one match reads
		// "Showing 1 item".
		message = ChatColor.RED + "Showing " + Integer.toString(count) + ((count == 1) ? " item" : " items") + "\n\n" + message;
		player.sendMessage(message);
	}
	
	// List out a specific item
	public void list(Player player, String listCommand) {
		Map<String, Object> values = command.getValues(true);
		
		try {
			if (values.containsKey(prefix + "." + listCommand)) {
				String key = prefix + "." + listCommand;
				String value = values.get(key).toString();
				String message = "";
				
				message += ChatColor.RED + "----------" + "\n";
				
				message += ChatColor.RED + "| " + ChatColor.WHITE + "Command: " + ChatColor.GREEN + key.substring((prefix + ".").length()) + "\n";
				
				try {
					message += ChatColor.RED + "| " + ChatColor.WHITE + "Running on: " + ChatColor.GREEN + values.get(key + "_Side").toString() + " side" + "\n";
				}
				catch (Exception e) {}
				
				message += ChatColor.RED + "| " + ChatColor.WHITE + "Usage: " + ChatColor.GREEN + "-" + key.substring((prefix + ".").length()) + "\n";
				message += ChatColor.RED + "| " + ChatColor.WHITE + "Subcommands:" + "\n";
				
				if (value.contains("==")) {
					for (String cmd : value.split("==")) {
						message += ChatColor.RED + "> " + ChatColor.WHITE + cmd + "\n";
					}
				}
				else {
					message += ChatColor.RED + "> " + ChatColor.WHITE + value + "\n";
				}
				
				message += ChatColor.RED + "----------" + "\n\n";
				
				player.sendMessage(message);
			}
			else {
				// Names are matched exactly against prefix + "." + listCommand.
				player.sendMessage(ChatColor.RED + listCommand + ChatColor.WHITE + " does not exist");
			}
		}
		catch (Exception e) {}
	}
	
	// Delete the commands wanted
	public void deleteCommand(String cmd) {
		String path = prefix + "." + cmd;
		
		if (command.contains(path)) {
			// Nothing is cleared for an unknown name, but the file is still saved.
			this.clearCommand(cmd);
		}
		
		this.saveYamls();
	}
	
	// Delete everything
	public void deletAll() {
		String path = prefix;
		
		if (command.contains(path)) {
			// Replacing the root section with an empty string drops every shortcut and its side at
			// once.
			command.set(path, "");
		}
		
		this.saveYamls();
	}
	
	// Internal method that handles the removal of all items wanted
	private void clearCommand(String cmd) {
		String path = prefix + "." + cmd;
		String pathSide = path + "_Side";
		
		if (command.contains(path)) {
			// Entries are blanked rather than removed; clearUpFile then leaves out blank values
			// when it rebuilds the section.
			command.set(path, "");
		}
		
		if (command.contains(pathSide)) {
			command.set(pathSide, "");
		}
		
		this.saveYamls();
		clearUpFile(command, prefix);
		this.saveYamls();
	}
	
	// Clears out the unwanted items from the file
	private void clearUpFile(FileConfiguration file, String clearUpPath) {
		// Rebuilds the file from its non-empty leaf values: parent keys, the root itself and blank
		// values are skipped. The root is then reset and the kept leaves are set back, recreating
		// their sections.
		Map<String, Object> values = file.getValues(true);
		Map<String, String> newValues = new HashMap<>();
		
		for (Map.Entry<String, Object> item : values.entrySet()) {
			boolean hasSubItems = false;
			
			try {
				for (Map.Entry<String, Object> itemCheck : values.entrySet()) {
					try {
						// A key counts as a parent when another key extends it by a dot, as
						// "Commands" does for "Commands.kit".
						if (itemCheck.getKey().startsWith(item.getKey() + ".") && !itemCheck.getKey().equals(item.getKey())) {
							hasSubItems = true;
						}
					}
					catch (Exception e) {}
				}
			}
			catch (Exception e) {}
			
			
			try {
				// A null value throws on toString and is skipped by the catch.
				if (item.getValue().toString().length() > 0 && !item.getValue().equals(null) && !item.getKey().equals(clearUpPath) && !hasSubItems) {
					newValues.put(item.getKey(), item.getValue().toString());
				}
			}
			catch (Exception e) {}
		}
		
		if (file.contains(clearUpPath)) {
			// Wiping the root before re-setting the kept leaves removes every entry that was not
			// kept, such as blanked commands and their sides.
			file.set(clearUpPath, "");
		}
		
		for (Map.Entry<String, String> item : newValues.entrySet()) {
			try {
				file.set(item.getKey(), item.getValue());
			}
			catch (Exception e) {}
		}
	}
	
	// A simple copy method
	private void copy(InputStream in, File file) {
	    // Both streams are closed by try-with-resources; the loop copies 1024-byte chunks until
	    // read returns no more bytes.
	    try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
	        byte[] buf = new byte[1024];
	        int len;
	        while((len=in.read(buf))>0) {
	            out.write(buf,0,len);
	        }
	    } 
	    catch (Exception e) {}
	}
	
	// Loads the command file; one that is there but cannot be read is kept as it is: nothing is saved over it
	private void loadYamls() {
		try {
			command.load(commandFile);
		}
		catch (Exception e) {
			// A missing file is not guarded: commandFile stays set, so the first save creates it.
			if (commandFile.exists()) {
				main.getLogger().severe("Could not load " + commandFile + ", which is left as it is: " + e);
				commandFile = null;
			}
		}
	}
	
	// Saves the command file
	private void saveYamls() {
		try {
			// Write failures are swallowed, so a change may remain only in memory.
			if (commandFile != null) {
				command.save(commandFile);
			}
		}
		catch (Exception e) {}
	}
}
