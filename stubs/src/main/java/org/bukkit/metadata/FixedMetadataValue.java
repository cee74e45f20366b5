// Stand-in for Bukkit's FixedMetadataValue: a value a plug-in attaches to a player.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
	private final Object value;

	public FixedMetadataValue(JavaPlugin plugin, Object value) {
		this.value = value;
	}

	public String asString() {
		return String.valueOf(value);
	}
}
