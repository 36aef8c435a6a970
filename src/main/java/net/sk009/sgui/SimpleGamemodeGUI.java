/*
 * Gives each joining player a configurable hotbar item that, when used, opens a menu whose buttons
 * switch the player between creative, survival, adventure and spectator modes. Items, slots,
 * titles and messages are read from the config at the moment they are needed, so after a reload
 * the next join or menu open reflects the new values. onEnable registers this class as the event
 * listener, registers the glow enchantment used for highlighted items, and routes /sgui to
 * ReloadCmd. On a click, the menu is recognised by its title and each button by its material, not
 * by item identity.
 */
package net.sk009.sgui;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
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
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleGamemodeGUI extends JavaPlugin implements Listener {
	/**
	 * Enchantment added at level 1 to any item whose glowing option is true; it stays null if its
	 * construction throws.
	 */
	private ItemGlow itemglow;
	private ArrayList<String> creativelore, survivallore, adventurelore, spectatorlore, guiItemLore;
	/**
	 * Translated prefix shared with ReloadCmd through getPrefix; it is null until onEnable runs
	 * and is refreshed by reloadConfig.
	 */
	private static String prefix;
	/**
	 * These fields are shared by all players and are overwritten on every menu open or join, so
	 * they hold only the most recently built values.
	 */
	private Inventory inventory;
	private ItemStack creative, adventure, survival, spectator, item, guiItem;
	/**
	 * Last item each player interacted with, written on every interact event and removed when that
	 * player quits.
	 */
	private HashMap<Player, ItemStack> items = new HashMap<>();
	private ItemMeta creativeMeta, adventureMeta, survivalMeta, spectatorMeta, guiItemMeta;

	/**
	 * Translates & colour codes to the section-sign form, for example "&cNo" becomes red "No".
	 */
	public String setColor(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

	@Override

	public void onEnable() {
		prefix = setColor(getConfig().getString("prefix"));
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(this, this);
		registerGlow();

		getCommand("sgui").setExecutor(new ReloadCmd(this));
	}

	@Override
	public void reloadConfig() {
		// The prefix is read again after the reload because it is cached in a field outside the
		// config.
		super.reloadConfig();
		prefix = setColor(getConfig().getString("prefix"));
	}

	public void registerGlow() {

		// Unlock enchantment registration so the custom glow enchantment can be added
		try {
			Field f = Enchantment.class.getDeclaredField("acceptingNew");
			f.setAccessible(true);
			// The target is null because the field is static.
			f.set(null, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			itemglow = new ItemGlow(47);

			// An IllegalArgumentException from registration is dropped silently, for example when
			// Bukkit rejects an id that is already registered; any other exception prints a stack
			// trace.
			Enchantment.registerEnchantment(itemglow);

		}

		catch (IllegalArgumentException e) {
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh menu for one player from the current config and opens it. The size must be a
	 * multiple of 9 and no greater than 36: 27 passes, 30 fails because 30 % 9 is 3, and 45 fails
	 * the second check. Failures throw Error, which ends the event handler that called this
	 * method.
	 */
	private void openGUI(Player player) {
		if ((getConfig().getInt("gui.size") % 9) != 0) {
			throw new Error("GUI size must be dividable by 9!");
		} else if (getConfig().getInt("gui.size") > 36) {
			throw new Error("GUI size must not be greater than 36!");
		}

		inventory = Bukkit.createInventory(null, getConfig().getInt("gui.size"),
				setColor(getConfig().getString("gui.name")));

		// The lore lists are recreated on each open so that lines from a previous open are not
		// carried over.
		creativelore = new ArrayList<String>();
		survivallore = new ArrayList<String>();
		adventurelore = new ArrayList<String>();
		spectatorlore = new ArrayList<String>();

		creative = new ItemStack(Material.matchMaterial((getConfig().getString("gui.creative.material"))));
		creativeMeta = creative.getItemMeta();
		creativeMeta.setDisplayName(setColor(getConfig().getString("gui.creative.display-name")));
		for (String s : getConfig().getStringList("gui.creative.lores")) {
			// The regex turns & followed by a lowercase colour or format code into §, so "&aFast"
			// becomes "§aFast", while "&r" or "&A" stay as typed.
			creativelore.add(s.replaceAll("(&([a-fk-o0-9]))", "§$2"));
		}

		if (getConfig().getBoolean("gui.creative.glowing") == true) {
			// The final true lets the enchantment be added regardless of its level limits.
			creativeMeta.addEnchant(itemglow, 1, true);
		}

		creativeMeta.setLore(creativelore);
		creative.setItemMeta(creativeMeta);

		survival = new ItemStack(Material.matchMaterial(getConfig().getString("gui.survival.material")));
		survivalMeta = survival.getItemMeta();
		survivalMeta.setDisplayName(setColor(getConfig().getString("gui.survival.display-name")));

		for (String x : getConfig().getStringList("gui.survival.lores")) {
			survivallore.add(x.replaceAll("(&([a-fk-o0-9]))", "§$2"));
		}

		if (getConfig().getBoolean("gui.survival.glowing") == true) {
			survivalMeta.addEnchant(itemglow, 1, true);
		}

		survivalMeta.setLore(survivallore);
		survival.setItemMeta(survivalMeta);

		adventure = new ItemStack(Material.matchMaterial(getConfig().getString("gui.adventure.material")));
		adventureMeta = adventure.getItemMeta();
		adventureMeta.setDisplayName(setColor(getConfig().getString("gui.adventure.display-name")));

		for (String x : getConfig().getStringList("gui.adventure.lores")) {
			adventurelore.add(x.replaceAll("(&([a-fk-o0-9]))", "§$2"));
		}

		if (getConfig().getBoolean("gui.adventure.glowing") == true) {
			adventureMeta.addEnchant(itemglow, 1, true);
		}

		adventureMeta.setLore(adventurelore);
		adventure.setItemMeta(adventureMeta);

		spectator = new ItemStack(Material.matchMaterial(getConfig().getString("gui.spectator.material")));
		spectatorMeta = spectator.getItemMeta();
		spectatorMeta.setDisplayName(setColor(getConfig().getString("gui.spectator.display-name")));

		for (String x : getConfig().getStringList("gui.spectator.lores")) {
			spectatorlore.add(x.replaceAll("(&([a-fk-o0-9]))", "§$2"));
		}

		if (getConfig().getBoolean("gui.spectator.glowing") == true) {
			spectatorMeta.addEnchant(itemglow, 1, true);
		}

		spectatorMeta.setLore(spectatorlore);
		spectator.setItemMeta(spectatorMeta);

		// Slots are checked only after all four buttons are built, and each button is placed as
		// soon as its own slot passes, so a bad slot later in the order throws after earlier
		// buttons are set but before the menu opens.
		if (getConfig().getInt("gui.creative.slot") > 36) {
			throw new Error("Creative slot must not be greater than 36!");
		} else if (getConfig().getInt("gui.creative.slot") < 0) {
			throw new Error("Creative slot must not be less than 0!");
		}

		inventory.setItem(getConfig().getInt("gui.creative.slot"), creative);

		if (getConfig().getInt("gui.survival.slot") > 36) {
			throw new Error("Survival slot must not be greater than 36!");
		} else if (getConfig().getInt("gui.survival.slot") < 0) {
			throw new Error("Survival slot must not be less than 0!");
		}

		inventory.setItem(getConfig().getInt("gui.survival.slot"), survival);

		if (getConfig().getInt("gui.adventure.slot") > 36) {
			throw new Error("Adventure slot must not be greater than 36!");
		} else if (getConfig().getInt("gui.adventure.slot") < 0) {
			throw new Error("Adventure slot must not be less than 0!");
		}

		inventory.setItem(getConfig().getInt("gui.adventure.slot"), adventure);

		if (getConfig().getInt("gui.spectator.slot") > 36) {
			throw new Error("Spectator slot must not be greater than 36!");
		} else if (getConfig().getInt("gui.spectator.slot") < 0) {
			throw new Error("Spectator slot must not be less than 0!");
		}

		inventory.setItem(getConfig().getInt("gui.spectator.slot"), spectator);

		player.openInventory(inventory);
	}

	@EventHandler

	public void onPlayerJoin(PlayerJoinEvent e) {

		// The hotbar item is rebuilt on every join into the shared guiItem field, so it reflects
		// the config as it was at the most recent join. The hotbar index must be 0 to 8, the nine
		// hotbar slots, and setItem replaces whatever the player held there.
		guiItem = new ItemStack(Material.matchMaterial(getConfig().getString("gui.material")));
		guiItemMeta = guiItem.getItemMeta();
		guiItemMeta.setDisplayName(setColor(getConfig().getString("gui.display-name")));

		if (getConfig().getBoolean("gui.glowing") == true) {
			guiItemMeta.addEnchant(itemglow, 1, true);
		}
		
		guiItemLore = new ArrayList<>();

		for (String s : getConfig().getStringList("gui.lores")) {
			guiItemLore.add(s.replaceAll("(&([a-fk-o0-9]))", "§$2"));
		}

		guiItemMeta.setLore(guiItemLore);
		guiItem.setItemMeta(guiItemMeta);
		
		if (getConfig().getInt("gui.hotbar-slot") > 8) {
			throw new Error("GUI item slot must not be greater than 8!");
		} else if (getConfig().getInt("gui.hotbar-slot") < 0) {
			throw new Error("GUI item slot must not be less than 0!");
		}

		e.getPlayer().getInventory().setItem(getConfig().getInt("gui.hotbar-slot"), guiItem);
	}

	@EventHandler

	public void onPlayerQuit(PlayerQuitEvent e) {
		// With no recorded entry for this player, item is null.
		item = items.remove(e.getPlayer());
		if (e.getPlayer().getInventory().contains(item) == true) {
			// Only a last-used item of the menu material that differs from a plain stack, for
			// example by having a name or lore, is removed.
			if (item.getType() == Material.matchMaterial(getConfig().getString("gui.material"))
					&& !item.isSimilar(new ItemStack(Material.matchMaterial(getConfig().getString("gui.material"))))) {
				e.getPlayer().getInventory().removeItem(item);
			}
		}

		// guiItem is the item built at the latest join by any player; a plain stack with no name,
		// lore or glow is left in place.
		if (e.getPlayer().getInventory().contains(guiItem) == true) {
			if (guiItem.isSimilar(new ItemStack(Material.matchMaterial(getConfig().getString("gui.material"))))) {
				return;
			} else {
				e.getPlayer().getInventory().removeItem(guiItem);
			}
		}
	}

	@EventHandler

	public void onPlayerClick(PlayerInteractEvent e) {

		// The item is recorded before any filtering, so a physical action or an empty hand still
		// overwrites the player's entry, possibly with null.
		item = e.getItem();
		items.put(e.getPlayer(), item);

		// PHYSICAL covers actions such as stepping on a pressure plate.
		if (e.getAction() == Action.PHYSICAL || item == null || item.getType() == Material.AIR) {
			return;
		}

		else if (item.getType() == Material.matchMaterial(getConfig().getString("gui.material"))) {

			// A plain item of the configured material is not the GUI item
			if (item.isSimilar(new ItemStack(Material.matchMaterial(getConfig().getString("gui.material"))))) {
				e.setCancelled(true);
				return;
			} else {
				// Any non-plain item of the menu material opens the menu, not only the one handed
				// out on join.
				openGUI(e.getPlayer());
			}
		}
	}

	@EventHandler

	public void onInventoryClick(InventoryClickEvent e) {

		// The title is compared case-insensitively with the translated gui.name, so any other
		// inventory with the same title is handled as the menu too.
		if (!e.getInventory().getName().equalsIgnoreCase(setColor(getConfig().getString("gui.name")))) {

			return;

		} else {

			Player player = (Player) e.getWhoClicked();

			// Cancelling every click in the menu keeps its items from being taken or moved.
			e.setCancelled(true);

			// Every built button has a display name set and so carries meta; a click on anything
			// without meta just closes the menu.
			if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR
					|| e.getCurrentItem().hasItemMeta() == false) {
				player.closeInventory();
			} else if (e.getCurrentItem().getType() == Material.matchMaterial(getConfig().getString("gui.creative.material"))) {

				// Modes are matched by the clicked item's material in the order creative,
				// survival, adventure, spectator, so if two modes share a material the earlier one
				// always wins.
				if (player.getGameMode().equals(GameMode.CREATIVE) == true) {
					player.closeInventory();
					player.sendMessage(prefix + " " + setColor(getConfig().getString("messages.creative.already-creative")));
					return;
				} else {
					player.setGameMode(GameMode.CREATIVE);
					player.closeInventory();
					player.sendMessage(prefix + " " + setColor(getConfig().getString("messages.creative.update")));
					return;
				}

			} else if (e.getCurrentItem().getType() == Material.matchMaterial(getConfig().getString("gui.survival.material"))) {

				if (player.getGameMode().equals(GameMode.SURVIVAL) == true) {
					player.closeInventory();
					player.sendMessage(prefix + " " + setColor(getConfig().getString("messages.survival.already-survival")));
					return;
				} else {
					player.setGameMode(GameMode.SURVIVAL);
					player.closeInventory();
					player.sendMessage(prefix + " " + setColor(getConfig().getString("messages.survival.update")));
					return;
				}

			} else if (e.getCurrentItem().getType() == Material.matchMaterial(getConfig().getString("gui.adventure.material"))) {

				if (player.getGameMode().equals(GameMode.ADVENTURE) == true) {
					player.closeInventory();
					player.sendMessage(
							prefix + " " + setColor(getConfig().getString("messages.adventure.already-adventure")));
					return;
				} else {
					player.setGameMode(GameMode.ADVENTURE);
					player.closeInventory();
					player.sendMessage(prefix + " " + setColor(getConfig().getString("messages.adventure.update")));
					return;
				}

			} else if (e.getCurrentItem().getType() == Material.matchMaterial(getConfig().getString("gui.spectator.material"))) {

				if (player.getGameMode().equals(GameMode.SPECTATOR) == true) {
					player.closeInventory();
					player.sendMessage(
							prefix + " " + setColor(getConfig().getString("messages.spectator.already-spectator")));
					return;
				} else {
					player.setGameMode(GameMode.SPECTATOR);
					player.closeInventory();
					player.sendMessage(prefix + " " + setColor(getConfig().getString("messages.spectator.update")));
					return;
				}

			}
		}
	}

	/**
	 * Returns the translated prefix, which is null before onEnable.
	 */
	public static String getPrefix() {
		return prefix;
	}
}
