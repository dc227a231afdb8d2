// Stand-in for the Bukkit API, which no registry here serves: only what SpotVip calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	// A missing file, or one that cannot be read, gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		if (file.exists()) {
			try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				c.load(r);
			} catch (Exception e) {
				System.out.println("Nao foi possivel ler " + file + ": " + e);
			}
		}
		return c;
	}

	@Deprecated
	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration c = new YamlConfiguration();
		c.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
		return c;
	}

	@SuppressWarnings("unchecked")
	private void load(Reader reader) {
		Object o = new Yaml().load(reader);
		if (o instanceof Map) {
			map = (Map<String, Object>) o;
		}
	}
}
