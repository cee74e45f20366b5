// Stand-in for Bukkit's PotionEffectType: the effects the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
	SLOW, SLOW_DIGGING, HUNGER, WEAKNESS, WITHER, BLINDNESS, LEVITATION, UNLUCK
}
