// Stand-in for the WorldGuard API, which no registry here serves: only what SpotVip calls.
package com.sk89q.worldguard.domains;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The players of a region's member list; each change is saved back to the regions file.
 */
public class DefaultDomain {

	private final YamlConfiguration regions;
	private final File file;
	private final String path;

	public DefaultDomain(YamlConfiguration regions, File file, String path) {
		this.regions = regions;
		this.file = file;
		this.path = path;
	}

	public void addPlayer(String name) {
		List<String> players = regions.getStringList(path);
		if (!players.contains(name)) {
			players.add(name);
			save(players);
		}
	}

	public void removePlayer(String name) {
		List<String> players = regions.getStringList(path);
		if (players.remove(name)) {
			save(players);
		}
	}

	private void save(List<String> players) {
		regions.set(path, players);
		try {
			regions.save(file);
		} catch (IOException e) {
			System.out.println("Nao foi possivel salvar " + file + ": " + e);
		}
	}
}
