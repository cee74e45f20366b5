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

	// puts each stack into the first empty slot, while there is one
	public void addItem(ItemStack... items) {
		// A stack that finds no empty slot is silently lost. Bukkit's addItem first tops up
		// matching stacks and returns what did not fit.
		for (ItemStack item : items) {
			for (int slot = 0; slot < contents.length; slot++) {
				if (contents[slot] == null) {
					contents[slot] = item;
					break;
				}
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
