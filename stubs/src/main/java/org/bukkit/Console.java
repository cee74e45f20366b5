// Stand-in for a Bukkit server's console: loads the plug-in jar named on the command line, starts the stand-in of
// Mojang's profile service beside it (on the port given second, else 25580), and plays lines read from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityToggleGlideEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

import com.mojang.api.ProfileService;

public class Console {
	private static final String USAGE = "Lines are written:\n"
			+ "  join <name> [op]\n"
			+ "  <name>: <text>            (text starting with / is a command)\n"
			+ "  console: <command>\n"
			+ "  <name> hold <MATERIAL> | rightclick (with each hand) | click <slot> | drop | show\n"
			+ "  <name> break <x> <y> <z> | place <MATERIAL> <x> <y> <z> | move <x> <y> <z>\n"
			+ "  <name> sneak | unsneak | glide | land | fly\n"
			+ "  block <world> <x> <y> <z>\n"
			+ "  tick [n]";

	private final Server server;

	public Console(Server server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("java -jar bukkit-standin-console.jar <plug-in jar> [profile service port]");
			return;
		}
		ProfileService profiles = new ProfileService(args.length > 1 ? Integer.parseInt(args[1]) : 25580);
		System.out.println("Mojang profile service stand-in at " + profiles.getAddress());
		Server server = new Server(System.out);
		server.enable(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Console.class.getClassLoader()));
		Console console = new Console(server);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			console.line(line);
		}
		server.disable();
		profiles.stop();
	}

	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (line.trim().isEmpty()) {
				return;
			} else if (words[0].equals("console:")) {
				server.dispatchCommand(server.getConsoleSender(), line.substring(line.indexOf(':') + 1).trim());
			} else if (words[0].endsWith(":")) {
				Player player = player(words[0].substring(0, words[0].length() - 1));
				String text = line.substring(line.indexOf(':') + 1).trim();
				// as from a client: commands on the server's thread, chat on a thread of its own while the server runs what it is handed
				if (text.startsWith("/")) {
					player.chat(text);
				} else {
					server.getScheduler().runCalls(new Thread(() -> player.chat(text)));
				}
			} else if (words[0].equals("join")) {
				server.join(words[1], words.length > 2 && words[2].equals("op"));
			} else if (words[0].equals("tick")) {
				for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
					server.getScheduler().tick();
				}
			} else if (words[0].equals("block")) {
				server.print(server.getWorld(words[1]).getBlockAt(number(words[2]), number(words[3]), number(words[4])).getType().toString());
			} else {
				act(player(words[0]), words);
			}
		} catch (RuntimeException e) {
			server.print("Could not read the line (" + e + ")\n" + USAGE);
		}
	}

	private void act(Player player, String[] words) {
		Block block;
		switch (words[1]) {
		case "hold":
			player.getInventory().setItem(player.getInventory().getHeldItemSlot(), new ItemStack(Material.valueOf(words[2])));
			break;
		case "rightclick":
			call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
			call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.OFF_HAND));
			break;
		case "click":
			call(new InventoryClickEvent(player, player.getOpenInventory(), number(words[2])));
			break;
		case "break":
			block = player.getWorld().getBlockAt(number(words[2]), number(words[3]), number(words[4]));
			if (!call(new BlockBreakEvent(block, player))) {
				block.setType(Material.AIR);
			}
			break;
		case "place":
			block = player.getWorld().getBlockAt(number(words[3]), number(words[4]), number(words[5]));
			Material old = block.getType();
			block.setType(Material.valueOf(words[2]));
			if (call(new BlockPlaceEvent(block, player))) {
				block.setType(old);
			}
			break;
		case "drop":
			int slot = player.getInventory().getHeldItemSlot();
			if (player.getInventory().getItem(slot) == null) {
				throw new IllegalArgumentException(player.getName() + " holds nothing");
			}
			Item item = new Item(player.getLocation(), player.getInventory().getItem(slot));
			if (!call(new PlayerDropItemEvent(player, item))) {
				player.getInventory().setItem(slot, null);
				server.print(player.getName() + " dropped " + item.getItemStack());
			}
			break;
		case "sneak":
		case "unsneak":
			call(new PlayerToggleSneakEvent(player, words[1].equals("sneak")));
			// Sneaking is set even when a listener cancelled the event, unlike Bukkit, which
			// leaves a cancelled toggle's state unchanged.
			player.setSneaking(words[1].equals("sneak"));
			break;
		case "glide":
		case "land":
			call(new EntityToggleGlideEvent(player, words[1].equals("glide")));
			break;
		case "fly":
			call(new PlayerToggleFlightEvent(player));
			break;
		case "move":
			// the player turns toward where he moves, moves (PlayerMoveEvent), then stands there
			Location from = player.getLocation();
			Location to = new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			Vector way = new Vector(to.getX() - from.getX(), to.getY() - from.getY(), to.getZ() - from.getZ());
			player.teleport(from.setDirection(way));
			call(new PlayerMoveEvent(player));
			// The move is made even when the event was cancelled, unlike Bukkit, which sends the
			// player back to where he came from.
			player.teleport(to.setDirection(player.getLocation().getDirection()));
			break;
		case "show":
			server.print(player.describe());
			break;
		default:
			throw new IllegalArgumentException("no action " + words[1]);
		}
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private static int number(String word) {
		return Integer.parseInt(word);
	}

	// calls the event and answers whether it was cancelled
	private boolean call(Event event) {
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}
}
