// Stand-in for Bukkit's Server: loads one plug-in, keeps players, worlds and commands, and prints what happens.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final List<Command> commands = new ArrayList<>();
	private final Thread primaryThread = Thread.currentThread();
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			tell(getName(), message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		worlds.put("world", new World("world", null));
		Bukkit.setServer(this);
	}

	public JavaPlugin enable(ClassLoader classLoader) throws ReflectiveOperationException {
		plugin = JavaPlugin.load(this, classLoader);
		plugin.onEnable();
		print("Enabled " + plugin.getName());
		return plugin;
	}

	public void disable() {
		plugin.onDisable();
		print("Disabled " + plugin.getName());
	}

	public void print(String line) {
		out.println(line);
	}

	// prints each line of a message as "[name] text", without colour codes
	public void tell(String name, String message) {
		for (String line : ChatColor.stripColor(message).split("\n", -1)) {
			print("[" + name + "] " + line);
		}
	}

	// a player who joins again under the same name is the same player, online again
	public Player join(String name, boolean op) {
		Player player = players.computeIfAbsent(name.toLowerCase(), key -> new Player(name, new Location(getWorld("world"), 0.5, 64, 0.5)));
		player.setOp(op);
		player.setOnline(true);
		print(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public Player getPlayer(String name) {
		// Only an exact name, case aside, is found here, unlike Bukkit, which also matches the
		// online player whose name best starts with the given text.
		Player player = players.get(name.toLowerCase());
		return player != null && player.isOnline() ? player : null;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values().stream().filter(Player::isOnline).collect(Collectors.toList());
	}

	// the player with that UUID, else one that has no name and is online while a player with that UUID is
	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(uuid)) {
				return player;
			}
		}
		return new OfflinePlayer() {
			public String getName() {
				return null;
			}

			public boolean isOnline() {
				return getOnlinePlayers().stream().anyMatch(player -> player.getUniqueId().equals(uuid));
			}
		};
	}

	public int broadcastMessage(String message) {
		Collection<Player> online = getOnlinePlayers();
		for (Player player : online) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return online.size();
	}

	public void addCommand(Command command) {
		commands.add(command);
	}

	public Command getCommand(String label) {
		for (Command command : commands) {
			if (command.isCalled(label)) {
				return command;
			}
		}
		return null;
	}

	// the server's own thread, the one that made it
	public boolean isPrimaryThread() {
		return Thread.currentThread() == primaryThread;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (!isPrimaryThread()) {
			throw new IllegalStateException("Asynchronous command dispatch!");
		}
		String[] words = commandLine.trim().split(" +");
		Command command = getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			print("Command " + commandLine + " failed: " + e);
		}
		return true;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public File getWorldContainer() {
		return new File(".");
	}

	public World getWorld(String name) {
		// Names match case-sensitively here, unlike Bukkit, which looks worlds up by their
		// lower-cased name.
		return worlds.get(name);
	}

	// makes the world under the creator's name, and its folder under the world container
	public World createWorld(WorldCreator creator) {
		new File(getWorldContainer(), creator.name()).mkdirs();
		return worlds.computeIfAbsent(creator.name(), name -> new World(name, creator.generator()));
	}
}
