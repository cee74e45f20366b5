/*
 * Creates worlds under a "Worlds" subfolder of the server's world container and moves players
 * between worlds. Both create overloads first check the name with isInsideWorldFolder, then build
 * a WorldCreator named "Worlds/<name>" and report progress or failure to the player in chat. One
 * overload is configured by an integer type code; the other uses a layered preset string read by
 * CustomGenerator. Before each teleport the player's coordinates are saved as metadata keyed by
 * the current world's name, so returning to a world restores the last saved position, or the spawn
 * if there is none.
 */
package com.utilities.tools;

import com.utilities.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.metadata.FixedMetadataValue;

public class WorldTools {
	
    /**
     * Type codes for create(Player, String, int); any other value falls through the switch default
     * to normal generation.
     */
    public final static int CREATE_NORMAL = 0;
    public final static int CREATE_NETHER = 1;
    public final static int CREATE_END = 2;
    public final static int CREATE_FLAT = 3;
    public final static int CREATE_EMPTY = 4;
	
	private Main main;
	
	/**
	 * Its name is prefixed to every world name given to the server, so world "a" is created as
	 * "Worlds/a".
	 */
	public File worldFolder;

	
	public WorldTools(Main main){
		this.main = main;
        this.worldFolder = new File(main.getServer().getWorldContainer().getAbsolutePath(), "Worlds");
        if(!worldFolder.exists()) worldFolder.mkdirs();
	}
	
	/**
	 * Both paths are canonicalized, which resolves ".." and symlinks. The folder itself, for
	 * example from an empty name or ".", is rejected, as is anything outside it: "../x" becomes a
	 * sibling of Worlds and fails. Canonicalization errors throw IOException, which callers report
	 * as failure.
	 */
	private boolean isInsideWorldFolder(String name) throws IOException {
		File base = worldFolder.getCanonicalFile();
		File target = new File(worldFolder, name).getCanonicalFile();
		return !target.equals(base) && target.toPath().startsWith(base.toPath());
	}
		
    /*
     * #### Creation of custom worlds ####
     */
	
	public void create(Player player, String name, int type){
		 
		 // Every exception, including one from createWorld, becomes a "Failed" message and is not
		 // propagated.
		 try {
			 player.sendMessage(ChatColor.WHITE + "Started generation of world " + ChatColor.RED + name);
			 
			 if(!isInsideWorldFolder(name)){
				 player.sendMessage(ChatColor.RED + "Failed");
				 return;
			 }
			 WorldCreator worldCreator = new WorldCreator(worldFolder.getName() + "/" + name);
			 
			 switch(type){
			 	case CREATE_NORMAL: creator_normal(worldCreator); break;
			 	case CREATE_NETHER: creator_nether(worldCreator); break;
			 	case CREATE_END: creator_end(worldCreator); break;
			 	case CREATE_FLAT: creator_flat(worldCreator); break;
			 	case CREATE_EMPTY: creator_empty(worldCreator); break;
			 	default: creator_normal(worldCreator); break;
			 }

             main.getServer().createWorld(worldCreator);
             player.sendMessage(ChatColor.WHITE + "Finished");
		 }catch(Exception e){
			 player.sendMessage(ChatColor.RED + "Failed");
		 }
	 }
	 
	 /**
	  * The generator overrides terrain, so the flat type and the disabled structures only affect
	  * settings the generator doesn't cover.
	  */
	 public void creator_empty(WorldCreator creator){
		 creator.type(WorldType.FLAT);
		 creator.generateStructures(false);
		 creator.generator(new VoidGenerator());
	 }
	 
	 public class VoidGenerator extends ChunkGenerator {
		
		/**
		 * Each of the 16x16 columns is marked plains, and all 16 returned sections are null, which
		 * Bukkit treats as empty, so every chunk is all air.
		 */
		public byte[][] generateBlockSections(World world, Random rand, int cx, int cz, BiomeGrid biomes) {
	        for (int x = 0; x < 16; x++) {
	            for (int z = 0; z < 16; z++) {
	                biomes.setBiome(x, z, Biome.PLAINS);
	            }
	        }
	        return new byte[16][];
		}
	 }
	 
	 public void creator_flat(WorldCreator creator){
		 creator.type(WorldType.FLAT);
		 creator.generateStructures(true);
	 }
	 
	 public void creator_normal(WorldCreator creator){
		 creator.environment(World.Environment.NORMAL);
         // A fresh random seed is used on each call, so two worlds made with the same type still
         // differ.
         creator.seed(new Random().nextLong());
         creator.type(WorldType.NORMAL);
         creator.generateStructures(true);
	 }
	 
	 public void creator_nether(WorldCreator creator){
		 creator.environment(World.Environment.NETHER);
         creator.seed(new Random().nextLong());
         creator.type(WorldType.NORMAL);
         creator.generateStructures(true);
	 }
	 
	 public void creator_end(WorldCreator creator){
		 creator.environment(World.Environment.THE_END);
         creator.seed(new Random().nextLong());
         creator.type(WorldType.NORMAL);
         creator.generateStructures(true);
	 }
    
    /*
     * #### Creation of custom maps ####
     */
	
	public void create(Player player, String name, String preset){
		 
		 try {
			 player.sendMessage(ChatColor.WHITE + "Started generation of world " + ChatColor.RED + name);
			 if(!isInsideWorldFolder(name)){
				 player.sendMessage(ChatColor.RED + "Failed");
				 return;
			 }
			 WorldCreator worldCreator = new WorldCreator(worldFolder.getName() + "/" + name);
			 worldCreator.type(WorldType.FLAT);
			 worldCreator.generateStructures(false);
			 worldCreator.generator(new CustomGenerator(preset));
	         main.getServer().createWorld(worldCreator);
	         player.sendMessage(ChatColor.WHITE + "Finished");
		 }catch(Exception e){
			 player.sendMessage(ChatColor.RED + "Failed");
		 }
	 }
	 
	 public class CustomGenerator extends ChunkGenerator {
		
		private String preset;
		
		public CustomGenerator(String preset){
			this.preset = preset;
			
		}
		/**
		 * The section for y is y >> 4, and it is allocated lazily as 16*16*16 = 4096 bytes. For
		 * y=17, z=2, x=3 this gives section 1 and index (1<<8)|(2<<4)|3 = 291. An unknown material
		 * name makes getMaterial return null. getId then throws, the stack trace is printed, and
		 * that block stays air.
		 */
		private void setBlock(int x, int y, int z, byte[][] chunk, Material material){
		    if (chunk[y >> 4] == null) {
		        chunk[y >> 4] = new byte[4096];
		    }
		    if(y <= 256 && y >= 0 && x <= 16 && x >= 0 && z <= 16 && z >= 0){
				try{
				    // index inside the 16x16x16 section: y, then z, then x
				    chunk[y >> 4][((y & 0xF) << 8) | (z << 4) | x] = (byte) material.getId();
				}catch(Exception e){
					e.printStackTrace();
				}
		    }
		}
		
		/**
		 * The preset is parsed again for every chunk. "2,dirt;grass" expands to [dirt, dirt,
		 * grass], which fills y=1..3 in every column and leaves y=0 empty. A height that isn't
		 * numeric throws out of this method.
		 */
		public byte[][] generateBlockSections(World world, Random rand, int cx, int cz, BiomeGrid biomes) {
			// preset: layers separated by ';', each either "material" or "height,material"
			ArrayList<String> layer = new ArrayList<String>();
			if(preset.length() > 0){
				if(preset.contains(";"))
					layer.addAll(Arrays.asList(preset.split(";")));
				else
					layer.add(preset);
			}
			ArrayList<String> materialsList = new ArrayList<String>();
			for(String item : layer){
				if(item.contains(",")){
					int layerHeight = Integer.parseInt(item.split(",")[0]);
					String material = item.split(",")[1];
					for(int part = 1; part <= layerHeight; part++)
						materialsList.add(material);
				}else
					materialsList.add(item);
			}
			
            // One section per 16 blocks of world height, e.g. 16 sections for a height of 256.
            byte[][] blocks = new byte[world.getMaxHeight() / 16][];
			for(int x = 0; x < 16; x++) {
				for(int z = 0; z < 16; z++) {
					for(int y = 0; y < materialsList.size(); y++){
						// Layers are written from y=1, so at most 255 entries are placed and the
						// rest are ignored.
						if((y + 1) < 256){
							String material = materialsList.get(y);
							setBlock(x, y+1, z, blocks, Material.getMaterial(material.toUpperCase()));
						}
					}
				}
			}
            return blocks;
		}
	 }
	 
	 /*
	  * #### Teleportation ####
	  */
	  
	  public void tp(Player player, String nameOfWorld){
	  			
			 try {
				 // A folder with this name under Worlds selects the world "Worlds/<name>".
				 // Otherwise the name is used as a plain server world name. If that world is not
				 // loaded, getWorld returns null and the private tp throws, which this catch
				 // reports as "does not exist".
				 if(isInsideWorldFolder(nameOfWorld) && new File(worldFolder, nameOfWorld).exists()){
					 World world = main.getServer().getWorld(worldFolder.getName() + "/" + nameOfWorld);
					 tp(player, world);
				 }else{
					 World world = main.getServer().getWorld(nameOfWorld);
					 tp(player, world);
				 }
			 }catch(Exception e) {
				 player.sendMessage(ChatColor.RED + nameOfWorld + ChatColor.WHITE + " does not exist");
			 }
		}
		
		private void tp(Player player, World world) {
			try{
				// Stores "x==y==z" under "<currentWorld>_location", replacing any earlier value.
				// Yaw and pitch are not saved.
				player.setMetadata(player.getLocation().getWorld().getName() + "_location", new FixedMetadataValue(main, (Double.toString(player.getLocation().getX()) + "==" + Double.toString(player.getLocation().getY()) + "==" + Double.toString(player.getLocation().getZ()))));
			} catch (Exception e) {
				
			}
			
			if (player.hasMetadata(world.getName() + "_location")) {
				try {
					String pos = player.getMetadata(world.getName() + "_location").get(0).asString();
					// The stored string is split on "==" back into x, y and z, and the player's
					// current facing direction is kept.
					Location loc = new Location(world, Double.parseDouble(pos.split("==")[0]),Double.parseDouble(pos.split("==")[1]),Double.parseDouble(pos.split("==")[2]));
					loc.setDirection(player.getLocation().getDirection());
					player.teleport(loc);
					return;
				} catch(Exception e) {
					
				}
			}
			// no usable stored position: fall back to the world spawn
			try {
				// Only the spawn coordinates are copied, so the new location has zero yaw and
				// pitch.
				player.teleport(new Location(world, world.getSpawnLocation().getX(), world.getSpawnLocation().getY(), world.getSpawnLocation().getZ()));
			} catch (Exception e) {
				
			}
		}
		
}
