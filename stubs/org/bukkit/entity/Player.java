// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
	private final Inventory inventory = new Inventory(36, "container.inventory");
	private Inventory openInventory;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;

	public Player(String name, PrintStream out) {
		super(name, out);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		return openInventory != null ? openInventory : inventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		out.println(name + " sees " + inventory);
	}

	public void closeInventory() {
		if (openInventory != null) {
			out.println(name + " closes " + openInventory.getName());
		}
		openInventory = null;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
		out.println(name + " is now in " + gameMode + " mode");
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		// Ignores the permission name and answers with op status, unlike Bukkit, which checks the
		// permission's own grants and defaults.
		return op;
	}
}
