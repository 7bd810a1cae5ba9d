package fr.raltador.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Map;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Each job typed into the stand-in server's console, with the plugin loaded as the server loads it. */
public class StaffTest {
	private static final String PREFIX = "§6[§9Staff§6]";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder.getRoot());
	}

	/** Runs the console lines and gives what the server printed for them. */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString("UTF-8");
	}

	private Map<String, String> savedMessages() throws Exception {
		Map<String, Map<String, String>> config = new Yaml().load(new FileInputStream(new File(folder.getRoot(), "plugins/Staff/config.yml")));
		return config.get("message");
	}

	@Test
	public void startWritesTheConfigAndAnswersCommands() throws Exception {
		assertEquals("&6[&9Staff&6]", savedMessages().get("prefix"));
		assertEquals(" &cVous etes freeze, ne bougez pas !", savedMessages().get("ts"));
		assertEquals("&cVous avez ete kick par le staff !", savedMessages().get("kick"));
		assertTrue(run("join Alice op 42", "Alice /ms").contains("[Alice] " + PREFIX + " §9Mon Ping §f: §642\n"));
	}
}
