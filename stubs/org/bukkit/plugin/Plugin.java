// Stand-in for the Bukkit API, which no registry here serves: only what SpotVip calls.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {

	Server getServer();
}
