/*
 * Runs a VIP system for a Bukkit server: one-use keys grouped by VIP group are redeemed for
 * configured rewards and a dated VIP entry, and a repeating task later revokes expired entries.
 * State lives in four YAML files under VipConfigs: Vips (player name to d/m/yyyy expiry), Keys
 * (group to key list), Vantagens (per-group reward commands, "region:world" entries, messages and
 * day count) and Validar (commands and regions undone on expiry or removal). onEnable sets the
 * file paths, then loads config.yml before the others, because key generation reads counts from
 * it. onCommand mutates the in-memory configurations and saves each file right after changing it.
 */
package CyviRio;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class SpotVip extends JavaPlugin {

	/**
	 * Each FileConfiguration is replaced wholesale by its reload method, so other code reaches it
	 * through the getters rather than holding a copy.
	 */
	public FileConfiguration vipData;
	public File vipConfigFile;
	public FileConfiguration keyData;
	public File keyConfigFile;
	public FileConfiguration validarData;
	public File validarConfigFile;
	public FileConfiguration vantagemData;
	public File vantagemConfigFile;
	public File configFile;
	/**
	 * Set to a fresh empty YamlConfiguration by reloadconfigData; the commands read settings
	 * through getConfig() instead.
	 */
	public FileConfiguration config;

	public void onEnable() {
		// These paths must be set before the reload calls below, which test exists() on them.
		vipConfigFile = new File(getDataFolder(), "VipConfigs/Vips.yml");
		keyConfigFile = new File(getDataFolder(), "VipConfigs/Keys.yml");
		vantagemConfigFile = new File(getDataFolder(),
				"VipConfigs/Vantagens.yml");
		validarConfigFile = new File(getDataFolder(),
				"VipConfigs/Validar.yml");
		System.out.println("[SpotVip] Carregando config.yml");
		// Loaded first because reloadkeyData reads "Keys" and "ResetarKeysAoLigarServidor" from
		// getConfig().
		reloadconfigData();
		System.out.println("[SpotVip] Carregando Vips.yml");
		reloadvipData();
		System.out.println("[SpotVip] Carregando Keys.yml");
		reloadkeyData();
		System.out.println("[SpotVip] Carregando Vantagem.yml");
		reloadvantagemData();
		System.out.println("[SpotVip] Carregando Validar.yml");
		reloadvalidarData();
		System.out.println("[SpotVip] Plugin carregado com sucesso!");
		// With VipsPermanentes true the expiry task never starts, so stored dates are kept but
		// never enforced.
		if (!this.getConfig().getBoolean("VipsPermanentes")) {
			verificarVip();
		}

	}

	public void onDisable() {
		System.out.println("[SpotVip] Plugin descarregado com sucesso!");
	}

	/**
	 * Looks the plugin up by name on each call and returns null when it is absent or not a
	 * WorldGuardPlugin.
	 */
	public WorldGuardPlugin getWorldGuard() {
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldGuard");

		if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
			return null;
		}

		return (WorldGuardPlugin) plugin;
	}

	// Checks every second for an expired vip and removes one per run
	public void verificarVip() {
		// Starts after 30 ticks and then repeats every 20 ticks, about once a second at the normal
		// 20 ticks per second. It runs on the main server thread, as the commands do.
		new BukkitRunnable() {
			public void run() {
				// Each call rescans the Vips section; the answer stays the same until the entry is
				// deleted at the end of this run, so one expired player is handled per run.
				if (getVipValido() != null) {
					getServer().broadcastMessage(
							ChatColor.RED + "O player " + ChatColor.YELLOW
									+ getVipValido() + ChatColor.RED
									+ " teve seu vip vencido.");
					// Commands run as the console, with every "<player>" replaced by the expired
					// name.
					for (String s : getValidar().getStringList("Comandos")) {
						getServer()
								.dispatchCommand(
										getServer().getConsoleSender(),
										s.replaceAll("<player>", getVipValido()));
					}
					// Each entry is "region:world"; for "areavip:world" the region is areavip in
					// world "world". Entries whose world is not loaded are skipped.
					for (String s : getValidar().getStringList("WorldGuard")) {
						if (getServer().getWorld(s.split(":")[1]) != null) {
							RegionManager mgr = getWorldGuard()
									.getRegionManager(
											getServer().getWorld(
													s.split(":")[1]));
							if (mgr.getRegion(s.split(":")[0]) != null) {
								ProtectedRegion pregion = mgr.getRegion(s
										.split(":")[0]);
								if (pregion != null) {
									pregion.getMembers().removePlayer(
											getVipValido());
								}
							}
						}
					}
					// Setting the key to null deletes it, and saving at once keeps the file in
					// step with memory.
					getVip().set("Vips." + getVipValido(), null);
					saveVip();
				}
			}
		}.runTaskTimer(this, 30L, 20L);
	}

	// Returns the last vip whose expiry date (d/m/yyyy) is today or earlier
	public String getVipValido() {
		String vip = null;
		Calendar c = Calendar.getInstance();
		int dia = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so 1 is added to match the 1-based month stored by keyvip.
		int mes = c.get(Calendar.MONTH) + 1;
		int ano = c.get(Calendar.YEAR);

		// getKeys(false) yields only the player names directly under Vips; each value must be
		// three "/"-separated integers or parseInt throws NumberFormatException.
		for (String s : getVip().getConfigurationSection("Vips").getKeys(false)) {
			int dias = Integer.parseInt(getVip().getString("Vips." + s).split(
					"/")[0]);
			int mess = Integer.parseInt(getVip().getString("Vips." + s).split(
					"/")[1]);
			int anos = Integer.parseInt(getVip().getString("Vips." + s).split(
					"/")[2]);
			// Compares year, then month, then day; an equal day counts as expired, so a VIP ends
			// as soon as its expiry day begins.
			if (ano < anos) {
				continue;
			} else if (ano == anos) {
				if (mes < mess) {
					continue;
				} else if (mes == mess) {
					if (dia < dias) {
						continue;
					} else if (dia == dias) {
						vip = s;
					} else if (dia > dias) {
						vip = s;
						continue;
					}
				} else if (mes > mess) {
					vip = s;
					continue;
				}
			} else if (ano > anos) {
				vip = s;
				continue;
			}
		}

		return vip;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Replaces each group's key list with a fresh batch, so unused old keys stop working.
		// Groups come from Vantagens, so a group present only in Keys is left unchanged.
		if (cmd.getName().equalsIgnoreCase("gerarkeys")) {
			if (!sender.isOp()) {
				sender.sendMessage(ChatColor.DARK_RED
						+ "Voc\u00ea n\u00e3o pode usar este comando!");
				return true;
			}

			for (String s : getGrupos()) {
				List<String> l = new ArrayList<String>();
				Keys k = new Keys(this);
				// The "Keys" config value sets the batch size; at zero or below the list is saved
				// empty.
				for (int i = 0; i < getConfig().getInt("Keys"); i++) {
					l.add(k.key());
				}
				keyData.set("Keys." + s, l);
				savekey();

			}
			savekey();
			sender.sendMessage(ChatColor.GREEN + "Foram geradas "
					+ ChatColor.YELLOW + getConfig().getInt("Keys")
					+ ChatColor.GREEN + " keys com sucesso!");

			return true;
		}

		// Non-operators may run this only when their exact name is a VIP key, and then see their
		// own date; operators must name a player, matched ignoring case.
		if (cmd.getName().equalsIgnoreCase("validade")) {
			CommandSender p = sender;
			if (!getVip().contains("Vips." + p.getName()) && !p.isOp()) {
				sender.sendMessage(ChatColor.DARK_RED
						+ "Voc\u00ea n\u00e3o pode usar este comando!");
				return true;
			}

			if (p.isOp()) {
				if (args.length != 1) {
					p.sendMessage(ChatColor.DARK_RED
							+ "Use /Validade <player>");
					return true;
				}
				if (getVipName(args[0]) == null) {
					p.sendMessage(ChatColor.DARK_RED
							+ "Este player n\u00e3o foi encontrado na lista de vips.");
					return true;
				}
				// The stored spelling from getVipName is used to read the date, so a lookup with
				// different case still finds the entry.
				p.sendMessage(ChatColor.GOLD
						+ getVipName(args[0])
						+ ": "
						+ ChatColor.RED
						+ getVip()
								.getString("Vips." + getVipName(args[0])));
				return true;
			} else if (getVip().contains("Vips." + p.getName())) {
				p.sendMessage(ChatColor.GOLD
						+ p.getName()
						+ ": "
						+ ChatColor.RED
						+ getVip().getString(
								"Vips." + p.getName()));
				return true;
			}
		}

		if (cmd.getName().equalsIgnoreCase("spotvip")) {
			CommandSender p = sender;
			if (args.length == 0) {
				if (!p.isOp()) {
					p.sendMessage(ChatColor.DARK_RED
							+ "Voc\u00ea n\u00e3o pode usar este comando!");
					return true;
				}
				p.sendMessage(ChatColor.YELLOW + "---------------SpotVip--------------");
				p.sendMessage(ChatColor.GREEN + "/keyvip - Ativa uma key");
				p.sendMessage(ChatColor.GREEN + "/gerarkeys - gera varias keys");
				p.sendMessage(ChatColor.GREEN + "/grupovip - gerencia os grupos");
				p.sendMessage(ChatColor.GREEN + "/validade - veja o dia da perda do vip");
				p.sendMessage(ChatColor.GREEN + "/removervip - cancela o vip do player");
				p.sendMessage(ChatColor.GREEN + "/keylist - veja a lista de keys");
				p.sendMessage(ChatColor.YELLOW + "------------------------------------");
			} else {
				// "creditos" is checked before the operator test, so any sender may use it.
				if(args[0].equalsIgnoreCase("creditos")){
					p.sendMessage(ChatColor.GREEN + "=================================");
					p.sendMessage(ChatColor.GREEN + "=" + ChatColor.YELLOW + "      Programador e criador: Fulano " + ChatColor.GREEN + "=");
					p.sendMessage(ChatColor.GREEN + "=================================");
					return true;
				}
				if (!p.isOp()) {
					p.sendMessage(ChatColor.DARK_RED
							+ "Voc\u00ea n\u00e3o pode usar este comando!");
					return true;
				}
				p.sendMessage(ChatColor.YELLOW + "---------------SpotVip--------------");
				p.sendMessage(ChatColor.GREEN + "/keyvip - Ativa uma key");
				p.sendMessage(ChatColor.GREEN + "/gerarkeys - gera varias keys");
				p.sendMessage(ChatColor.GREEN + "/grupovip - gerencia os grupos");
				p.sendMessage(ChatColor.GREEN + "/validade - veja o dia da perda do vip");
				p.sendMessage(ChatColor.GREEN + "/removervip - cancela o vip do player");
				p.sendMessage(ChatColor.GREEN + "/keylist - veja a lista de keys");
				p.sendMessage(ChatColor.YELLOW + "------------------------------------");
			}
		}

		if (cmd.getName().equalsIgnoreCase("grupovip")) {
			CommandSender p = sender;
			if (!p.isOp()) {
				p.sendMessage(ChatColor.DARK_RED
						+ "Voc\u00ea n\u00e3o pode usar este comando!");
				return true;
			}
			if (args.length < 1) {
				p.sendMessage(ChatColor.BLUE
						+ "Use /grupovip <criar, remover, list>");
				return true;
			}

			// Existence is checked against Vantagens names ignoring case; creation writes both a
			// key batch and a reward template equal to the default group, with Dias 30.
			if (args[0].equalsIgnoreCase("criar")) {
				if (args.length != 2) {
					p.sendMessage(ChatColor.DARK_RED
							+ "Use /grupovip criar <nome>");
					return true;
				}
				if (getGroupaName(args[1]) != null) {
					p.sendMessage(ChatColor.DARK_RED
							+ "Este grupo j\u00e1 existe!");
					return true;
				}
				{
					List<String> l = new ArrayList<String>();
					Keys k = new Keys(this);
					for (int i = 0; i < getConfig().getInt("Keys"); i++) {
						l.add(k.key());
					}
					keyData.set("Keys." + args[1], l);
					savekey();
				}

				{
					List<String> ll2 = new ArrayList<String>();
					ll2.add("give <player> 264 64");
					ll2.add("manuadd <player> Vip");
					vantagemData.set("Grupo." + args[1] + ".Comandos", ll2);
					List<String> l2 = new ArrayList<String>();
					l2.add("NomeDaArea:NomeDaWorld");
					l2.add("areavip:world");
					l2.add("lojavip:flat");
					vantagemData.set("Grupo." + args[1] + ".WorldGuard", l2);
					List<String> l3 = new ArrayList<String>();
					l3.add("&2Parabens! voce e o mais novo vip do servidor!");
					l3.add("&3seus premios foram intregues ao inventario.");
					vantagemData.set("Grupo." + args[1] + ".Menssagens", l3);
					vantagemData.set("Grupo." + args[1] + ".Dias", 30);
					saveVantagem();
				}
				p.sendMessage(ChatColor.GREEN + "Grupo " + ChatColor.YELLOW
						+ args[1] + ChatColor.GREEN + " criado com sucesso!");
				return true;
			}

			if (args[0].equalsIgnoreCase("list")) {
				p.sendMessage(ChatColor.BLUE + "Grupos: ");
				for (String s : getGrupos()) {
					p.sendMessage(ChatColor.YELLOW + s);
				}
				return true;
			}
			// Resolves the stored spelling first, then deletes the group's keys and rewards,
			// saving each file.
			if (args[0].equalsIgnoreCase("remover")) {
				if (args.length != 2) {
					p.sendMessage(ChatColor.DARK_RED
							+ "Use /grupo remover <nome>");
					return true;
				}
				if (getGroupaName(args[1]) == null) {
					p.sendMessage(ChatColor.DARK_RED
							+ "Este grupo n\u00e3o existe!");
					return true;
				}
				getkey().set("Keys." + getGroupaName(args[1]), null);
				savekey();
				getvantagem().set("Grupo." + getGroupaName(args[1]), null);
				saveVantagem();
				p.sendMessage(ChatColor.GREEN + "Grupo removido com sucesso!");
				return true;
			}

		}

		if (cmd.getName().equalsIgnoreCase("keylist")) {
			CommandSender p = sender;
			if (!p.isOp()) {
				p.sendMessage(ChatColor.DARK_RED
						+ "Voc\u00ea n\u00e3o pode usar este comando!");
				return true;
			}
			if (args.length != 1) {
				p.sendMessage(ChatColor.DARK_RED + "Use /keylist <grupo>");
				return true;
			}
			// The group is looked up in Keys here, not in Vantagens, so a group with keys but no
			// rewards is still listed.
			if (getKeyGroupaName(args[0]) == null) {
				p.sendMessage(ChatColor.DARK_RED
						+ "Este grupo n\u00e3o existe.");
				p.sendMessage(ChatColor.BLUE + "Grupos: ");
				for (String s : getGrupos()) {
					p.sendMessage(ChatColor.YELLOW + s);
				}
				return true;
			}
			p.sendMessage(ChatColor.AQUA + "KeyList:");
			for (String string : getkey().getStringList(
					"Keys." + getKeyGroupaName(args[0]))) {
				p.sendMessage(string);
			}
			return true;
		}

		// Performs the same revocation as the timed expiry, for one named player, whatever their
		// date.
		if (cmd.getName().equalsIgnoreCase("removervip")) {
			CommandSender p = sender;
			if (!p.isOp()) {
				p.sendMessage(ChatColor.DARK_RED
						+ "Voc\u00ea n\u00e3o pode usar este comando!");
				return true;
			}
			if (args.length != 1) {
				p.sendMessage("Use /Removervip <Nome>");
				return true;
			}
			if (getVipName(args[0]) == null) {
				p.sendMessage(ChatColor.DARK_RED
						+ "Este player n\u00e3o \u00e9 vip.");
				return true;
			}
			getServer().broadcastMessage(
					ChatColor.RED + "O player " + ChatColor.YELLOW
							+ getVipName(args[0]) + ChatColor.RED
							+ " j\u00e1 n\u00e3o \u00e9 mais um Vip");
			for (String s : getValidar().getStringList("Comandos")) {
				getServer()
						.dispatchCommand(
								getServer().getConsoleSender(),
								s.replaceAll("<player>", getVipName(args[0])));
			}
			for (String s : getValidar().getStringList("WorldGuard")) {
				if (getServer().getWorld(s.split(":")[1]) == null) {
					continue;
				}
				RegionManager mgr = getWorldGuard().getRegionManager(
						getServer().getWorld(s.split(":")[1]));
				if (mgr.getRegion(s.split(":")[0]) != null) {
					ProtectedRegion pregion = mgr.getRegion(s.split(":")[0]);
					pregion.getMembers().removePlayer(getVipName(args[0]));
				}
			}
			getVip().set("Vips." + getVipName(args[0]), null);
			saveVip();
			return true;
		}

		if (cmd.getName().equalsIgnoreCase("keyvip")) {
			// The cast requires the sender to be a player.
			Player p = (Player) sender;

			if (args.length != 2) {
				p.sendMessage(ChatColor.DARK_RED + "Use /Keyvip <vip> <key>");
				return true;
			}

			// Group names match ignoring case, but the key itself must match exactly, since
			// List.contains compares with equals.
			if (getKeyGroupaName(args[0]) == null) {
				p.sendMessage(ChatColor.DARK_RED
						+ "N\u00e3o existem keys para este grupo vip");
				return true;
			}

			List<String> l = getkey().getStringList(
					"Keys." + getKeyGroupaName(args[0]));
			if (!l.contains(args[1])) {
				p.sendMessage(ChatColor.DARK_RED + "Key inv\u00e1lida.");
				return true;
			}

			// Removing the key and saving before handing out rewards makes each key usable once;
			// remove drops only the first copy of a duplicated key.
			l.remove(args[1]);
			getkey().set("Keys." + getKeyGroupaName(args[0]), l);
			savekey();

			getServer().broadcastMessage(
					ChatColor.BLUE + "O player " + ChatColor.YELLOW
							+ p.getName() + ChatColor.BLUE
							+ " \u00e9 o mais novo vip do servidor!");
			// Rewards are read from Vantagens under the spelling found in Keys; if Vantagens has
			// no such group the lists are empty and Dias reads as 0.
			for (String s : getvantagem().getStringList(
					"Grupo." + getKeyGroupaName(args[0]) + ".Menssagens")) {
				// Turns "&" into "§", Bukkit's colour prefix, so "&2" becomes the colour code §2.
				p.sendMessage(s.replaceAll("&", "\u00a7"));
			}
			for (String s : getvantagem().getStringList(
					"Grupo." + getKeyGroupaName(args[0]) + ".Comandos")) {
				getServer().dispatchCommand(getServer().getConsoleSender(),
						s.replaceAll("<player>", p.getName()));
			}
			for (String s : getvantagem().getStringList(
					"Grupo." + getKeyGroupaName(args[0]) + ".WorldGuard")) {
				if (getServer().getWorld(s.split(":")[1]) != null) {
					RegionManager mgr = getWorldGuard().getRegionManager(
							getServer().getWorld(s.split(":")[1]));
					if (mgr.getRegion(s.split(":")[0]) != null) {
						ProtectedRegion pregion = mgr.getRegion(s
								.split(":")[0]);
						if (pregion != null) {
							// Adds the player by name to each listed region's members, the reverse
							// of the Validar removal.
							pregion.getMembers().addPlayer(p.getName());
						}
					}
				}
			}

			// New vips count from today, existing vips extend their current expiry date
			Calendar c = Calendar.getInstance();
			String data = "";
			if (getVipName(p.getName()) == null) {
				// Calendar.add carries across months and years: day 20 of a 31-day month plus 30
				// days gives day 19 of the next month.
				c.add(Calendar.DAY_OF_MONTH,
						getvantagem().getInt(
								"Grupo." + getKeyGroupaName(args[0])
										+ ".Dias"));
				data = (c.get(Calendar.DAY_OF_MONTH)) + "/"
						+ (c.get(Calendar.MONTH) + 1) + "/"
						+ (c.get(Calendar.YEAR));
			} else {

				// GregorianCalendar takes a 0-based month, hence the 1 subtracted from the stored
				// month; a renewal adds the days to the stored expiry rather than to today.
				c = new GregorianCalendar(Integer.parseInt(getVip()
						.getString("Vips." + p.getName()).split("/")[2]),
						Integer.parseInt(getVip()
								.getString("Vips." + p.getName()).split("/")[1]) - 1,
						Integer.parseInt(getVip()
								.getString("Vips." + p.getName()).split("/")[0]));
				c.add(Calendar.DAY_OF_MONTH,
						getvantagem().getInt(
								"Grupo." + getKeyGroupaName(args[0])
										+ ".Dias"));
				data = (c.get(Calendar.DAY_OF_MONTH)) + "/"
						+ (c.get(Calendar.MONTH) + 1) + "/"
						+ (c.get(Calendar.YEAR));
			}

			// Stored without zero padding as d/m/yyyy, the form getVipValido splits on "/".
			getVip().set("Vips." + p.getName(), data);
			saveVip();

			return true;
		}
		// False for any other command name makes Bukkit show that command's usage text.
		return false;
	}

	/**
	 * Copies the names of the direct children of "Grupo" in Vantagens into a new list.
	 */
	public List<String> getGrupos() {
		List<String> l = new ArrayList<String>();
		for (String s : getvantagem().getConfigurationSection("Grupo")
				.getKeys(false)) {
			l.add(s);
		}
		return l;
	}

	/**
	 * Returns the first key under "Keys" equal to gp ignoring case, in its stored spelling, or
	 * null when none matches.
	 */
	public String getKeyGroupaName(String gp) {
		for (String s : getkey().getConfigurationSection("Keys")
				.getKeys(false)) {
			if (s.equalsIgnoreCase(gp)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Same lookup as getKeyGroupaName but over Vantagens groups, so the two can disagree when a
	 * group exists in only one file.
	 */
	public String getGroupaName(String gp) {
		for (String s : getvantagem().getConfigurationSection("Grupo")
				.getKeys(false)) {
			if (s.equalsIgnoreCase(gp)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Resolves a player name to the spelling stored under Vips, or null, so later reads and
	 * deletions hit the exact key.
	 */
	public String getVipName(String gp) {
		for (String s : getVip().getConfigurationSection("Vips")
				.getKeys(false)) {
			if (s.equalsIgnoreCase(gp)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Only makes sure config.yml exists; the values themselves are read through getConfig().
	 */
	public void reloadconfigData() {
		configFile = new File(getDataFolder(), "config.yml");
		try {
			carregarConfig();
		} catch (Exception e) {
			System.out.println("[SpotVip] Config.yml carregado com sucesso!");
		}
		config = new YamlConfiguration();
	}

	public void carregarConfig() throws Exception {
		if (!configFile.exists()) {
			// Creates the data folder so saveDefaultConfig can copy the bundled config.yml into
			// it.
			configFile.getParentFile().mkdirs();
			saveDefaultConfig();
			System.out.println("[SpotVip] Config.yml criado com sucesso!");
		}
	}

	/**
	 * Writes the separate config field, not the configuration returned by getConfig().
	 */
	public void save() throws Exception {
		config.save(configFile);
	}

	/**
	 * When the file is missing, a sample entry is written first; the file is then read back and
	 * saved again, so memory always reflects what is on disk.
	 */
	public void reloadvipData() {
		if (!vipConfigFile.exists()) {
			vipConfigFile = new File(getDataFolder(), "VipConfigs/Vips.yml");

			vipData = YamlConfiguration.loadConfiguration(vipConfigFile);

			{
				vipData.set("Vips.Fulano", "7/7/2020");

				saveVip();
			}
		}

		vipData = YamlConfiguration.loadConfiguration(vipConfigFile);

		saveVip();

		// Values in a bundled VipConfigs/Vips.yml, if the jar holds one, serve as defaults for
		// keys the file lacks; the stream loader is deprecated, hence the suppression.
		InputStream defConfigStream = getResource("VipConfigs/Vips.yml");
		if (defConfigStream != null) {
			@SuppressWarnings("deprecation")
			YamlConfiguration defConfig = YamlConfiguration
					.loadConfiguration(defConfigStream);
			vipData.setDefaults(defConfig);
		}
	}

	/**
	 * Seeds a single "<player>" command and three sample "region:world" entries the first time,
	 * then reloads from disk like reloadvipData.
	 */
	public void reloadvalidarData() {
		if (!validarConfigFile.exists()) {
			validarConfigFile = new File(getDataFolder(), "VipConfigs/Validar.yml");

			validarData = YamlConfiguration.loadConfiguration(validarConfigFile);

			{
				List<String> l = new ArrayList<String>();
				l.add("manudel <player>");
				validarData.set("Comandos", l);
				List<String> l2 = new ArrayList<String>();
				l2.add("NomeDaArea:NomeDaWorld");
				l2.add("areavip:world");
				l2.add("lojavip:flat");
				validarData.set("WorldGuard", l2);
				saveValidar();
			}
		}

		validarData = YamlConfiguration.loadConfiguration(validarConfigFile);

		saveValidar();

		InputStream defConfigStream = getResource("VipConfigs/Validar.yml");
		if (defConfigStream != null) {
			@SuppressWarnings("deprecation")
			YamlConfiguration defConfig = YamlConfiguration
					.loadConfiguration(defConfigStream);
			validarData.setDefaults(defConfig);
		}
	}

	/**
	 * Only a missing file is seeded, with a "Default" group; an existing file is loaded as is.
	 */
	public void reloadvantagemData() {
		if (!vantagemConfigFile.exists()) {
			vantagemConfigFile = new File(getDataFolder(),
					"VipConfigs/Vantagens.yml");

			vantagemData = YamlConfiguration
					.loadConfiguration(vantagemConfigFile);

			{
				List<String> l = new ArrayList<String>();
				l.add("give <player> 264 64");
				l.add("manuadd <player> Vip");
				vantagemData.set("Grupo.Default.Comandos", l);
				List<String> l2 = new ArrayList<String>();
				l2.add("NomeDaArea:NomeDaWorld");
				l2.add("areavip:world");
				l2.add("lojavip:flat");
				vantagemData.set("Grupo.Default.WorldGuard", l2);
				List<String> l3 = new ArrayList<String>();
				l3.add("&2Parabens! voce e o mais novo vip do servidor!");
				l3.add("&3seus premios foram intregues ao inventario.");
				vantagemData.set("Grupo.Default.Menssagens", l3);
				vantagemData.set("Grupo.Default.Dias", 30);
				saveVantagem();
			}
		} else {
			vantagemData = YamlConfiguration
					.loadConfiguration(vantagemConfigFile);
		}

		InputStream defConfigStream = getResource("VipConfigs/Vantagens.yml");
		if (defConfigStream != null) {
			@SuppressWarnings("deprecation")
			YamlConfiguration defConfig = YamlConfiguration
					.loadConfiguration(defConfigStream);
			vantagemData.setDefaults(defConfig);
		}
	}

	/**
	 * A missing file is seeded with a "Default" group holding getConfig().getInt("Keys") keys.
	 */
	public void reloadkeyData() {
		if (!keyConfigFile.exists()) {
			keyConfigFile = new File(getDataFolder(), "VipConfigs/Keys.yml");

			keyData = YamlConfiguration.loadConfiguration(keyConfigFile);

			{

				List<String> l = new ArrayList<String>();
				Keys k = new Keys(this);
				for (int i = 0; i < getConfig().getInt("Keys"); i++) {
					l.add(k.key());
				}
				keyData.set("Keys.Default", l);
				savekey();
			}
		} else {
			keyData = YamlConfiguration.loadConfiguration(keyConfigFile);
		}
		keyData = YamlConfiguration.loadConfiguration(keyConfigFile);
		// With ResetarKeysAoLigarServidor on, every enable replaces only the Default group's keys;
		// other groups keep theirs.
		if (getConfig().getBoolean("ResetarKeysAoLigarServidor")) {
			Keys k = new Keys(this);
			List<String> l = new ArrayList<String>();
			for (int i = 0; i < getConfig().getInt("Keys"); i++) {
				l.add(k.key());
			}
			keyData.set("Keys.Default", l);
			savekey();
		}
		// Reloaded so keyData matches the file just written.
		keyData = YamlConfiguration.loadConfiguration(keyConfigFile);

		InputStream defConfigStream = getResource("VipConfigs/Keys.yml");
		if (defConfigStream != null) {
			@SuppressWarnings("deprecation")
			YamlConfiguration defConfig = YamlConfiguration
					.loadConfiguration(defConfigStream);
			keyData.setDefaults(defConfig);
		}
	}

	public FileConfiguration getVip() {
		return vipData;
	}

	public FileConfiguration getValidar() {
		return validarData;
	}

	public FileConfiguration getvantagem() {
		return vantagemData;
	}

	public FileConfiguration getkey() {
		return keyData;
	}

	/**
	 * Does nothing when the data or path is not set yet; I/O errors are printed and not rethrown,
	 * so callers carry on after a failed write.
	 */
	public void saveVip() {
		if (vipData == null || vipConfigFile == null) {
			return;
		}
		try {
			getVip().save(vipConfigFile);
		} catch (IOException ex) {
			System.out.println("[SpotPlus] ERRO ao salvar vip: " + ex);
		}
	}

	public void saveValidar() {
		if (validarData == null || validarConfigFile == null) {
			return;
		}
		try {
			getValidar().save(validarConfigFile);
		} catch (IOException ex) {
			System.out.println("[SpotPlus] ERRO ao salvar validar: " + ex);
		}
	}

	/**
	 * Follows the same pattern as saveVip, for the Vantagens file.
	 */
	public void saveVantagem() {
		if (vantagemData == null || vantagemConfigFile == null) {
			return;
		}
		try {
			getvantagem().save(vantagemConfigFile);
		} catch (IOException ex) {
			System.out.println("[SpotPlus] ERRO ao salvar vantagem: " + ex);
		}
	}

	/**
	 * Also called during reloadkeyData while Keys.yml is being seeded, so it must only touch the
	 * fields already set.
	 */
	public void savekey() {
		if (keyData == null || keyConfigFile == null) {
			return;
		}
		try {
			getkey().save(keyConfigFile);
		} catch (IOException ex) {
			System.out.println("[SpotPlus] ERRO ao salvar key: " + ex);
		}
	}

}
