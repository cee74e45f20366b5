/*
 * Lets chosen players sneak at walking speed: while a player is in map, starting to sneak sets
 * walk speed 0.7 and stopping sets 0.2, the platform default; remove restores 0.2 if the player is
 * sneaking at that moment.
 */
package com.utilities.tools;

import com.utilities.Main;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class Sneak implements Listener {
	/**
	 * Used as a set: only keys matter, every value is null.
	 */
	HashMap<Player, Void> map = new HashMap<Player, Void>();

	public Sneak(Main main) {
		main.getServer().getPluginManager().registerEvents(this, main);
	}

	public void add(Player player) {
		if (!map.containsKey(player)) {
			map.put(player, null);
		}
		// Sent even when the player was already added, which changes nothing else.
		player.sendMessage(ChatColor.RED + "You can now sneak with normal walk speed");
	}

	public void remove(Player player) {
		if (map.containsKey(player)) {
			map.remove(player);
			if (player.isSneaking()) {
				player.setWalkSpeed(0.2F);
			}
		}
		player.sendMessage(ChatColor.RED + "You are now sneaking normal again");
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerToggleSneak(PlayerToggleSneakEvent event) {
		try{
			if (map.containsKey(event.getPlayer())) {
				Player player = event.getPlayer();
				if (event.isSneaking()) {
					player.setWalkSpeed(0.7F);
				} else {
					player.setWalkSpeed(0.2F);
				}
			}
		} catch (Exception e) {
		}
	}
}
