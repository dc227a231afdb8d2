// Stand-in for the Bukkit API, which no registry here serves: only what SpotVip calls.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	boolean isOp();

	void sendMessage(String message);
}
