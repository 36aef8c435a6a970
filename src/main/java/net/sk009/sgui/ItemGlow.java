/*
 * An Enchantment subclass whose only behaviour is to report the name Glow.
 */
package net.sk009.sgui;

import org.bukkit.enchantments.Enchantment;

public class ItemGlow extends Enchantment {

	public ItemGlow(int id) {
		super(id);
	}

	@Override
	public String getName() {
		return "Glow";
	}
}
