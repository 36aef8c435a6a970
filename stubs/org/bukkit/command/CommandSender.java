// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
	protected final PrintStream out;
	protected final String name;

	public CommandSender(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public void sendMessage(String message) {
		// Prints the text tagged with the sender's name, unlike Bukkit, which delivers the message
		// alone to that sender.
		out.println("[" + name + "] " + message);
	}
}
