// Stand-in for the Bukkit API.
package org.bukkit.enchantments;

import java.util.HashSet;
import java.util.Set;

public abstract class Enchantment {
	private static final Set<Integer> ids = new HashSet<>();
	private static boolean acceptingNew;
	private final int id;

	public Enchantment(int id) {
		this.id = id;
	}

	public abstract String getName();

	public static void registerEnchantment(Enchantment enchantment) {
		if (!acceptingNew) {
			throw new IllegalStateException("Not accepting new enchantments");
		} else if (!ids.add(enchantment.id)) {
			throw new IllegalArgumentException("Id taken");
		}
	}

	@Override
	public String toString() {
		// Gives just the name, unlike Bukkit, which shows the id and name as Enchantment[id,
		// name].
		return getName();
	}
}
