package com.welvavik.donor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Loads BloodDonor from its own plugin.yml into the server stand-in and types commands as players would. */
public class CommandsTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final File config = new File("target/plugins/BloodDonor/config.yml");
	private JavaPlugin plugin;

	@Before
	public void start() throws Exception {
		Server.folder = new File("target/plugins");
		config.delete();
		System.setOut(new PrintStream(out, true));
		plugin = Bukkit.getPluginManager().loadPlugin(getClass().getClassLoader());
		type("join Ann 14 SURVIVAL world 0 64 0");
		type("join Bob 12 SURVIVAL world 3 64 4 blood.check blood.set");
	}

	@After
	public void stop() {
		System.setOut(stdout);
	}

	private String type(String line) {
		out.reset();
		Server.run(line);
		return out.toString();
	}

	private String reply(String sender, String key) {
		return sender + ": [BloodDonor] " + plugin.getConfig().getString(key) + System.lineSeparator();
	}

	private double health(String name) {
		return Bukkit.getPlayer(name).getHealth();
	}

	@Test
	public void enableCopiesMissingDefaultsAndKeepsEditedValues() throws Exception {
		Files.writeString(config.toPath(), "no_player: Edited\n");
		plugin = Bukkit.getPluginManager().loadPlugin(getClass().getClassLoader());
		String saved = Files.readString(config.toPath());
		assertTrue(saved, saved.contains("no_player: Edited") && saved.contains("offline_target: That player"));
		config.delete();
		plugin.onDisable();
		assertTrue(config.exists());
	}

	@Test
	public void bdShowsTheHelpPage() {
		assertTrue(type("Ann /bd").contains("Ann: Command: /blood PLAYER - Give your Health to another player"));
	}

	@Test
	public void donationCapsTheTargetAt20AndKillsTheDonor() {
		assertTrue(type("Ann /blood Bob").contains("console: [BloodDonor] Ann sacrificed his blood for Bob"));
		assertEquals(20.0, health("Bob"), 0);
		assertEquals(0.0, health("Ann"), 0);
	}

	@Test
	public void checkRoundsHealthUpToHearts() {
		type("join Cat 7.3 SURVIVAL world 0 64 0");
		assertEquals("Bob: [BloodDonor] Cat has 4.0 hearts." + System.lineSeparator(), type("Bob /blood check Cat"));
	}

	@Test
	public void setTakesHearts() {
		type("Bob /blood set Ann 3.5");
		assertEquals(7.0, health("Ann"), 0);
	}

	@Test
	public void consoleGetsNoPlayerOnStandardOutput() {
		assertEquals(plugin.getConfig().getString("no_player") + System.lineSeparator(), type("console /blood"));
	}

	@Test
	public void donorAndTargetMustBeOtherOnlinePlayersInSurvival() {
		type("join Cid 10 CREATIVE world 0 64 0 blood.check");
		assertEquals(reply("Cid", "must_survival"), type("Cid /blood Ann"));
		assertEquals(reply("Ann", "must_survival_target").replace("%target%", "Cid"), type("Ann /blood Cid"));
		assertEquals(reply("Bob", "must_survival_target").replace("%target%", "Cid"), type("Bob /blood check Cid"));
		assertEquals(reply("Ann", "offline_target"), type("Ann /blood Ann"));
		assertEquals(reply("Ann", "offline_target"), type("Ann /blood Nobody"));
		assertEquals(14.0, health("Ann"), 0);
		assertEquals(10.0, health("Cid"), 0);
	}

	@Test
	public void badAmountsCommandsAndPermissionsAreRefused() {
		assertEquals(reply("Bob", "invalid_amount"), type("Bob /blood set Ann 11"));
		assertEquals(reply("Bob", "invalid_amount"), type("Bob /blood set Ann lots"));
		assertEquals(14.0, health("Ann"), 0);
		assertEquals(reply("Bob", "invalid_command"), type("Bob /blood look Ann"));
		assertEquals(reply("Ann", "no_permission"), type("Ann /blood check Bob"));
	}
}
