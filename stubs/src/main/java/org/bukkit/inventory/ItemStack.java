// Stand-in for Bukkit's ItemStack: a material, an amount and a display name; getItemMeta gives a copy.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private String displayName;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public ItemMeta getItemMeta() {
		return new ItemMeta(displayName);
	}

	public boolean setItemMeta(ItemMeta meta) {
		// Only the display name is kept, and true is always returned, unlike Bukkit.
		displayName = meta.getDisplayName();
		return true;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack && type == ((ItemStack) other).type && amount == ((ItemStack) other).amount
				&& Objects.equals(displayName, ((ItemStack) other).displayName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, displayName);
	}

	@Override
	public String toString() {
		return type + " x" + amount + (displayName == null ? "" : " \"" + ChatColor.stripColor(displayName) + "\"");
	}
}
