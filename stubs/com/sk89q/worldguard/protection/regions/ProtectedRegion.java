// Stand-in for the WorldGuard API, which no registry here serves: only what SpotVip calls.
package com.sk89q.worldguard.protection.regions;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

import com.sk89q.worldguard.domains.DefaultDomain;

public class ProtectedRegion {

	private final DefaultDomain members;

	public ProtectedRegion(YamlConfiguration regions, File file, String membersPath) {
		members = new DefaultDomain(regions, file, membersPath);
	}

	public DefaultDomain getMembers() {
		return members;
	}
}
