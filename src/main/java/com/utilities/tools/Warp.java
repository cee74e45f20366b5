/*
 * Keeps named teleport points in warp.yml under the Warp section, one subsection per upper-cased
 * name holding World, X, Y and Z, so names match without regard to case. The constructor copies
 * the bundled warp.yml when none exists, loads it, makes sure the section exists and rebuilds it
 * through clearUpFile. Each change is saved at once through saveYamls, which writes nothing once
 * loading an existing file has failed.
 */
package com.utilities.tools;

import com.utilities.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Warp {
	Main main;
	File warpFile;
	FileConfiguration warp;
	String prefix = "Warp";

	public Warp(Main main) {
		this.main = main;
		warp = new YamlConfiguration();
		// With copyDefaults on, the default added for the Warp section below is written out by the
		// next save.
		warp.options().copyDefaults(true);
		warpFile = new File(main.getDataFolder(), "warp.yml");
		try {
			if (!warpFile.exists()) {
				// The data folder may not exist on first start, and the file cannot be created
				// inside a missing folder.
				warpFile.getParentFile().mkdirs();
				copy(main.getResource("warp.yml"), warpFile);
			}
		} catch (Exception e) {
		}

		loadYamls();

		if (!warp.contains(prefix)) {
			warp.addDefault(prefix, "");
			saveYamls();
		}

		clearUpFile(warp, prefix);
		saveYamls();
	}

	public boolean addWarp(String warpName, Location location) {
		// A dot is the path separator of the configuration, so "a.b" would nest under a; such
		// names are refused.
		if (warpName.contains(".")) {
			return false;
		} else {
			if (!warp.contains(prefix + "." + warpName.toUpperCase())) {
				warp.set(prefix + "." + warpName.toUpperCase(), "");
				warp.set(prefix + "." + warpName.toUpperCase() + "." + "World", location.getWorld().getName());
				// Coordinates are stored as floats, so a position like 100.123456789 keeps only
				// about seven significant digits.
				warp.set(prefix + "." + warpName.toUpperCase() + "." + "X", (float) location.getX());
				warp.set(prefix + "." + warpName.toUpperCase() + "." + "Y", (float) location.getY());
				warp.set(prefix + "." + warpName.toUpperCase() + "." + "Z", (float) location.getZ());
				saveYamls();
				return true;
			} else {
				return false;
			}
		}
	}

	public boolean warp(String warpName, Player player) {
		if (warp.contains(prefix + "." + warpName.toUpperCase())) {
			try {
				String world = warp.getString(prefix + "." + warpName.toUpperCase() + "." + "World");
				// Text that cannot be parsed as a number deletes the whole warp; any other failure
				// returns false and keeps it.
				float x = Float.parseFloat(warp.getString(prefix + "." + warpName.toUpperCase() + "." + "X"));
				float y = Float.parseFloat(warp.getString(prefix + "." + warpName.toUpperCase() + "." + "Y"));
				float z = Float.parseFloat(warp.getString(prefix + "." + warpName.toUpperCase() + "." + "Z"));
				Location location = new Location(main.getServer().getWorld(world), x, y, z);
				location.setDirection(player.getLocation().getDirection());
				player.teleport(location);
				return true;
			} catch (NumberFormatException e) {
				delete(warpName);
				return false;
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
	}

	public void list(Player player) {
		// The deep map flattens every path: Warp.HOME, Warp.HOME.World and Warp.HOME.X all appear
		// as keys.
		Map<String, Object> itemList = warp.getValues(true);
		int count = 0;
		String msg = "";
		for (Entry<String, Object> item : itemList.entrySet()) {
			// Keys exactly one level under the prefix are warp names: Warp.HOME passes,
			// Warp.HOME.X does not.
			if (item.getKey().startsWith(prefix + ".")
					&& !item.getKey().substring((prefix + ".").length()).contains(".")) {
				count++;
				String warpName = item.getKey().substring((prefix + ".").length());
				String world = itemList.get(item.getKey() + "." + "World").toString();
				String x = itemList.get(item.getKey() + "." + "X").toString();
				String y = itemList.get(item.getKey() + "." + "Y").toString();
				String z = itemList.get(item.getKey() + "." + "Z").toString();
				msg += (ChatColor.RED + "----------") + ("\n");
				msg += (ChatColor.RED + "| ") + (ChatColor.WHITE + "Warp-Name: ") + (ChatColor.GREEN + warpName) + ("\n");
				msg += (ChatColor.RED + "| ") + (ChatColor.WHITE + "World: ") + (ChatColor.GREEN + world) + ("\n");
				msg += (ChatColor.RED + "| ") + (ChatColor.WHITE + "X: ") + (ChatColor.GREEN + x) + ("\n");
				msg += (ChatColor.RED + "| ") + (ChatColor.WHITE + "Y: ") + (ChatColor.GREEN + y) + ("\n");
				msg += (ChatColor.RED + "| ") + (ChatColor.WHITE + "Z: ") + (ChatColor.GREEN + z) + ("\n");
				msg += (ChatColor.RED + "----------") + ("\n\n");
			}
		}
		// The header goes first but is built last, once count is known; it reads "1 item" or "n
		// items".
		msg = ChatColor.RED + "Showing " + Integer.toString(count) + (count == 1 ? " item" : " items") + ("\n\n") + msg;
		player.sendMessage(msg);
	}

	public void list(Player player, String warpname) {
		Map<String, Object> itemList = warp.getValues(true);
		try {
			// Looked up in upper case, as stored; the not-found message below shows the name as
			// typed.
			if (itemList.containsKey(prefix + "." + warpname.toUpperCase())) {
				String msg = "";
				for (Entry<String, Object> item : itemList.entrySet()) {
					if (item.getKey().startsWith(prefix + ".")
							&& !item.getKey().substring((prefix + ".").length()).contains(".")) {
						if (item.getKey().equals(prefix + "." + warpname.toUpperCase())) {

							String warpName = item.getKey().substring((prefix + ".").length());
							String world = itemList.get(item.getKey() + "." + "World").toString();
							String x = itemList.get(item.getKey() + "." + "X").toString();
							String y = itemList.get(item.getKey() + "." + "Y").toString();
							String z = itemList.get(item.getKey() + "." + "Z").toString();
							msg += (ChatColor.RED + "----------") + ("\n");
							msg += (ChatColor.RED + "| ") + (ChatColor.WHITE + "Warp-Name: ") + (ChatColor.GREEN + warpName) + ("\n");
							msg += (ChatColor.RED + "| ") + (ChatColor.WHITE + "World: ") + (ChatColor.GREEN + world) + ("\n");
							msg += (ChatColor.RED + "| ") + (ChatColor.WHITE + "X: ") + (ChatColor.GREEN + x) + ("\n");
							msg += (ChatColor.RED + "| ") + (ChatColor.WHITE + "Y: ") + (ChatColor.GREEN + y) + ("\n");
							msg += (ChatColor.RED + "| ") + (ChatColor.WHITE + "Z: ") + (ChatColor.GREEN + z) + ("\n");
							msg += (ChatColor.RED + "----------") + ("\n\n");
						}
					}
				}
				player.sendMessage(msg);
			} else {
				player.sendMessage(ChatColor.RED + warpname + ChatColor.WHITE + " does not exist");
			}
		} catch (Exception e) {
		}
	}

	public void delete(String warpName) {
		String cur = prefix + "." + warpName.toUpperCase();
		if (warp.contains(cur)) {
			clearWarp(warpName.toUpperCase());
		}
		saveYamls();
	}

	public void deletAll() {
		String cur = prefix;
		if (warp.contains(cur)) {
			// Replacing the whole section with an empty string drops every warp at once.
			warp.set(cur, "");
		}
		saveYamls();
	}

	private void clearWarp(String warpName) {
		try {
			String cur = prefix + "." + warpName.toUpperCase();
			if (warp.contains(cur)) {
				// Set to an empty string, the warp becomes a leaf with no text, which clearUpFile
				// below leaves out, so the entry disappears.
				warp.set(cur, "");
			}
			saveYamls();
			clearUpFile(warp, prefix);
		} catch (Exception e) {
		}
		saveYamls();
	}

	/**
	 * Rebuilds the file from its leaves: the first pass keeps, as strings, keys that have no
	 * deeper keys and non-empty text, except clearUpPath itself; then clearUpPath is emptied and
	 * each kept key is set again, recreating the sections above it. For example Warp.HOME set to
	 * "" is dropped, while Warp.HOME.X = 1.5 comes back as the text "1.5". Each key is compared
	 * with every other, so the work grows with the square of the key count.
	 */
	private void clearUpFile(FileConfiguration file, String clearUpPath) {
		Map<String, Object> itemList = file.getValues(true);
		Map<String, String> itemStrList = new HashMap<String, String>();
		for (Entry<String, Object> item : itemList.entrySet()) {
			boolean hasSubItems = false;
			try {
				for (Entry<String, Object> itemCheck : itemList.entrySet()) {
					try {
						if (itemCheck.getKey().startsWith(item.getKey() + ".") && !itemCheck.getKey().equals(item.getKey())) {
							hasSubItems = true;
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
			try {
				if (item.getValue().toString().length() > 0 && !item.getValue().equals(null)
						&& !item.getKey().equals(clearUpPath) && !hasSubItems) {
					itemStrList.put(item.getKey(), item.getValue().toString());
				}
			} catch (Exception e) {
			}
		}
		if (file.contains(clearUpPath)) {
			file.set(clearUpPath, "");
		}
		for (Entry<String, String> item : itemStrList.entrySet()) {
			try {
				file.set(item.getKey(), item.getValue());
			} catch (Exception e) {
			}
		}
	}

	private void copy(InputStream in, File file) {
		// The try-with-resources closes both streams; the resource is copied in 1024-byte chunks
		// until read returns no bytes.
		try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (Exception e) {
		}
	}

	// a file that is there but cannot be read is kept as it is: nothing is saved over it
	private void loadYamls() {
		try {
			warp.load(warpFile);
		} catch (Exception e) {
			// When the file does not exist, the failure is ignored and warpFile stays set, so the
			// first save creates it.
			if (warpFile.exists()) {
				main.getLogger().severe("Could not load " + warpFile + ", which is left as it is: " + e);
				warpFile = null;
			}
		}
	}

	private void saveYamls() {
		try {
			if (warpFile != null) {
				warp.save(warpFile);
			}
		} catch (Exception e) {
		}
	}
}
