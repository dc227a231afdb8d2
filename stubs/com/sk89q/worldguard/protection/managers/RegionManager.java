// Stand-in for the WorldGuard API, which no registry here serves: only what SpotVip calls.
package com.sk89q.worldguard.protection.managers;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {

	private final File file;
	private final YamlConfiguration regions;

	public RegionManager(File file) {
		this.file = file;
		regions = YamlConfiguration.loadConfiguration(file);
	}

	// Null when the file has no region of that id.
	public ProtectedRegion getRegion(String id) {
		if (regions.getConfigurationSection("regions." + id) == null) {
			return null;
		}
		return new ProtectedRegion(regions, file, "regions." + id + ".members.players");
	}
}
