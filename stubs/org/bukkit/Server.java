// Stand-in for the Bukkit server, the start of this project: no game, only the host's part. It
// loads the plug-in named by plugin.yml and takes console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public class Server {

	// The main thread: tasks and console lines run on it, one at a time.
	public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Set<String> ops = new HashSet<String>();
	private final Set<String> commands;
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public boolean isOp() {
			return true;
		}

		public void sendMessage(String message) {
			System.out.println("[Console] " + message);
		}
	};

	// Usage: Server <server folder>. Console lines: "<player> /<command> [args]", "op <player>",
	// "stop", or a command run by the console.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "server"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.console(line);
		}
		server.stop();
	}

	// Loaded worlds are the folders of the server folder other than plugins; world is made when
	// missing. WorldGuard is enabled first, then the plug-in that plugin.yml names.
	public Server(File folder) throws Exception {
		new File(folder, "world").mkdirs();
		for (File f : folder.listFiles()) {
			if (f.isDirectory() && !f.getName().equals("plugins")) {
				worlds.put(f.getName(), new World(f.getName()));
			}
		}
		enable(new WorldGuardPlugin(), "WorldGuard", folder);
		@SuppressWarnings("deprecation")
		YamlConfiguration description = YamlConfiguration
				.loadConfiguration(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = description.getConfigurationSection("commands").getKeys(false);
		plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		enable(plugin, description.getString("name"), folder);
	}

	private void enable(JavaPlugin p, String name, File folder) {
		p.init(this, new File(folder, "plugins/" + name));
		pluginManager.plugins.put(name, p);
		p.onEnable();
	}

	// Lets a running task end, then disables the plug-in.
	public void stop() throws InterruptedException {
		scheduler.shutdown();
		scheduler.awaitTermination(5, TimeUnit.SECONDS);
		plugin.onDisable();
	}

	// Runs the line on the main thread and waits for it. An exception in a command is printed and
	// the console goes on.
	public void console(final String line) throws Exception {
		scheduler.submit(new Runnable() {
			public void run() {
				String[] words = line.trim().split(" +", 2);
				try {
					if (words[0].equals("op") && words.length == 2) {
						ops.add(words[1]);
					} else if (words.length == 2 && words[1].startsWith("/")) {
						dispatchCommand(player(words[0]), words[1].substring(1));
					} else {
						dispatchCommand(console, line);
					}
				} catch (RuntimeException e) {
					e.printStackTrace(System.out);
				}
			}
		}).get();
	}

	private Player player(final String name) {
		return new Player() {
			public String getName() {
				return name;
			}

			public boolean isOp() {
				return ops.contains(name);
			}

			public void sendMessage(String message) {
				System.out.println("[" + name + "] " + message);
			}
		};
	}

	// A command of plugin.yml goes to the plug-in; any other is only printed, as the game and
	// other plug-ins are not here.
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		for (String name : commands) {
			if (name.equalsIgnoreCase(words[0])) {
				plugin.onCommand(sender, new Command(name), words[0],
						Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		System.out.println("[Comando] " + line);
	}

	public void broadcastMessage(String message) {
		System.out.println("[Broadcast] " + message);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
