/*
 * Checks the super pickaxe from /ut pickaxe <radius>. Breaking a block also takes the connected
 * blocks of the same material within the radius, while an ordinary tool or a player without
 * permission breaks only one.
 */
package com.utilities.tools;

import static org.junit.Assert.assertEquals;

import com.utilities.ServerTest;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class PickaxeTest extends ServerTest {

	@Test
	public void superPickaxeBreaksConnectedBlocksOfTheSameMaterialWithinItsRadius() throws Exception {
		// Stones run from x 0 to 3 with dirt above x 0; breaking x 0 with radius 2 clears x 0 to 2
		// and keeps x 3 and the dirt.
		lines("join Alice op", "Alice: /ut pickaxe 2", "Alice place DIRT 0 61 0");
		for (int x = 0; x < 4; x++) {
			lines("Alice place STONE " + x + " 60 0");
		}

		lines("Alice break 0 60 0");

		assertEquals("AIR\nAIR\nAIR\nSTONE\nDIRT\n",
				lines("block world 0 60 0", "block world 1 60 0", "block world 2 60 0", "block world 3 60 0", "block world 0 61 0"));
	}

	@Test
	public void superPickaxeBreaksALargeArea() throws Exception {
		lines("join Alice op", "Alice: /ut pickaxe 100");
		for (int x = 0; x < 100; x++) {
			for (int z = 0; z < 100; z++) {
				// Blocks are set directly to lay 10,000 stones without 10,000 console lines; the
				// far corner at 99,99 must still be broken.
				player("Alice").getWorld().getBlockAt(x, 60, z).setType(Material.STONE);
			}
		}

		lines("Alice break 0 60 0");

		assertEquals("AIR\n", lines("block world 99 60 99"));
	}

	@Test
	public void breaksOneBlockWithAnOrdinaryToolOrWithoutPermission() throws Exception {
		// Alice's ordinary pickaxe leaves x 1 standing; Bob holds an item named like a super
		// pickaxe but is not op, so x 6 stays.
		lines("join Alice op", "join Bob", "Alice hold IRON_PICKAXE", "Alice place STONE 0 60 0", "Alice place STONE 1 60 0", "Alice break 0 60 0");
		ItemStack superPickaxe = new ItemStack(Material.IRON_PICKAXE);
		ItemMeta meta = superPickaxe.getItemMeta();
		meta.setDisplayName("SuperPickaxe:2");
		superPickaxe.setItemMeta(meta);
		player("Bob").getInventory().setItem(0, superPickaxe);
		lines("Alice place STONE 5 60 0", "Alice place STONE 6 60 0", "Bob break 5 60 0");

		assertEquals("STONE\nSTONE\n", lines("block world 1 60 0", "block world 6 60 0"));
	}
}
