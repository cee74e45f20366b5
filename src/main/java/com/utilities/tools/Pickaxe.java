/*
 * Turns a named iron pickaxe into an area breaker. A player with permission or bypass breaks a
 * block while holding an item whose display name contains "SuperPickaxe:" and a number. Each
 * connected block of the same material within that many blocks of the broken one on every axis
 * then drops as an item and becomes air. The search is breadth-first over a queue of loc records,
 * each carrying the fixed origin, radius, world and material plus the position to look around;
 * give makes such a tool.
 */
package com.utilities.tools;

import com.utilities.Main;

import java.util.ArrayDeque;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Pickaxe implements Listener {
	Main main;

	public Pickaxe(Main main) {
		this.main = main;
		main.getServer().getPluginManager().registerEvents(this, main);
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		try {
			Player player = event.getPlayer();
			Block block = event.getBlock();
			ItemStack itemInHand = event.getPlayer().getInventory().getItem(player.getInventory().getHeldItemSlot());
			String itemname = itemInHand.getItemMeta().getDisplayName();
			if (itemname.contains("SuperPickaxe:")) {
				if (player.hasPermission("utilities.pickaxe") || player.hasPermission("utilities.all")
						|| main.hasBypass(player.getName())) {
					// The number after the first colon is the radius, so "SuperPickaxe:3" covers a
					// 7×7×7 cube; text that is not a number throws, and the block breaks normally.
					int radius = Integer.parseInt(itemname.split(":")[1]);
					breakBlock(new loc(block.getX(), block.getY(), block.getZ(), block.getX(), block.getY(),
							block.getZ(), radius, player.getLocation().getWorld(), block.getType()));
				}
			}
		} catch (Exception e) {
		}
	}

	public void breakBlock(loc location) {
		// the blocks found are looked around in turn, so that a large area needs no deep recursion
		ArrayDeque<loc> found = new ArrayDeque<loc>();
		for (; location != null; location = found.poll()) {
			try {
				for (int cx = location.xPos - 1; cx <= location.xPos + 1; cx++) {
					for (int cy = location.yPos - 1; cy <= location.yPos + 1; cy++) {
						for (int cz = location.zPos - 1; cz <= location.zPos + 1; cz++) {
							Block cBlock = location.world.getBlockAt(cx, cy, cz);
							if (cBlock.getType() == location.material) {
								// Cube test against the origin, not the current position: with
								// radius 1 and origin x = 10, only x from 9 to 11 passes, however
								// far the fill has spread.
								if (cx >= location.x - location.radius && cx <= location.x + location.radius
										&& cy >= location.y - location.radius && cy <= location.y + location.radius
										&& cz >= location.z - location.radius && cz <= location.z + location.radius) {
									cBlock.getWorld().dropItemNaturally(cBlock.getLocation(),
											new ItemStack(cBlock.getType()));
									// Once it is air the block no longer matches the material, so
									// each block is queued at most once and the fill ends.
									cBlock.setType(Material.AIR);
									loc newItem = new loc(location.x, location.y, location.z, cx, cy, cz, location.radius,
											location.world, location.material);
									found.add(newItem);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				try {
					breakBlock(location);
				} catch (Exception e2) {
				}
			}
		}
	}

	/**
	 * x, y, z stay the break's origin for the radius test; xPos, yPos, zPos mark the block whose
	 * 27-cell neighbourhood is examined next.
	 */
	class loc {
		public int x = 0;
		public int y = 0;
		public int z = 0;
		public int xPos = 0;
		public int yPos = 0;
		public int zPos = 0;
		public int radius = 0;
		public World world;
		public Material material;

		public loc(int x, int y, int z, int xPos, int yPos, int zPos, int radius, World world, Material material) {
			this.x = x;
			this.y = y;
			this.z = z;
			this.xPos = xPos;
			this.yPos = yPos;
			this.zPos = zPos;
			this.radius = radius;
			this.world = world;
			this.material = material;
		}
	}

	public void give(Player p, int radius) {
		try {
			ItemStack tool = new ItemStack(Material.IRON_PICKAXE, 1);
			ItemMeta im = tool.getItemMeta();
			im.setDisplayName("SuperPickaxe:" + Integer.toString(radius));
			tool.setItemMeta(im);
			p.getInventory().addItem(new ItemStack[] { tool });
		} catch (Exception e) {
		}
	}
}
