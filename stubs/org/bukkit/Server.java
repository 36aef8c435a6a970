// Stand-in for a Bukkit server: loads the plug-in and plays the lines typed at its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final File folder;
	private final PrintStream out;
	private String name;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(System.out, true, "UTF-8"));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.command(line);
		}
	}

	public void start() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		name = (String) description.get("name");
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) command, new Command());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		plugin.init(this, new File(folder, "plugins/" + name));
		out.println("Enabling " + name + " v" + description.get("version"));
		plugin.onEnable();
	}

	public Server getPluginManager() {
		// Hands back the server itself, which also takes registerEvents, unlike Bukkit, which
		// returns a separate PluginManager.
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plugin argument is ignored, unlike Bukkit, which files each listener under its
		// plugin.
		listeners.add(listener);
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public void callEvent(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// Only the cause's text is printed, and the plugin is named without its
						// version, unlike Bukkit, which logs the full stack trace under name and
						// version.
						out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + name + ": "
								+ e.getCause());
					}
				}
			}
		}
	}

	public void command(String line) {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? players.get(words[1]) : null;
		try {
			switch (words[0]) {
			case "join":
				callEvent(new PlayerJoinEvent(players.computeIfAbsent(words[1], key -> new Player(key, out))));
				break;
			case "quit":
				callEvent(new PlayerQuitEvent(player));
				break;
			case "op":
				player.setOp(true);
				break;
			case "give":
				Inventory inventory = player.getInventory();
				inventory.setItem(inventory.firstEmpty(), new ItemStack(Material.matchMaterial(words[2])));
				break;
			case "use":
				ItemStack item = player.getInventory().getItem(Integer.parseInt(words[2]));
				callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
				break;
			case "click":
				Inventory open = player.getOpenInventory();
				callEvent(new InventoryClickEvent(player, open, open.getItem(Integer.parseInt(words[2]))));
				break;
			case "inv":
				out.println(words[1] + " (" + player.getGameMode() + "): " + player.getInventory());
				break;
			case "chat":
				dispatch(player, Arrays.copyOfRange(words, 2, words.length));
				break;
			default:
				dispatch(new ConsoleCommandSender(out), words);
			}
		} catch (RuntimeException e) {
			out.println(e);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].replaceFirst("^/", "");
		Command command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}
}
