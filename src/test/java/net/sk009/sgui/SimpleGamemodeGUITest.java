/*
 * Runs the plug-in through the console-driven Server. Each test gets a fresh server in a temporary
 * folder with alex already joined, types command lines, and compares the captured output. run
 * clears that output first, so each assertion sees only what its own lines printed. edit rewrites
 * the config.yml written under that folder, and the tests follow it with "sgui reload" before
 * checking.
 */
package net.sk009.sgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SimpleGamemodeGUITest {
	/**
	 * Ends in a newline because messages go out through println; each use adds the sender's
	 * bracketed name in front.
	 */
	private static final String USAGE = "§8[SGUI] §cUsage: /sgui [reload]\n";
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	@TempDir
	File folder;
	private Server server;

	@BeforeEach
	public void start() throws Exception {
		server = new Server(folder, new PrintStream(output, true, "UTF-8"));
		server.start();
		// Later "use alex 0" lines rely on the selector this join puts in slot 0.
		server.command("join alex");
	}

	private String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.command(line);
		}
		return output.toString("UTF-8");
	}

	private void edit(String from, String to) throws Exception {
		File config = new File(folder, "plugins/SimpleGamemodeGUI/config.yml");
		String text = new String(Files.readAllBytes(config.toPath()), "UTF-8");
		// Every occurrence is replaced; if from is absent, the file is written back unchanged.
		Files.write(config.toPath(), text.replace(from, to).getBytes("UTF-8"));
	}

	@Test
	public void startWritesConfigAndBindsCommand() throws Exception {
		assertTrue(new File(folder, "plugins/SimpleGamemodeGUI/config.yml").isFile());
		assertEquals("[CONSOLE] " + USAGE, run("sgui"));
	}

	@Test
	public void joinGivesSelectorItem() throws Exception {
		// endsWith skips the "alex (SURVIVAL): container.inventory (36 slots)" header that is
		// printed before the slots.
		assertTrue(run("inv alex").endsWith(
				"0: COMPASS name=§bModes lore=[§7Right-click] enchants={Glow=1}\n"));
	}

	@Test
	public void useOpensGuiWithModeItems() throws Exception {
		assertEquals("alex sees §8Modes (9 slots)\n"
				+ "  1: GRASS name=§aCreative lore=[§7Build freely] enchants={Glow=1}\n"
				+ "  3: IRON_SWORD name=§aSurvival lore=[] enchants={}\n  5: MAP name=§aAdventure lore=[] enchants={}\n"
				+ "  7: EYE_OF_ENDER name=§aSpectator lore=[] enchants={}\n", run("use alex 0"));
	}

	@Test
	public void clickSwitchesModeOnce() throws Exception {
		assertTrue(run("use alex 0", "click alex 1").endsWith(
				"alex is now in CREATIVE mode\nalex closes §8Modes\n[alex] §8[SGUI] §aNow in creative mode.\n"));
		assertTrue(run("use alex 0", "click alex 1").endsWith(
				"alex closes §8Modes\n[alex] §8[SGUI] §cAlready in creative mode.\n"));
		assertTrue(run("use alex 0", "click alex 0").endsWith("alex closes §8Modes\n"));
		// With no GUI open, the click lands on alex's own inventory, and the plug-in prints
		// nothing for it.
		assertEquals("", run("click alex 0"));
	}

	@Test
	public void quitTakesSelector() throws Exception {
		assertTrue(run("quit alex", "inv alex").endsWith("(36 slots)\n"));
		edit("&bModes", "&bPick");
		// alex rejoins before the reload and bob joins after it, so quit must still take a
		// selector made under the earlier name.
		assertTrue(run("join alex", "sgui reload", "join bob", "use alex 0", "use bob 0", "quit alex", "inv alex")
				.endsWith("(36 slots)\n"));
	}

	@Test
	public void reloadReadsEditedConfig() throws Exception {
		edit("Config reloaded.", "Read again.");
		assertEquals("[CONSOLE] §8[SGUI] §aRead again.\n", run("sgui reload"));
		// op comes first because Player.hasPermission answers with op status alone.
		assertEquals("[alex] §8[SGUI] §aRead again.\n", run("op alex", "chat alex /sgui reload"));
	}

	@Test
	public void commandErrors() throws Exception {
		assertEquals("[alex] §8[SGUI] §cNo permission.\n", run("chat alex /sgui reload"));
		assertEquals("[CONSOLE] " + USAGE, run("sgui foo"));
		assertEquals("[alex] " + USAGE, run("op alex", "chat alex /sgui foo"));
	}

	@Test
	public void plainItemOfSelectorMaterialOpensNothingAndStays() throws Exception {
		assertEquals("", run("give alex COMPASS", "use alex 1", "quit alex"));
		assertTrue(run("inv alex").endsWith("(36 slots)\n  1: COMPASS\n"));
	}

	@Test
	public void guiSizeNotMultipleOfNineStopsOpening() throws Exception {
		edit("size: 9", "size: 10");
		// Size 10 makes the interact handler throw an Error, which callEvent prints as the
		// reflective wrapper's cause; alex stays in SURVIVAL.
		assertTrue(run("sgui reload", "use alex 0", "inv alex").contains("Could not pass event PlayerInteractEvent to "
				+ "SimpleGamemodeGUI: java.lang.Error: GUI size must be dividable by 9!\nalex (SURVIVAL)"));
	}
}
