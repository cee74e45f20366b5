// Stand-in for Bukkit's WorldCreator: the name and chunk generator of a world to create. The stand-in's worlds are
// AIR but for what a generator fills, so the environment, type, seed and structures are taken and not used.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
	private final String name;
	private ChunkGenerator generator;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public WorldCreator environment(World.Environment environment) {
		return this;
	}

	public WorldCreator type(WorldType type) {
		return this;
	}

	public WorldCreator seed(long seed) {
		return this;
	}

	public WorldCreator generateStructures(boolean generateStructures) {
		return this;
	}

	public WorldCreator generator(ChunkGenerator generator) {
		this.generator = generator;
		return this;
	}

	public ChunkGenerator generator() {
		return generator;
	}
}
