// Stand-in for Bukkit's Sheep: only named as a type by the plug-in.
package org.bukkit.entity;

public interface Sheep {
}
