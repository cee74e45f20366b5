// Stand-in for Bukkit's EntityType: a few types, their 1.12 names, and whether they are living.
package org.bukkit.entity;

public enum EntityType {
	SHEEP("sheep", true), PIG("pig", true), COW("cow", true), CHICKEN("chicken", true), ZOMBIE("zombie", true),
	SKELETON("skeleton", true), CREEPER("creeper", true), ARROW("arrow", false), FALLING_BLOCK("falling_block", false),
	DROPPED_ITEM("item", false), PLAYER(null, true);

	private final String name;
	private final boolean alive;

	EntityType(String name, boolean alive) {
		this.name = name;
		this.alive = alive;
	}

	public boolean isAlive() {
		return alive;
	}

	public static EntityType fromName(String name) {
		for (EntityType type : values()) {
			if (type.name != null && type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
