/*
 * Spawns invulnerable living entities and tracks each one with a tick lifetime until it expires or
 * dies. A repeating task adds one tick to every tracked entity and kills any entity that reaches
 * its limit. The death handler clears the drops of tracked entities. Both paths call remove, which
 * rebuilds the shared list.
 */
package com.utilities;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.util.Vector;

public class EntityClass implements Listener {

	ArrayList<Container> entities = new ArrayList<Container>();
	
	public EntityClass(final Main main)
	{
		main.getServer().getPluginManager().registerEvents(this, main);
		
		// counts up the lifetime of every spawned entity and kills it once it has expired
		main.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
			public void run() {
				try
				{
					// Loops over a copy because remove rewrites the list during the loop, which
					// would otherwise throw a ConcurrentModificationException.
					for (Container entity : new ArrayList<Container>(entities))
					{
						entity.ticks++;
						if (entity.ticks >= entity.maxTicks)
						{
							// Health is set to zero directly, because invulnerability blocks
							// damage but not this call.
							entity.entity.setHealth(0.00);
							remove(entity.entity);
						}
					}
				} 
				catch (Exception ex){} 
			}
		}, 1L, 1L);
	}
	
	/**
	 * Without a lifetime, the Container default of 1000 ticks applies. The cast throws for entity
	 * types that are not living.
	 */
	public void spawn(Location loc, EntityType type, Vector vector)
	{
		LivingEntity entity = (LivingEntity) loc.getWorld().spawnEntity(loc, type);
		entity.setInvulnerable(true);
		entity.setVelocity(vector);
		entities.add(new Container(entity));
	}
	
	public void spawn(Location loc, EntityType type, Vector vector, int livingTicks)
	{
		LivingEntity entity = (LivingEntity) loc.getWorld().spawnEntity(loc, type);
		entity.setInvulnerable(true);
		entity.setVelocity(vector);
		entities.add(new Container(entity, livingTicks));
	}
	
	public void spawn(Location loc, EntityType type, Vector vector, int livingTicks, String message)
	{
		LivingEntity entity = (LivingEntity) loc.getWorld().spawnEntity(loc, type);
		entity.setInvulnerable(true);
		entity.setVelocity(vector);
		// The name is shown upper-cased above the entity.
		entity.setCustomName(message.toUpperCase());
		entity.setCustomNameVisible(true);
		entities.add(new Container(entity, livingTicks));
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event)
	{
		try
		{
			for (Container entity : new ArrayList<Container>(entities))
			{
				// searches if the entity is a spawned one
				if (entity.entity.equals(event.getEntity()))
				{
					event.getDrops().clear();
					remove(event.getEntity());
				}
			}
		} 
		catch (Exception ex){} 
	}
	
	/**
	 * Removes every container holding this entity, duplicates included. Clearing and refilling
	 * keeps the same list object.
	 */
	private void remove(LivingEntity entity)
	{
		ArrayList<Container> newEntityList = new ArrayList<Container>();
		for (Container item : entities)
		{
			// adds every item but the removed item
			if (!item.entity.equals(entity))
				newEntityList.add(item);
		}
		entities.clear();
		entities.addAll(newEntityList);
	}
	
	class Container
	{
		LivingEntity entity;
		int ticks = 0;
		/**
		 * One tick is added per server tick, so 1000 is about 50 seconds at the usual 20 ticks per
		 * second.
		 */
		int maxTicks = 1000;
		
		public Container(LivingEntity entity)
		{
			this.entity = entity;
		}
		
		public Container(LivingEntity entity, int maxTicks)
		{
			this.entity = entity;
			this.maxTicks = maxTicks;
		}
	}
}
