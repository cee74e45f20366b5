// Stand-in for Bukkit's World: blocks are AIR until set, or until a chunk generator fills their chunk on first use.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;

public class World {

	public enum Environment {
		NORMAL, NETHER, THE_END
	}

	private final String name;
	private final ChunkGenerator generator;
	private final Map<List<Integer>, Material> blocks = new HashMap<>();
	private final Set<List<Integer>> generatedChunks = new HashSet<>();

	public World(String name, ChunkGenerator generator) {
		this.name = name;
		this.generator = generator;
	}

	public String getName() {
		return name;
	}

	public int getMaxHeight() {
		return 256;
	}

	public Location getSpawnLocation() {
		// The spawn is fixed at 0.5, 64, 0.5 here, where Bukkit returns the world's stored spawn.
		return new Location(this, 0.5, 64, 0.5);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		generate(x >> 4, z >> 4);
		Material type = blocks.get(Arrays.asList(x, y, z));
		return type == null ? Material.AIR : type;
	}

	public void setType(int x, int y, int z, Material type) {
		generate(x >> 4, z >> 4);
		blocks.put(Arrays.asList(x, y, z), type);
	}

	private void generate(int chunkX, int chunkZ) {
		if (generator == null || !generatedChunks.add(Arrays.asList(chunkX, chunkZ))) {
			return;
		}
		byte[][] sections = generator.generateBlockSections(this, new Random(), chunkX, chunkZ, (x, z, biome) -> {});
		for (int section = 0; section < sections.length; section++) {
			for (int index = 0; sections[section] != null && index < sections[section].length; index++) {
				if (sections[section][index] != 0) {
					blocks.put(Arrays.asList(chunkX * 16 + (index & 15), section * 16 + (index >> 8), chunkZ * 16 + ((index >> 4) & 15)),
							Material.getMaterial(sections[section][index] & 0xFF));
				}
			}
		}
	}

	public Entity spawnEntity(Location location, EntityType type) {
		// The entity is only printed and never kept by the world, unlike Bukkit, which adds it.
		Entity entity = type.isAlive() ? new LivingEntity(type, location) : new Entity(type, location);
		Bukkit.getServer().print("Spawned " + entity + " at " + location);
		return entity;
	}

	public Entity spawnFallingBlock(Location location, Material material, byte data) {
		Entity entity = new Entity(EntityType.FALLING_BLOCK, location);
		Bukkit.getServer().print("Spawned " + entity + " of " + material + " at " + location);
		return entity;
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		Bukkit.getServer().print("Dropped " + item.getType() + " x" + item.getAmount() + " at " + location);
		return new Item(location, item);
	}

	public boolean createExplosion(Location location, float power) {
		// Only prints and returns true; unlike Bukkit, no blocks are broken.
		Bukkit.getServer().print("Explosion of power " + power + " at " + location);
		return true;
	}
}
