// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YamlConfiguration {
	private final Object values, defaults;

	public YamlConfiguration(Object values, Object defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	public YamlConfiguration options() {
		return this;
	}

	public YamlConfiguration copyDefaults(boolean value) {
		// Defaults are always read for missing keys here
		return this;
	}

	private static Object find(Object tree, String path) {
		for (String key : path.split("\\.")) {
			tree = tree instanceof Map ? ((Map<?, ?>) tree).get(key) : null;
		}
		return tree;
	}

	public Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				// Every item is kept through String.valueOf, with null as "null", unlike Bukkit,
				// which keeps only strings and primitive wrappers.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
}
