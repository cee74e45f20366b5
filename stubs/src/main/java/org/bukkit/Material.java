// Stand-in for Bukkit's Material: the blocks and items the plug-in names, with their Minecraft 1.12 ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), WATER(8), STATIONARY_WATER(9), LAVA(10),
	SAND(12), GRAVEL(13), LOG(17), GLASS(20), SANDSTONE(24), WEB(30), WOOL(35), TNT(46), OBSIDIAN(49), MOB_SPAWNER(52),
	CHEST(54), DIAMOND_ORE(56), FURNACE(61), ICE(79), SNOW_BLOCK(80), NETHERRACK(87), ANVIL(145), HOPPER(154),
	DROPPER(158), BARRIER(166), IRON_PICKAXE(257), DIAMOND_SWORD(276), BOWL(281), IRON_HOE(292), WATER_BUCKET(326),
	PAPER(339), ENDER_PEARL(368), POTION(373), FIREWORK(401), ARMOR_STAND(416), LEASH(420), ELYTRA(443);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(String name) {
		try {
			// A null name throws NullPointerException here, unlike Bukkit, which answers null.
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
