// Stand-in for CraftBukkit 1.8: a server with the one plugin on the classpath and a console that reads one action a line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final List<Player> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public boolean isOp() {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	/** Loads and enables the plugin, with its data folder under folder/plugins. */
	public Server(File folder) throws ReflectiveOperationException {
		Bukkit.server = this;
		plugin = JavaPlugin.load(new File(folder, "plugins"));
		plugin.onEnable();
	}

	/** The console: one action a line from standard input until "stop" (see README.md). */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.stop();
	}

	public void stop() {
		plugin.onDisable();
	}

	/**
	 * Not a Bukkit method: it reads one test action a line, such as 'join Bob 7', 'Bob /ms' or
	 * 'Bob move 1 0 0'.
	 */
	public void run(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +");
		if (words[0].equals("join")) {
			String last = words[words.length - 1];
			players.add(new CraftPlayer(words[1], Arrays.asList(words).contains("op"), words.length > 2 && !last.equals("op") ? Integer.parseInt(last) : 0));
			System.out.println(words[1] + " joined");
			return;
		}
		if (words[0].equals("perm")) {
			((CraftPlayer) getPlayer(words[1])).addPermission(words[2]);
			return;
		}
		CraftPlayer player = (CraftPlayer) getPlayer(words[0]);
		if (player == null) {
			System.out.println("No player " + words[0] + " online");
		} else if (words[1].startsWith("/")) {
			dispatchCommand(player, line.substring(line.indexOf('/') + 1));
		} else if (words[1].equals("hold")) {
			player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
		} else if (words[1].equals("use")) {
			pluginManager.callEvent(words.length > 2 ? new PlayerInteractEntityEvent(player, getPlayer(words[2])) : new PlayerInteractEvent(player));
		} else if (words[1].equals("move")) {
			Location from = player.getLocation();
			PlayerMoveEvent move = new PlayerMoveEvent(player, from, new Location(from.x + Double.parseDouble(words[2]), from.y + Double.parseDouble(words[3]), from.z + Double.parseDouble(words[4])));
			pluginManager.callEvent(move);
			player.setLocation(move.getTo());
		} else if (words[1].equals("hurt")) {
			EntityDamageEvent damage = new EntityDamageEvent(player);
			pluginManager.callEvent(damage);
			System.out.println(player.getName() + (damage.isCancelled() ? " takes no damage" : " takes damage"));
		} else if (words[1].equals("inv")) {
			ItemStack[] contents = player.getInventory().getContents();
			for (int slot = 0; slot < contents.length; slot++) {
				if (contents[slot] != null) {
					System.out.println(player.getName() + " " + slot + ": " + contents[slot]);
				}
			}
		} else {
			System.out.println("Unknown action: " + line);
		}
	}

	/**
	 * Gives the live list, which kickPlayer changes; Bukkit 1.8 gives a view that can't be
	 * changed.
	 */
	public List<Player> getOnlinePlayers() {
		return players;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Only a whole name in any case matches here; Bukkit's getPlayer also matches the start of a
	 * name.
	 */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	/** Runs the command named by the line's first word with the rest as its arguments. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		// Echoes each dispatched command, which Bukkit does not; tests match on these lines.
		System.out.println(sender.getName() + ": /" + line);
		String[] words = line.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
