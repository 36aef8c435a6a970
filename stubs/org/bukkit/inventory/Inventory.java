// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final ItemStack[] items;
	private final String name;

	public Inventory(int size, String name) {
		items = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public int firstEmpty() {
		return Arrays.asList(items).indexOf(null);
	}

	public boolean contains(ItemStack item) {
		return item != null && Arrays.asList(items).contains(item);
	}

	public void removeItem(ItemStack item) {
		for (int slot = 0; slot < items.length; slot++) {
			// Clears only the first similar slot and returns nothing, unlike Bukkit, which removes
			// by amount and returns what it could not remove.
			if (item.isSimilar(items[slot])) {
				items[slot] = null;
				return;
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name + " (" + items.length + " slots)");
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				text.append("\n  ").append(slot).append(": ").append(items[slot]);
			}
		}
		return text.toString();
	}
}
