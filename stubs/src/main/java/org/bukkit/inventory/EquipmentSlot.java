// Stand-in for Bukkit's EquipmentSlot: the hands.
package org.bukkit.inventory;

public enum EquipmentSlot {
	/**
	 * Bukkit's also lists the armour slots.
	 */
	HAND, OFF_HAND
}
