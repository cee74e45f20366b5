/*
 * Spawns the entity type named by a string at a player's location, aimed where the player faces,
 * passing a fixed 10.
 */
package com.utilities;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class EntityShoot {
	EntityClass entityClass;
	
	public EntityShoot(Main ref) {
		entityClass = new EntityClass(ref);
	}
	public void shoot(Player player, String entity) {
		
		// Bukkit returns null when the name matches no entity type.
		EntityType entityT = EntityType.fromName(entity);
		
		entityClass.spawn(player.getLocation(), entityT, player.getLocation().getDirection(), 10);
	}
	
}
