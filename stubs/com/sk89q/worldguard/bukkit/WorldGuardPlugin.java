// Stand-in for the WorldGuard API, which no registry here serves: only what SpotVip calls.
package com.sk89q.worldguard.bukkit;

import java.io.File;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class WorldGuardPlugin extends JavaPlugin {

	// Regions are kept in plugins/WorldGuard/worlds/<world>/regions.yml, read at each call.
	public RegionManager getRegionManager(World world) {
		return new RegionManager(new File(getDataFolder(), "worlds/" + world.getName() + "/regions.yml"));
	}
}
