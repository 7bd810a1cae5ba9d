/*
 * Each test types action lines into the Server class's console and compares what was printed.
 * Before every test, start points System.out at a buffer and builds a new Server on a fresh
 * temporary folder, so players and config.yml start over each time. run clears that buffer first,
 * so its result holds only the lines printed by its own actions. Most tests begin with
 * staffAndBob, and their hold slot numbers rely on where the kit puts each item.
 */
package fr.raltador.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.raltador.staff.main.Staff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Each job typed into the stand-in server's console, with the plugin loaded as the server loads it. */
public class StaffTest {
	/**
	 * Expected start of plugin messages; § begins a Minecraft colour or style code.
	 */
	private static final String PREFIX = "§6[§9Staff§6]";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Everything printed during a test lands here: player messages, console messages and the
	 * Server's own action lines.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// Autoflush and UTF-8 keep § and accented letters intact when run decodes the buffer as
		// UTF-8.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Building the Server enables the plugin, which must already have written
		// plugins/Staff/config.yml, as the first test checks.
		server = new Server(folder.getRoot());
	}

	/** Runs the console lines and gives what the server printed for them. */
	private String run(String... lines) throws Exception {
		// Without the reset, the output of setup calls would leak into the text the assertions
		// check.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString("UTF-8");
	}

	/** Mod, an operator, joins and takes the staff kit; Bob joins with a ping of 7. */
	private void staffAndBob() throws Exception {
		// 'join Mod op' gives ping 0 because its last word is op; 'join Bob 7' has more than two
		// words and a last word that isn't op, so 7 becomes the ping.
		run("join Mod op", "Mod /staff", "join Bob 7");
	}

	private static String refusal(String permission) {
		// Carries no "[name] " head, so callers match it with contains or endsWith.
		return PREFIX + " §c§lVous n'avez pas la permission nécessaire. '" + permission + "'\n";
	}

	private Map<String, String> savedMessages() throws Exception {
		// Reads the file the plugin wrote, not the packed defaults, and takes only its message
		// section.
		Map<String, Map<String, String>> config = new Yaml().load(new FileInputStream(new File(folder.getRoot(), "plugins/Staff/config.yml")));
		return config.get("message");
	}

	@Test
	public void startWritesTheConfigAndAnswersCommands() throws Exception {
		Map<String, Map<String, String>> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		assertEquals(defaults.get("message"), savedMessages());
		// 'op' anywhere in the line makes Alice an operator, and her last word 42 becomes the ping
		// that /ms reports.
		assertTrue(run("join Alice op 42", "Alice /ms").contains("[Alice] " + PREFIX + " §9Mon Ping §f: §642\n"));
	}

	@Test
	public void staffSwapsTheInventoryForTheKitAndBack() throws Exception {
		// Helper has Staff.secure but is not an operator, so the kit must come from that
		// permission alone.
		run("join Helper", "perm Helper Staff.secure", "join Bob");
		// A plain book in slot 3, which the kit leaves empty, shows whether the player's own items
		// come back.
		Bukkit.getPlayer("Helper").getInventory().setItem(3, new ItemStack(Material.BOOK, 1, (short) 0));
		String kit = run("Helper /staff", "Helper inv");
		// Each entry only has to be a prefix of the printed stack, so meta after the shown text is
		// not checked.
		String[] items = {"0: ItemStack{SUGAR:0 x 1, meta{name=§cSPEED §f[§6IIII§f]", "1: ItemStack{WOOD_SWORD:0 x 1, meta{name=§cTestKB, lore=[], enchants={KNOCKBACK=4}",
				"2: ItemStack{FEATHER:0 x 1, meta{name=§cFLY §f[§6OFF§f]", "4: ItemStack{SLIME_BALL:0 x 1, meta{name=§cGOD §f[§6OFF§f]", "5: ItemStack{CARROT_STICK:0 x 1, meta{name=§cfreeze",
				"6: ItemStack{BOOK:0 x 1, meta{name=§cVerif, lore=[], enchants={DURABILITY=1}", "7: ItemStack{IRON_FENCE:0 x 1, meta{name=§cKick", "8: ItemStack{INK_SACK:10 x 1, meta{name=§cVanish §f[§6OFF§f]"};
		for (String item : items) {
			assertTrue(item, kit.contains("Helper " + item));
		}
		// An empty slot 3 shows /staff replaces the whole inventory instead of adding to it.
		assertFalse(kit.contains("Helper 3:"));
		// The second /staff restores exactly the saved contents: only the unnamed book, with every
		// kit item gone.
		assertEquals("Helper: /staff\nHelper 3: ItemStack{BOOK:0 x 1, meta{name=null, lore=null, enchants={}}}\n", run("Helper /staff", "Helper inv"));
		// Bob lacks Staff.secure and gets refused; the output ends at the version line because his
		// empty inventory prints nothing.
		assertTrue(run("Bob /staff", "Bob inv").endsWith(refusal("Staff.secure") + "[Bob] §f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------\n"));
		// Turns flight, god and vanish on so the next /staff can be checked for switching each one
		// back off.
		run("join Mod op", "Mod /staff", "Mod hold 2", "Mod use", "Mod hold 4", "Mod use", "Mod hold 8", "Mod use");
		// Leaving staff mode undoes them in this order: flight off, /god through the console
		// (unknown here), then Mod shown again to each other player in join order.
		assertEquals("Mod: /staff\nMod may not fly\nCONSOLE: /god Mod\n[CONSOLE] Unknown command. Type \"/help\" for help.\nMod is shown to Helper\nMod is shown to Bob\n", run("Mod /staff"));
	}

	@Test
	public void freezeHoldsThePlayerAndStopsHits() throws Exception {
		staffAndBob();
		assertTrue(run("Mod /freeze").contains(PREFIX + " §e/freeze §f<§cplayer§f> §f: §9Bloque le joueur !"));
		assertTrue(run("Mod /freeze Nobody").contains(PREFIX + " §9Le joueur §9est Introuvables !"));
		// 'bob' still finds Bob because names match in any case; the confirmation repeats the name
		// as typed.
		String frozen = run("Mod /freeze bob", "Bob move 1 0 0", "Bob hurt");
		assertTrue(frozen.contains("[Mod] " + PREFIX + " §9le joueur §f: §cbob §9est freeze !"));
		assertTrue(frozen.contains("[Bob] " + PREFIX + " §9Vous avez etait freeze par §f: §cMod"));
		// The frozen move is sent back to where Bob stood, 0 64 0, and the hurt event is
		// cancelled.
		assertTrue(frozen.contains("[Bob] " + PREFIX + " §cVous etes freeze, ne bougez pas !\nBob is at 0.0 64.0 0.0\nBob takes no damage"));
		// A second freeze is refused, not toggled back.
		assertTrue(run("Mod /freeze Bob").contains("§9est deja freeze !"));
	}

	@Test
	public void unfreezeLetsThePlayerMoveAndBeHit() throws Exception {
		staffAndBob();
		assertTrue(run("Mod /unfreeze").contains(PREFIX + " §e/unfreeze <player> §f: §9Debloque le joueur !"));
		String free = run("Mod /freeze Bob", "Mod /unfreeze Bob", "Bob move 1 0 0", "Bob hurt");
		// Once unfrozen, 'move 1 0 0' lands at 1.0 64.0 0.0 and damage goes through.
		assertTrue(free.contains("[Bob] " + PREFIX + " §9Vous avez etait unfreeze par §f: §cMod\nBob is at 1.0 64.0 0.0\nBob takes damage"));
		assertTrue(run("Mod /unfreeze Bob").contains("§9est deja unfreeze !"));
	}

	@Test
	public void freezemsgChangesTheFrozenPlayersMessage() throws Exception {
		staffAndBob();
		assertTrue(run("Mod /freezemsg").contains(PREFIX + " §9/freezemsg §f<§cmsg§f>"));
		// The typed &e comes out as §e when the frozen player is told off.
		assertTrue(run("Mod /freezemsg &eStop", "Mod /freeze Bob", "Bob move 0 1 0").contains("[Bob] " + PREFIX + "§eStop \n"));
	}

	@Test
	public void prefixmsgSavesThePrefixForTheNextStart() throws Exception {
		staffAndBob();
		assertTrue(run("Mod /prefixmsg").contains(PREFIX + " §9/prefixmsg §f<§cmsg§f>"));
		run("Mod /freezemsg Stop", "Mod /prefixmsg &c[Modo]");
		assertEquals("&c[Modo] ", savedMessages().get("prefix"));
		// Each argument is saved followed by a space: the single argument Stop becomes "Stop ".
		assertEquals("Stop ", savedMessages().get("ts"));
		server.stop();
		// A new Server reloads the plugin from the same folder, so the prefix read back must come
		// from the saved file.
		server = new Server(folder.getRoot());
		assertEquals("&c[Modo] ", Staff.getInstance().getConfig().getString("message.prefix"));
	}

	@Test
	public void msGivesTheOwnPing() throws Exception {
		staffAndBob();
		// Bob is neither an operator nor holder of ms.view.
		assertTrue(run("Bob /ms").contains(refusal("ms.view")));
		assertTrue(run("perm Bob ms.view", "Bob /ms").contains("[Bob] " + PREFIX + " §9Mon Ping §f: §67\n"));
	}

	@Test
	public void pingGivesTheNamedPlayersPing() throws Exception {
		staffAndBob();
		// 'bob' finds Bob, and this reply uses the player's own name, unlike /freeze, which echoes
		// what was typed.
		assertTrue(run("Mod /ping bob").contains("[Mod] " + PREFIX + " §9Ping de §cBob §f: §67\n"));
		assertTrue(run("Mod /ping Nobody").contains(PREFIX + " §9Le joueur §9est Introuvables !"));
	}

	@Test
	public void speedItemGivesSpeed() throws Exception {
		staffAndBob();
		// The sugar in slot 0 gives SPEED at amplifier 5 for 300 ticks (15 seconds at 20 ticks a
		// second), and nothing else is printed.
		assertEquals("Mod gets SPEED 5 for 300 ticks\n", run("Mod hold 0", "Mod use"));
		run("join Helper", "perm Helper Staff.secure", "Helper /staff", "Helper hold 0");
		// Staff.secure gives the kit, but using its items also needs item.staff, which only the
		// operator has here.
		assertTrue(run("Helper use").contains(refusal("item.staff")));
	}

	@Test
	public void flyItemTogglesFlight() throws Exception {
		staffAndBob();
		String on = run("Mod hold 2", "Mod use", "Mod inv");
		// Each use flips flight and renames the feather between ON and OFF, so one slot toggles.
		assertTrue(on.startsWith("Mod may fly\n") && on.contains("Mod 2: ItemStack{FEATHER:0 x 1, meta{name=§cFLY §f[§6ON§f]"));
		String off = run("Mod use", "Mod inv");
		assertTrue(off.startsWith("Mod may not fly\n") && off.contains("Mod 2: ItemStack{FEATHER:0 x 1, meta{name=§cFLY §f[§6OFF§f]"));
	}

	@Test
	public void godItemRunsGodFromTheConsole() throws Exception {
		staffAndBob();
		String on = run("Mod hold 4", "Mod use", "Mod inv");
		// The slime ball makes the console run /god, which this server lacks, yet the item's name
		// still flips.
		assertTrue(on.startsWith("CONSOLE: /god Mod\n[CONSOLE] Unknown command") && on.contains("Mod 4: ItemStack{SLIME_BALL:0 x 1, meta{name=§cGOD §f[§6ON§f]"));
		String off = run("Mod use", "Mod inv");
		assertTrue(off.startsWith("CONSOLE: /god Mod\n") && off.contains("Mod 4: ItemStack{SLIME_BALL:0 x 1, meta{name=§cGOD §f[§6OFF§f]"));
	}

	@Test
	public void vanishItemHidesFromTheOthers() throws Exception {
		staffAndBob();
		run("join Carl");
		String on = run("Mod hold 8", "Mod use", "Mod inv");
		// Vanish hides Mod from each other online player in join order and changes the dye's
		// damage value from 10 to 8; turning it off reverses both.
		assertTrue(on.startsWith("Mod is hidden from Bob\nMod is hidden from Carl\n") && on.contains("Mod 8: ItemStack{INK_SACK:8 x 1, meta{name=§cVanish §f[§6ON§f]"));
		String off = run("Mod use", "Mod inv");
		assertTrue(off.startsWith("Mod is shown to Bob\nMod is shown to Carl\n") && off.contains("Mod 8: ItemStack{INK_SACK:10 x 1, meta{name=§cVanish §f[§6OFF§f]"));
	}

	@Test
	public void verifBookRunsVerifOnThePlayer() throws Exception {
		staffAndBob();
		// Using the book on Bob makes Mod run /verif Bob, which this server doesn't know.
		assertTrue(run("Mod hold 6", "Mod use Bob").startsWith("Mod: /verif Bob\n[Mod] Unknown command"));
	}

	@Test
	public void kickFenceKicksThePlayer() throws Exception {
		staffAndBob();
		// The kick takes Bob off the online list, so Bukkit.getPlayer then gives null.
		assertEquals("Bob is kicked: §cVous avez ete kick par le staff !\n", run("Mod hold 7", "Mod use Bob"));
		assertNull(Bukkit.getPlayer("Bob"));
	}

	@Test
	public void freezeStickFreezesThenFrees() throws Exception {
		staffAndBob();
		// The stick freezes on first use, worded unlike /freeze, and the frozen move is sent back
		// to 0 64 0.
		assertTrue(run("Mod hold 5", "Mod use Bob", "Bob move 1 0 0").endsWith("§9Vous ete freeze par §f: §cMod\n[Bob] " + PREFIX + " §cVous etes freeze, ne bougez pas !\nBob is at 0.0 64.0 0.0\n"));
		// A second use on the same player frees him, so the move then lands at 1.0 64.0 0.0.
		assertTrue(run("Mod use Bob", "Bob move 1 0 0").endsWith("§9Vous ete unfreeze par §f: §cMod\nBob is at 1.0 64.0 0.0\n"));
	}
}
