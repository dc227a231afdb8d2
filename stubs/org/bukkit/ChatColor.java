// Stand-in for the Bukkit API, which no registry here serves: only what SpotVip calls.
package org.bukkit;

public enum ChatColor {
	RED('c'), YELLOW('e'), DARK_RED('4'), GREEN('a'), GOLD('6'), BLUE('9'), AQUA('b');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
