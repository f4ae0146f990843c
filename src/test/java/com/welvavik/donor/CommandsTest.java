/*
 * Drives the BloodDonor plug-in through org.bukkit.Server: each test types lines into Server.run
 * and checks standard output, player health or the saved config.yml. start captures System.out
 * before loading the plug-in, type clears the capture so each call returns only its own lines, and
 * reply builds expected answers from the plug-in's config messages.
 */
package com.welvavik.donor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;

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
		// Ann and Bob stand 5 blocks apart. Server.players is static, so joined players outlive a
		// test, and rejoining a name replaces that player.
		type("join Ann 14 SURVIVAL world 0 64 0 blood.use");
		type("join Bob 12 SURVIVAL world 3 64 4 blood.use blood.check blood.set blood.toggleradius");
		type("join Cid 10 CREATIVE world 0 64 0 blood.use blood.check");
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

	/**
	 * Every %word% placeholder takes value, and an empty value removes it. Server.print strips the
	 * colour codes, so none appear here.
	 */
	private String reply(String sender, String key, String value) {
		return sender + ": [BloodDonor] " + plugin.getConfig().getString(key).replaceAll("%\\w+%", value) + "\n";
	}

	private double health(String name) {
		return Bukkit.getPlayer(name).getHealth();
	}

	@Test
	public void enableCopiesMissingDefaultsAndKeepsEditedValues() throws Exception {
		// Reloading over a file that holds one edited key must merge in the jar defaults and save,
		// keeping the edit.
		Files.writeString(config.toPath(), "no_player: Edited\n");
		plugin = Bukkit.getPluginManager().loadPlugin(getClass().getClassLoader());
		String saved = Files.readString(config.toPath());
		assertTrue(saved, saved.contains("no_player: Edited") && saved.contains("radius: false"));
		config.delete();
		// onDisable must write the deleted file again.
		plugin.onDisable();
		assertTrue(config.exists());
	}

	@Test
	public void bdShowsTheHelpPage() {
		// Passes only if plugin.yml declares bd as a command, since Server.run looks up command
		// names with no aliases.
		assertTrue(type("Ann /bd").contains("Ann: Command: /blood PLAYER - Give your Health to another player"));
	}

	@Test
	public void donationCapsTheTargetAt20AndKillsTheDonor() {
		assertTrue(type("Ann /blood Bob").contains("console: [BloodDonor] Ann sacrificed his blood for Bob"));
		// 14 + 12 = 26, capped at 20.
		assertEquals(20.0, health("Bob"), 0);
		assertEquals(0.0, health("Ann"), 0);
	}

	@Test
	public void checkRoundsHealthUpToHearts() {
		type("join Cat 7.3 SURVIVAL world 0 64 0");
		// 7.3 health is 3.65 hearts, shown as 4.0.
		assertEquals("Bob: [BloodDonor] Cat has 4.0 hearts.\n", type("Bob /blood check Cat"));
	}

	@Test
	public void setTakesHearts() {
		type("Bob /blood set Ann 3.5");
		assertEquals(7.0, health("Ann"), 0);
	}

	@Test
	public void consoleGetsNoPlayerOnStandardOutput() {
		// The output must be the bare message, without the "console: " prefix that the console
		// sender's sendMessage adds.
		assertEquals(plugin.getConfig().getString("no_player") + "\n", type("console /blood"));
	}

	@Test
	public void radiusOnRefusesTargetsTooFarOrInAnotherWorldUntilOff() throws Exception {
		// Dan is 30 blocks from Ann, Eve is in another world and Bob is 5 away, so the radius
		// reaches 5 blocks but not 30.
		type("join Dan 12 SURVIVAL world 30 64 0");
		type("join Eve 12 SURVIVAL nether 0 64 0");
		assertEquals(reply("Bob", "radius_toggled", "on"), type("Bob /blood radius on"));
		assertTrue(Files.readString(config.toPath()).contains("radius: true"));
		assertEquals(reply("Ann", "too_far", "Dan"), type("Ann /blood Dan"));
		// Location.distance throws across worlds and type does not catch it, so the world must be
		// compared first.
		assertEquals(reply("Ann", "too_far", "Eve"), type("Ann /blood Eve"));
		assertEquals(14.0 + 12.0 + 12.0, health("Ann") + health("Dan") + health("Eve"), 0);
		type("Bob /blood Ann");
		assertEquals(20.0, health("Ann"), 0);
		type("Bob /blood radius off");
		type("Ann /blood Dan");
		assertEquals(20.0, health("Dan"), 0);
	}

	@Test
	public void donorAndTargetMustBeOtherOnlinePlayersInSurvival() {
		// Exact matches also show that no Usage line follows, so onCommand returns true on
		// refusals.
		assertEquals(reply("Cid", "must_survival", ""), type("Cid /blood Ann"));
		assertEquals(reply("Ann", "must_survival_target", "Cid"), type("Ann /blood Cid"));
		assertEquals(reply("Bob", "must_survival_target", "Cid"), type("Bob /blood check Cid"));
		assertEquals(reply("Ann", "offline_target", ""), type("Ann /blood Ann"));
		assertEquals(reply("Ann", "offline_target", ""), type("Ann /blood Nobody"));
		assertEquals(24.0, health("Ann") + health("Cid"), 0);
	}

	@Test
	public void badAmountsCommandsAndPermissionsAreRefused() {
		// 11 hearts is 22 health, over the cap of 20.
		assertEquals(reply("Bob", "invalid_amount", ""), type("Bob /blood set Ann 11"));
		assertEquals(reply("Bob", "invalid_amount", ""), type("Bob /blood set Ann lots"));
		assertEquals(14.0, health("Ann"), 0);
		assertEquals(reply("Bob", "invalid_command", ""), type("Bob /blood look Ann"));
		assertEquals(reply("Bob", "invalid_command", ""), type("Bob /blood radius maybe"));
		assertEquals(reply("Ann", "no_permission", ""), type("Ann /blood check Bob"));
		assertEquals(reply("Cid", "no_permission", ""), type("Cid /blood radius on"));
	}
}
