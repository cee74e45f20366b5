package com.utilities.tools;

import com.utilities.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

// Custom commands, made easy!
public class CustomCommands implements Listener {

	// for naming improvement
	String prefix = "Commands";
	// plugin instance
	Main main;
	// file variables
	File commandFile;
	/**
	 * Holds "Commands.<name>" with subcommands joined by "==", and "Commands.<name>_Side" with
	 * "client" or "server".
	 */
	FileConfiguration command;
	// sides of command-execution
	public static final int CLIENT_SIDE = 0;
	/**
	 * Codes accepted by the side argument of addCommand. Any other value stores an empty side.
	 */
	public static final int SERVER_SIDE = 1;
	// the commands being run, so that one that names itself is not run again inside itself
	private final Set<String> running = new HashSet<String>();

	@SuppressWarnings("static-access")
	public CustomCommands(Main main) 
	{
		// neccessary variables
		this.main = main;
		main.getServer().getPluginManager().registerEvents(this, main);
		// file handler
		command = new YamlConfiguration();
		command.options().copyDefaults(true);
		commandFile = new File(main.getDataFolder(), "command.yml");
		try {
			if (!commandFile.exists()) 
			{
				commandFile.getParentFile().mkdirs();
				copy(main.getResource("command.yml"), commandFile);
			}
		} catch (Exception ex) {
		}
		// load data
		loadYamls();

		// adds text to file
		if (!command.contains(prefix)) 
		{
			// Keeps the section present so that getValues and clearUpFile find it.
			command.addDefault(prefix, "");
			saveYamls();
		}

		// clears up file which needs to be clean and tidy
		clearUpFile(command, prefix);
		// Saves the tidied file, so entries left empty by earlier deletions are gone from disk
		// too.
		saveYamls();
	}

	// event handler onPlayerCommand
	@EventHandler(priority = EventPriority.HIGHEST)
	/**
	 * An internal event handler<br>
	 * Adds the command/chatmessage to the run-method.
	 * 
	 * @param event PlayerCommandPreprocessEvent
	 */
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		try {
			Player player = event.getPlayer();
			// Lowercased before lookup, which matches the lowercase names that addCommand stores.
			String msg = event.getMessage().toLowerCase();

			// Cancelling stops the server from also treating the text as a normal command.
			if (run(player, msg))
				event.setCancelled(true);
		} catch (Exception ex) {
		}
	}

	// event handler onPlayerChat
	@EventHandler(priority = EventPriority.HIGHEST)
	/**
	 * An internal event handler<br>
	 * Adds the command/chatmessage to the run-method, on the server's thread.
	 * 
	 * @param event AsyncPlayerChatEvent
	 */
	public void onPlayerChat(final AsyncPlayerChatEvent event) {
		try {
			Player player = event.getPlayer();
			String msg = event.getMessage().toLowerCase();

			// The chat event usually fires off the server thread. callSyncMethod runs run() on the
			// server thread, and get() blocks the chat thread until the result is known. A plain
			// chat line equal to a command name, with or without "-" or "/", also triggers it.
			if (event.isAsynchronous() ? main.getServer().getScheduler().callSyncMethod(main, () -> run(player, msg)).get() : run(player, msg))
				event.setCancelled(true);
		} catch (Exception ex) {
		}
	}

	// run function -> execute command
	public boolean run(Player player, String msg) {
		try {
			// removes the prefixes "-" and "/"
			String cmd = (msg.startsWith("-") || msg.startsWith("/")) ? msg.substring(1, msg.length()).toLowerCase()
					: msg.toLowerCase();

			// checks if the commands exists
			if (!command.contains(prefix + "." + cmd)) {
				// The whole message after the prefix must equal the name, so "home 2" looks up the
				// key "home 2", not "home".
				return false;
			} else if (command.getString(prefix + "." + cmd).length() <= 0 || !running.add(cmd)) {
				return false;
			}

			// stores fileinfos
			String path = prefix + "." + cmd;
			String pathSide = path + "_Side";
			// gets chatmessages which should be executed
			String cmdsGet = command.getString(path);
			// gets the side on which the chatmessage is executed
			String sideGet = command.getString(pathSide);
			// neccessary variables
			ArrayList<String> commandList = new ArrayList<>();

			// collects the executable items
			if (cmdsGet.length() > 0)
				if (cmdsGet.contains("=="))
					commandList.addAll(Arrays.asList(cmdsGet.split("==")));
				else
					commandList.add(cmdsGet);

			// For example, "say hi==tp @s 0 64 0" runs "say hi", then "tp" with the player's
			// display name.
			try {
				for (String item : commandList) {
					// creates custom chatmessage
					String cmdRun = item.replace("@s", player.getDisplayName());
					// A subcommand that is itself a custom command is run directly. Otherwise the
					// player sends it as a slash command, which passes through onPlayerCommand
					// again.
					if (sideGet.equalsIgnoreCase("client") && run(player, cmdRun)){}
					else if (sideGet.equalsIgnoreCase("client")) 
					{
						player.chat(cmdRun.startsWith("/") ? cmdRun : "/" + cmdRun);
					}
					
					if (sideGet.equalsIgnoreCase("server") && run(player, cmdRun)){}
					else if (sideGet.equalsIgnoreCase("server")) 
					{
						// Runs as the console, with a leading "/" removed.
						main.getServer().dispatchCommand(main.getServer().getConsoleSender(),
								cmdRun.startsWith("/") ? cmdRun.substring(1, cmdRun.length()) : cmdRun);
					}
				}
			} catch (Exception ex) {
			}
			// Reached even when a subcommand throws, because the inner try catches it, so the name
			// is free again for the next message.
			running.remove(cmd);

			// True also when the side is neither "client" nor "server": nothing runs, but the
			// message is still cancelled.
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	// add custom Command
	/***
	 * Adds a custom command to the file.
	 * 
	 * @param cmd    name of the custom command
	 * @param addCmd command which adds to the file
	 * @param side   side of the command
	 */
	@SuppressWarnings("static-access")
	public void addCommand(String cmd, String addCmd, int side) 
	{
		// to prevent from errors
		cmd = cmd.toLowerCase();
		// adds the command to the list
		if (cmd.length() > 0 && addCmd.length() > 0) 
		{
			// stores fileinfos
			String path = prefix + "." + cmd;
			String pathSide = path + "_Side";

			// "==" is the separator in the stored string, so inside a subcommand it becomes "--".
			// For example, "say a==b" is stored as "say a--b".
			addCmd = addCmd.replace("==", "--");
			// adds informations to the command
			if (!command.contains(path))
				command.addDefault(path, "");
			if (!command.contains(pathSide))
				command.addDefault(pathSide, "");

			// creates the text to be written in the file
			String setString = command.getString(path);
			// Appends to existing subcommands. The side set below then applies to all of them.
			if (command.getString(path).length() > 0)
				setString += "==" + addCmd;
			else
				setString = addCmd;
			// adds the text to the file
			command.set(path, setString);

			// adds the correct value to the command
			String sideText = "";
			if (side == CLIENT_SIDE)
				sideText = "client";
			if (side == SERVER_SIDE)
				sideText = "server";
			// sets side text
			command.set(pathSide, sideText);

			// saves data
			saveYamls();
		}
	}

	// lists every command which is in the file
	/***
	 * Lists every custom command.
	 * 
	 * @param player player who executes the list command
	 */
	public void list(Player player) {
		// gets every entry of the file
		Map<String, Object> values = command.getValues(true);
		int count = 0;
		String message = "";
		// prints out every command in the file
		for (Map.Entry<String, Object> item : values.entrySet()) {
			// prevents from printing unexpected things
			if (!item.getKey().endsWith("_Side") && !item.getKey().equals(prefix))
				if (item.getValue().toString().length() > 0) {
					count++;
					// Strips "Commands." from the key, so "Commands.home" gives "home".
					String name = item.getKey().substring((prefix + ".").length());
					message += ChatColor.RED + "----------" + "\n";
					message += ChatColor.RED + "| " + ChatColor.WHITE + "Command: " + ChatColor.GREEN
							+ item.getKey().substring((prefix + ".").length()) + "\n";
					try {
						message += ChatColor.RED + "| " + ChatColor.WHITE + "Running on: " + ChatColor.GREEN
								+ values.get(item.getKey() + "_Side").toString() + " side" + "\n";
					} catch (Exception ex) {
					}
					message += ChatColor.RED + "| " + ChatColor.WHITE + "Usage: " + ChatColor.GREEN + "/" + name
							+ ChatColor.WHITE + " or " + ChatColor.GREEN + "-" + name + "\n";
					message += ChatColor.RED + "| " + ChatColor.WHITE + "Subcommands:" + "\n";
					// sets a red ">" in front of every chatmessage which are executed after the
					// command
					if (item.getValue().toString().contains("==")) {
						for (String cmd : item.getValue().toString().split("=="))
							message += ChatColor.RED + "> " + ChatColor.WHITE + cmd + "\n";
					} else {
						message += ChatColor.RED + "> " + ChatColor.WHITE + item.getValue().toString() + "\n";
					}
					message += ChatColor.RED + "----------" + "\n\n";
				}
		}
		// prints out how many commands are stored in the file
		message = ChatColor.RED + "Showing " + Integer.toString(count) + (count == 1 ? " item" : " items") + "\n\n"
				+ message;
		// lets the player know the commandlist
		player.sendMessage(message);
	}
	
	// lists the commandinfos
	/***
	 * Lists informations about an individual command.
	 * 
	 * @param player      player who executes the list command
	 * @param listCommand name of the command
	 */
	public void list(Player player, String listCommand) {
		// gets every entry of the file
		Map<String, Object> values = command.getValues(true);
		
		try
		{
			// The name is looked up as given, without lowercasing, while stored names are
			// lowercase.
			if (values.containsKey(prefix + "." + listCommand)){
				
				String key = prefix + "." + listCommand;
				String value = values.get(key).toString(); 
				String name = key.substring((prefix + ".").length());
				String message = "";
				message += ChatColor.RED + "----------" + "\n";
				message += ChatColor.RED + "| " + ChatColor.WHITE + "Command: " + ChatColor.GREEN
						+ key.substring((prefix + ".").length()) + "\n";
				try {
					message += ChatColor.RED + "| " + ChatColor.WHITE + "Running on: " + ChatColor.GREEN
							+ values.get(key + "_Side").toString() + " side" + "\n";
				} catch (Exception ex) {
				}
				// shows the usage of the command / shortcut
				message += ChatColor.RED + "| " + ChatColor.WHITE + "Usage: " + ChatColor.GREEN + "/" + name
						+ ChatColor.WHITE + " or " + ChatColor.GREEN + "-" + name + "\n";
				message += ChatColor.RED + "| " + ChatColor.WHITE + "Subcommands:" + "\n";
				// sets a red ">" in front of every chatmessage which are executed after the
				// command
				if (value.contains("==")) {
					for (String cmd : value.split("=="))
						message += ChatColor.RED + "> " + ChatColor.WHITE + cmd + "\n";
				} else {
					message += ChatColor.RED + "> " + ChatColor.WHITE + value + "\n";
				}
				message += ChatColor.RED + "----------" + "\n\n";
				
				player.sendMessage(message);
			}
			else
				player.sendMessage(ChatColor.RED + listCommand + ChatColor.WHITE + " does not exist");
		}
		catch(Exception e){}
	}
	
	// deletes a custom command
	/***
	 * Deletes a custom command.
	 * 
	 * @param cmd command which should be deleted
	 */
	@SuppressWarnings("static-access")
	public void deleteCommand(String cmd) 
	{
		// getting informations from the command
		String path = prefix + "." + cmd.toLowerCase();

		// The value is blanked by clearCommand, and clearUpFile then drops it.
		if (command.contains(path))
			clearCommand(cmd.toLowerCase());
		// does a saving action
		saveYamls();
	}

	// deletes all commands
	/***
	 * Deletes every custom command.
	 */
	@SuppressWarnings("static-access")
	public void deletAll() 
	{
		// getting informations from the command-file
		String path = prefix;
		// deletes the command if it is contained
		if (command.contains(path))
			command.set(path, "");
		// does a saving action
		saveYamls();
	}

	// internal deletion
	/***
	 * Clears the inputstring from the commandfile.
	 * 
	 * @param cmd text to clear
	 */
	@SuppressWarnings("static-access")
	private void clearCommand(String cmd) 
	{  
		// clears the command-item
		String path = prefix + "." + cmd.toLowerCase();
		String pathSide = path + "_Side";
		// Blanks the keys rather than removing them. clearUpFile then leaves out every empty entry
		// when it rewrites the section.
		if (command.contains(path))
			command.set(path, "");
		if (command.contains(pathSide))
			command.set(pathSide, "");
		saveYamls();
		// clears up the file to make it clean
		clearUpFile(command, prefix);
		saveYamls();
	}

	// clears all empty lines out
	/***
	 * Clears empty entries from the configuration.
	 * 
	 * @param file        fileconfiguration
	 * @param clearUpPath text to clear
	 */
	@SuppressWarnings("static-access")
	private void clearUpFile(FileConfiguration file, String clearUpPath)
	{
		// clears the items which are contained in the file
		Map<String, Object> values = file.getValues(true);
		Map<String, String> newValues = new HashMap<String, String>();
		for (Map.Entry<String, Object> item : values.entrySet()) 
		{
			// Only leaves are kept. A key is dropped when any other key starts with it plus ".",
			// so a section is never written as a plain string over its children.
			boolean hasSubItems = false;
			try {
				for (Map.Entry<String, Object> itemCheck : values.entrySet()) 
					try {
						if (itemCheck.getKey().startsWith(item.getKey() + "."))
						{
							if (!itemCheck.getKey().equals(item.getKey()))
								hasSubItems = true;
						}
					} catch (Exception e) {
					}
			} catch (Exception e) {
			}

			try {
				// Keeps non-empty leaves other than the section itself. For example,
				// "Commands.home"="spawn" stays, while "Commands.old"="" and its empty "_Side" are
				// dropped.
				if (item.getValue().toString().length() > 0 && !item.getValue().equals(null) && !item.getKey().equals(clearUpPath) && !hasSubItems)
					newValues.put(item.getKey(), item.getValue().toString());
			} catch (Exception ex) {
			}
		}

		// deletes the whole section
		if (file.contains(clearUpPath))
			file.set(clearUpPath, "");

		// writes everything new inside
		for (Map.Entry<String, String> item : newValues.entrySet())
			try {
				// The section was just replaced by "", so setting each kept key creates it anew,
				// and entries not in newValues are gone.
				file.set(item.getKey(), item.getValue());
			} catch (Exception e) {
			}
	}

	// copy function
	/**
	 * An internal command.
	 * 
	 * @param in   input
	 * @param file file
	 */
	private void copy(InputStream in, File file) {
		try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (Exception ex) {
		}
	}

	// loads Yamls
	/**
	 * An internal command.<br>
	 * A file that is there but cannot be read is kept as it is: nothing is saved over it.
	 */
	private void loadYamls() {
		try {
			command.load(commandFile);
		} catch (Exception ex) {
			// A missing file leaves commandFile set, so the next save creates it. An existing file
			// that fails to load nulls it, and saveYamls then writes nothing.
			if (commandFile.exists()) {
				main.getLogger().severe("Could not load " + commandFile + ", which is left as it is: " + ex);
				commandFile = null;
			}
		}
	}

	// saves Yamls
	/**
	 * An internal command.
	 */
	private void saveYamls() {
		try {
			if (commandFile != null)
				command.save(commandFile);
		} catch (Exception ex) {
		}
	}
}
