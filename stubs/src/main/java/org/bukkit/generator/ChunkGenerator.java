// Stand-in for Bukkit's ChunkGenerator: fills a 16x16 chunk column as 16 sections of 4096 block ids each.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.block.Biome;

public abstract class ChunkGenerator {

	public interface BiomeGrid {
		void setBiome(int x, int z, Biome biome);
	}

	public abstract byte[][] generateBlockSections(World world, Random random, int x, int z, BiomeGrid biomes);
}
