/*
 * Drives the SpotVip plug-in end to end: each test seeds YAML files in a fresh JUnit folder, boots
 * org.bukkit.Server on it through start, types console lines through run, then checks the captured
 * standard output and the files under plugins/SpotVip and WorldGuard's regions file. Files are
 * always reread from disk, while a few tests reach the plug-in's in-memory Vips data through
 * getVip. A test that starts a second server must stop the first itself, since tearDown stops only
 * the one held in the field.
 */
package CyviRio;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the stand-in server on a fresh folder and types console lines, as a user does.
 */
public class SpotVipTest {

	/**
	 * Config most tests start with; the second phase of the expiry test expects an expired date to
	 * stay in Vips.yml under it, so Fulano's seeded past date is not removed during other tests.
	 */
	static final String PERMANENTES = "VipsPermanentes: true\n";
	static final String RECUSADO = "Voc\u00ea n\u00e3o pode usar este comando!";
	static final PrintStream STDOUT = System.out;

	@TempDir
	File dir;
	Server server;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void setUp() throws Exception {
		// UTF-8 here matches out.toString("UTF-8") in run, so accented messages compare equal to
		// the escaped literals.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Every test starts with Fulano as the only member of areavip, a region the default group
		// lists for world, so adding and removing members shows in members().
		write("plugins/WorldGuard/worlds/world/regions.yml",
				"regions: {areavip: {members: {players: [Fulano]}}}");
	}

	@AfterEach
	void tearDown() throws Exception {
		// server stays null when a test fails before start; skipping stop keeps that failure from
		// being hidden by a NullPointerException.
		if (server != null) {
			server.stop();
		}
		System.setOut(STDOUT);
	}

	void write(String path, String text) throws Exception {
		File f = new File(dir, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * With null, no config.yml is written first. The Server constructor enables WorldGuard and
	 * then the plug-in before returning, so the result has already run onEnable; the cast needs
	 * plugin.yml to name a SpotVip.
	 */
	SpotVip start(String config) throws Exception {
		if (config != null) {
			write("plugins/SpotVip/config.yml", config);
		}
		server = new Server(dir);
		return (SpotVip) server.getPluginManager().getPlugin("SpotVip");
	}

	/**
	 * Server.console waits until each line has run on the server's single scheduler thread, so the
	 * returned text holds all output of these lines, plus that of any timer task run between them.
	 */
	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString("UTF-8");
	}

	/**
	 * Reads a fresh copy from disk on each call; a missing file gives an empty configuration, so
	 * contains is false and lists are empty.
	 */
	YamlConfiguration yaml(String name) {
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/SpotVip/VipConfigs/" + name));
	}

	List<String> members() {
		return YamlConfiguration.loadConfiguration(new File(dir, "plugins/WorldGuard/worlds/world/regions.yml"))
				.getStringList("regions.areavip.members.players");
	}

	/**
	 * Day/month/year without zero padding, adding 1 to Calendar's 0-based MONTH; 5 March 2027
	 * gives "5/3/2027", the form the tests compare with Vips.yml.
	 */
	static String date(Calendar c) {
		return c.get(DAY_OF_MONTH) + "/" + (c.get(MONTH) + 1) + "/" + c.get(YEAR);
	}

	@Test
	void enableCreatesTheFilesAndCanResetDefaultKeys() throws Exception {
		start(null);
		assertEquals(10, YamlConfiguration.loadConfiguration(new File(dir, "plugins/SpotVip/config.yml")).getInt("Keys"));
		assertEquals("7/7/2020", yaml("Vips.yml").getString("Vips.Fulano"));
		List<String> keys = yaml("Keys.yml").getStringList("Keys.Default");
		assertEquals(10, new HashSet<String>(keys).size());
		YamlConfiguration vantagens = yaml("Vantagens.yml");
		assertEquals(Arrays.asList("give <player> 264 64", "manuadd <player> Vip"),
				vantagens.getStringList("Grupo.Default.Comandos"));
		assertEquals(Arrays.asList("NomeDaArea:NomeDaWorld", "areavip:world", "lojavip:flat"),
				vantagens.getStringList("Grupo.Default.WorldGuard"));
		assertEquals(2, vantagens.getStringList("Grupo.Default.Menssagens").size());
		assertEquals(30, vantagens.getInt("Grupo.Default.Dias"));
		YamlConfiguration validar = yaml("Validar.yml");
		assertEquals(Arrays.asList("manudel <player>"), validar.getStringList("Comandos"));
		assertEquals(vantagens.getStringList("Grupo.Default.WorldGuard"), validar.getStringList("WorldGuard"));

		run("op Admin", "Admin /grupovip criar Ouro");
		List<String> ouro = yaml("Keys.yml").getStringList("Keys.Ouro");
		// Stopped by hand because start overwrites the field; the temp folder and its files carry
		// over to the new server.
		server.stop();
		start("ResetarKeysAoLigarServidor: true\n" + PERMANENTES);
		List<String> reset = yaml("Keys.yml").getStringList("Keys.Default");
		assertEquals(10, reset.size());
		// retainAll keeps only codes shared with the first set, so an empty result means all ten
		// reset codes are new.
		reset.retainAll(keys);
		assertTrue(reset.isEmpty());
		assertEquals(ouro, yaml("Keys.yml").getStringList("Keys.Ouro"));
	}

	@Test
	void expiryEndsOnlyTheVipsWhoseDateHasCome() throws Exception {
		write("plugins/SpotVip/VipConfigs/Vips.yml", "Vips: {Fulano: 7/7/2020, Beltrano: 1/1/2999}");
		write("plugins/WorldGuard/worlds/world/regions.yml",
				"regions: {areavip: {members: {players: [Fulano, Beltrano]}}}");
		SpotVip plugin = start(null);
		// Polls up to 100 times at 50 ms, about 5 s, for the timer task to drop Fulano from the
		// in-memory Vips data.
		for (int i = 0; i < 100 && plugin.getVip().contains("Vips.Fulano"); i++) {
			Thread.sleep(50);
		}
		server.stop();
		String printed = out.toString("UTF-8");
		assertTrue(printed.contains("[Broadcast] \u00a7cO player \u00a7eFulano\u00a7c teve seu vip vencido."));
		// Commands outside plugin.yml are only printed by Server.dispatchCommand with the
		// [Comando] prefix, which is how the Validar command shows up.
		assertTrue(printed.contains("[Comando] manudel Fulano"));
		assertFalse(printed.contains("manudel Beltrano"));
		assertEquals(Arrays.asList("Beltrano"), members());
		assertEquals(new HashSet<String>(Arrays.asList("Beltrano")),
				yaml("Vips.yml").getConfigurationSection("Vips").getKeys(false));

		write("plugins/SpotVip/VipConfigs/Vips.yml", "Vips: {Fulano: 7/7/2020}");
		// Second phase: with VipsPermanentes true the same past date must still be on disk after
		// the wait.
		start(PERMANENTES);
		Thread.sleep(2500);
		assertEquals("7/7/2020", yaml("Vips.yml").getString("Vips.Fulano"));
	}

	@Test
	void expiryComparesTheYearThenTheMonthThenTheDay() throws Exception {
		SpotVip plugin = start(PERMANENTES);
		Calendar c = Calendar.getInstance();
		int d = c.get(DAY_OF_MONTH), m = c.get(MONTH) + 1, y = c.get(YEAR);
		assertTrue(expired(plugin, "28/12/" + (y - 1)));
		// Skipped in January, as month 0 cannot be written; day 28 exists in every month. On
		// 10/3/2027 this probes 28/2/2027, a later day but an earlier month, which must count as
		// expired.
		if (m > 1) {
			assertTrue(expired(plugin, "28/" + (m - 1) + "/" + y));
		}
		if (d > 1) {
			assertTrue(expired(plugin, (d - 1) + "/" + m + "/" + y));
		}
		assertTrue(expired(plugin, date(c)));
		// add rolls over month and year, so 31/12/2026 becomes 1/1/2027; tomorrow must not count
		// as expired.
		c.add(DAY_OF_MONTH, 1);
		assertFalse(expired(plugin, date(c)));
	}

	/**
	 * Clears the in-memory Vips section, leaves Beltrano as its only entry with the given date,
	 * and reads a non-null getVipValido as expired; no file is touched.
	 */
	boolean expired(SpotVip plugin, String date) {
		plugin.getVip().set("Vips", null);
		plugin.getVip().set("Vips.Beltrano", date);
		return plugin.getVipValido() != null;
	}

	@Test
	void gerarkeysGivesEveryGroupNewCodes() throws Exception {
		start(PERMANENTES);
		run("op Admin", "Admin /grupovip criar Ouro");
		List<String> old = yaml("Keys.yml").getStringList("Keys.Default");
		old.addAll(yaml("Keys.yml").getStringList("Keys.Ouro"));
		assertTrue(run("Joao /gerarkeys").contains("[Joao] \u00a74" + RECUSADO));
		assertTrue(run("Admin /gerarkeys").contains("Foram geradas"));
		for (String group : Arrays.asList("Default", "Ouro")) {
			List<String> codes = yaml("Keys.yml").getStringList("Keys." + group);
			assertEquals(10, codes.size());
			codes.retainAll(old);
			assertTrue(codes.isEmpty());
		}
	}

	@Test
	void validadeShowsTheDateToOpsAndToTheVip() throws Exception {
		start(PERMANENTES);
		// The argument's odd case must still find the entry, and the reply shows the stored
		// spelling Fulano.
		assertTrue(run("op Admin", "Admin /validade fULANO").contains("[Admin] \u00a76Fulano: \u00a7c7/7/2020"));
		assertTrue(run("Fulano /validade").contains("[Fulano] \u00a76Fulano: \u00a7c7/7/2020"));
		assertTrue(run("Joao /validade").contains(RECUSADO));
		assertTrue(run("Admin /validade").contains("Use /Validade <player>"));
		assertTrue(run("Admin /validade Joao").contains("n\u00e3o foi encontrado na lista de vips."));
		// A line without a slash goes to the console sender, which is always op and prints with
		// the [Console] prefix.
		assertTrue(run("validade fulano").contains("[Console] \u00a76Fulano: \u00a7c7/7/2020"));
	}

	@Test
	void spotvipShowsHelpToOpsAndCreditsToAnyone() throws Exception {
		start(PERMANENTES);
		assertTrue(run("op Admin", "Admin /spotvip").contains("[Admin] \u00a7a/keylist - veja a lista de keys"));
		assertTrue(run("Joao /spotvip creditos").contains("Programador e criador"));
		assertTrue(run("Joao /spotvip").contains(RECUSADO));
		assertTrue(run("spotvip").contains("[Console] \u00a7a/keylist - veja a lista de keys"));
	}

	@Test
	void grupovipCreatesListsAndRemovesGroups() throws Exception {
		start(PERMANENTES);
		run("op Admin", "Admin /grupovip criar Ouro");
		assertEquals(10, yaml("Keys.yml").getStringList("Keys.Ouro").size());
		assertEquals(30, yaml("Vantagens.yml").getInt("Grupo.Ouro.Dias"));
		assertTrue(run("Admin /grupovip criar ouro").contains("Este grupo j\u00e1 existe!"));
		String printed = run("Admin /grupovip list");
		assertTrue(printed.contains("[Admin] \u00a7eDefault") && printed.contains("[Admin] \u00a7eOuro"));
		assertTrue(run("grupovip list").contains("[Console] \u00a7eOuro"));
		run("Admin /grupovip remover ouro");
		assertFalse(yaml("Keys.yml").contains("Keys.Ouro"));
		assertFalse(yaml("Vantagens.yml").contains("Grupo.Ouro"));
	}

	@Test
	void keylistListsTheCodesOfAGroup() throws Exception {
		start(PERMANENTES);
		String printed = run("op Admin", "Admin /keylist default");
		for (String code : yaml("Keys.yml").getStringList("Keys.Default")) {
			assertTrue(printed.contains("[Admin] " + code));
		}
		printed = run("Admin /keylist Ouro");
		assertTrue(printed.contains("Este grupo n\u00e3o existe.") && printed.contains("[Admin] \u00a7eDefault"));
		assertTrue(run("keylist Ouro").contains("[Console] \u00a74Este grupo n\u00e3o existe."));
	}

	@Test
	void removervipEndsTheVip() throws Exception {
		start(PERMANENTES);
		String printed = run("op Admin", "Admin /removervip fulano");
		assertTrue(printed.contains("[Broadcast] \u00a7cO player \u00a7eFulano\u00a7c j\u00e1 n\u00e3o \u00e9 mais um Vip"));
		assertTrue(printed.contains("[Comando] manudel Fulano"));
		assertTrue(members().isEmpty());
		assertFalse(yaml("Vips.yml").contains("Vips.Fulano"));
		assertTrue(run("Admin /removervip fulano").contains("Este player n\u00e3o \u00e9 vip."));
		assertTrue(run("removervip fulano").contains("[Console] \u00a74Este player n\u00e3o \u00e9 vip."));
		assertTrue(run("Admin /validade Fulano").contains("n\u00e3o foi encontrado"));
	}

	@Test
	void keyvipRedeemsACodeAndExtendsTheStoredDate() throws Exception {
		SpotVip plugin = start(PERMANENTES);
		List<String> codes = yaml("Keys.yml").getStringList("Keys.Default");
		String printed = run("Joao /keyvip default " + codes.get(0));
		assertFalse(yaml("Keys.yml").getStringList("Keys.Default").contains(codes.get(0)));
		assertTrue(printed.contains("[Broadcast] \u00a79O player \u00a7eJoao\u00a79 \u00e9 o mais novo vip do servidor!"));
		assertTrue(printed.contains("[Joao] \u00a72Parabens! voce e o mais novo vip do servidor!"));
		assertTrue(printed.contains("[Comando] give Joao 264 64") && printed.contains("[Comando] manuadd Joao Vip"));
		assertEquals(Arrays.asList("Fulano", "Joao"), members());
		Calendar c = Calendar.getInstance();
		c.add(DAY_OF_MONTH, 30);
		assertEquals(date(c), yaml("Vips.yml").getString("Vips.Joao"));

		// A VIP's stored date is extended, across a year's end and then a month's end.
		plugin.getVip().set("Vips.Joao", "20/12/2026");
		// 20/12/2026 plus 30 days: 11 days to 31 December and 19 more, giving 19/1/2027.
		run("Joao /keyvip Default " + codes.get(1));
		assertEquals("19/1/2027", yaml("Vips.yml").getString("Vips.Joao"));
		// 19/1/2027 plus 30 days: 12 days to 31 January and 18 more, giving 18/2/2027.
		run("Joao /keyvip Default " + codes.get(2));
		assertEquals("18/2/2027", yaml("Vips.yml").getString("Vips.Joao"));

		assertTrue(run("Joao /keyvip Default " + codes.get(0)).contains("Key inv\u00e1lida."));
		assertTrue(run("Joao /keyvip Nada " + codes.get(3)).contains("N\u00e3o existem keys para este grupo vip"));
	}
}
