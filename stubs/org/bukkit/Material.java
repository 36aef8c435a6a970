// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, COMPASS, GRASS, IRON_SWORD, MAP, EYE_OF_ENDER;

	public static Material matchMaterial(String name) {
		for (Material material : values()) {
			// Only the exact name is matched, ignoring case, unlike Bukkit, which also turns
			// spaces into underscores.
			if (material.name().equalsIgnoreCase(name)) {
				return material;
			}
		}
		return null;
	}
}
