// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// The code letter keeps its case here, unlike Bukkit, which lower-cases it.
		return text.replaceAll(altColorChar + "(?i)([0-9a-fk-or])", "\u00a7$1");
	}
}
