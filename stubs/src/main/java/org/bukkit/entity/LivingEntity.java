// Stand-in for Bukkit's LivingEntity: health and potion effects; health 0 kills it (EntityDeathEvent) and removes it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	private double health = 20;
	protected final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public double getHealth() {
		return health;
	}

	public double getMaxHealth() {
		return 20;
	}

	public void setHealth(double health) {
		// Values below 0 or above 20 are accepted here, where Bukkit throws
		// IllegalArgumentException.
		this.health = health;
		if (health <= 0 && !(this instanceof Player) && !dead) {
			Bukkit.getPluginManager().callEvent(new EntityDeathEvent(this, new ArrayList<>()));
			remove();
		}
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		effects.put(effect.getType(), effect);
		return true;
	}
}
