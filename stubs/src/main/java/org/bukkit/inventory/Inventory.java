// Stand-in for Bukkit's Inventory: numbered slots under a title.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
	private final String name;
	private final ItemStack[] contents;

	public Inventory(int size, String name) {
		this.contents = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	// puts each stack onto a similar stack below 64, else into the first empty slot
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int slot = 0;
			while (slot < contents.length && !(contents[slot] != null && contents[slot].isSimilar(item) && contents[slot].getAmount() + item.getAmount() <= 64)) {
				slot++;
			}
			if (slot < contents.length) {
				contents[slot].setAmount(contents[slot].getAmount() + item.getAmount());
				continue;
			}
			for (slot = 0; slot < contents.length && contents[slot] != null; slot++) {
			}
			if (slot < contents.length) {
				contents[slot] = item;
			}
		}
	}

	public void remove(ItemStack item) {
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null && contents[slot].equals(item)) {
				contents[slot] = null;
			}
		}
	}

	@Override
	public String toString() {
		List<String> items = new ArrayList<>();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null) {
				items.add(slot + ": " + contents[slot]);
			}
		}
		return name + " " + items;
	}
}
