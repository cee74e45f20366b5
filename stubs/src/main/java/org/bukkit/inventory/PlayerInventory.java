// Stand-in for Bukkit's PlayerInventory: 36 slots, the held one slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(36, "Inventory");
	}

	public int getHeldItemSlot() {
		// Always 0 here; Bukkit gives the selected hotbar slot.
		return 0;
	}

	public ItemStack getItemInMainHand() {
		ItemStack item = getItem(getHeldItemSlot());
		return item == null ? new ItemStack(Material.AIR) : item;
	}
}
