/*
 * Handles the /sgui command, whose only action is reloading the plugin config through the plugin's
 * reloadConfig and replying with the configured message. Players need the permission named by the
 * config key reload-permission; console senders skip that check, and any other kind of sender gets
 * no reply and a false result.
 */
package net.sk009.sgui;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class ReloadCmd implements CommandExecutor {
	
	/**
	 * Plugin instance used for its config, its reloadConfig override and its setColor helper.
	 */
	SimpleGamemodeGUI plugin;
	
	public ReloadCmd(SimpleGamemodeGUI instance) {
		plugin = instance;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission(plugin.getConfig().getString("reload-permission"))) {
				// Accepts exactly one argument; both zero arguments and two or more fall through
				// to the usage reply.
				if (args.length != 0 && args.length <= 1) {
					if (args[0].equalsIgnoreCase("reload")) {
						// Reloading first means the reply below reads messages.reload and the
						// static prefix from the freshly loaded file.
						plugin.reloadConfig();
						player.sendMessage(String.format("%s %s", SimpleGamemodeGUI.getPrefix(), plugin.setColor(
								plugin.getConfig().getString("messages.reload"))));
						return true;
					} else {
						player.sendMessage(String.format("%s %sUsage: /sgui [reload]", SimpleGamemodeGUI.getPrefix(),
								ChatColor.RED));
						return false;
					}
				} else {
					player.sendMessage(String.format("%s %sUsage: /sgui [reload]", SimpleGamemodeGUI.getPrefix(),
							ChatColor.RED));
					return false;
				}
			} else {
				player.sendMessage(String.format("%s %s", SimpleGamemodeGUI.getPrefix(), plugin.setColor(
						plugin.getConfig().getString("messages.no-permission"))));
				return false;
			}
		} else {
			if (sender instanceof ConsoleCommandSender) {
				// Same one-argument rule as the player branch, with the test written the other way
				// round.
				if (args.length == 0 || args.length > 1) {
					sender.sendMessage(String.format("%s %sUsage: /sgui [reload]", SimpleGamemodeGUI.getPrefix(),
							ChatColor.RED));
					return false;
				} else {
					if (args[0].equalsIgnoreCase("reload")) {
						plugin.reloadConfig();
						sender.sendMessage(String.format("%s %s", SimpleGamemodeGUI.getPrefix(), plugin.setColor(
								plugin.getConfig().getString("messages.reload"))));
						return true;
					} else {
						sender.sendMessage(String.format("%s %sUsage: /sgui [reload]", SimpleGamemodeGUI.getPrefix(),
								ChatColor.RED));
						return false;
					}
				}

			}
		}
		return false;
	}
}
