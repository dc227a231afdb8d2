// Stand-in for the Bukkit API, which no registry here serves: only what SpotVip calls.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {

	// Filled by the stand-in server with each plug-in it enables, by name.
	public final Map<String, Plugin> plugins = new HashMap<String, Plugin>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}
}
