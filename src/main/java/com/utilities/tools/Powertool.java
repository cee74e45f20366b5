/*
 * Binds a chat line to a player and an item type. When that player right-clicks with such an item
 * in the main hand, the line is sent through player.chat, so a line starting with a slash runs as
 * a command, and placing that item as a block is cancelled. Bindings live in one list, are matched
 * by player name, are added or updated by registerItem and are all dropped by clearItems.
 */
package com.utilities.tools;

import com.utilities.Main;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;

public class Powertool implements Listener {
	private ArrayList<Container> list = new ArrayList<Container>();

	public Powertool(Main main) {
		main.getServer().getPluginManager().registerEvents(this, main);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerUse(PlayerInteractEvent event) {
		try {
			Player player = event.getPlayer();
			// Only the main-hand event is handled, so a click that also fires for the off hand
			// runs the line once.
			if (event.getHand() == EquipmentSlot.HAND && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
				if (player.getInventory().getItemInMainHand().getType() != Material.AIR) {
					for (Container p : list) {
						// Matching by name, not by object, lets a binding fire for any Player
						// object carrying the same name.
						if (player.getName().equals(p.player.getName())) {
							if (player.getInventory().getItemInMainHand().getType() == p.material) {
								player.chat(p.cmd);
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		try {
			Player player = event.getPlayer();
			if (player.getInventory().getItemInMainHand().getType() != Material.AIR) {
				for (Container p : list) {
					if (player.getName().equals(p.player.getName())) {
						if (player.getInventory().getItemInMainHand().getType() == p.material) {
							event.setCancelled(true);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void registerItem(Player player, String cmd) {
		boolean wasSet = false;
		for (Container p : list) {
			if (player.getName().equals(p.player.getName())) {
				if (player.getInventory().getItemInMainHand().getType() == p.material) {
					p.player = player;
					p.cmd = cmd;
					wasSet = true;
					player.sendMessage(ChatColor.AQUA + "Powertool set");
				}
			}
		}
		if (!wasSet) {
			// The type is taken from the main hand now; with an empty hand it is AIR, which
			// onPlayerUse never matches.
			Container p = new Container(player, player.getInventory().getItemInMainHand().getType(), cmd);
			list.add(p);
			player.sendMessage(ChatColor.AQUA + "Powertool added");
		}
	}

	public void clearItems() {
		list.clear();
	}

	class Container {
		public Player player;
		public Material material;
		public String cmd;

		public Container(Player player, Material material, String cmd) {
			this.player = player;
			this.material = material;
			this.cmd = cmd;
		}
	}
}
