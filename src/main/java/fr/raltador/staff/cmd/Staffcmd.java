/*
 * Handles the plugin's staff commands for players, and ignores other senders. The Staff command
 * saves the sender's inventory, gives a kit of labelled tool items, and records the player in the
 * shared Staff.Stafftoggle list; a second call undoes the fly, god and vanish modes, restores the
 * inventory and drops the player from the list. The freeze and unfreeze commands only add or
 * remove the target in the static Freeze list, which other code must consult. Message commands
 * write config keys, and ping commands read latency through the CraftBukkit handle.
 */
package fr.raltador.staff.cmd;

import fr.raltador.staff.main.SimpleInventorySaver;
import fr.raltador.staff.main.Staff;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Staffcmd implements CommandExecutor {
	
	   /**
	    * Read once when the class is initialized, which needs Staff.instance and its config
	    * already loaded. '&' becomes '§' so colour codes can be typed in the config. Later writes
	    * to message.prefix leave this field unchanged unless it is reassigned.
	    */
	   public static String prefix = Staff.instance.getConfig().getString("message.prefix").replace("&", "§" );
	   /**
	    * Players currently frozen, shared across the plugin through this static field. The
	    * commands check contains before adding, so each player appears at most once.
	    */
	   public static ArrayList<Player> Freeze = new ArrayList<Player>();
	   
	   /**
	    * Builds a named, enchanted item. Passing true to addEnchant ignores the level cap, which
	    * lets the kit carry Knockback 4. Lore "a/b" becomes two lines. An empty string splits into
	    * a single empty line, so every kit item gets one blank lore line.
	    */
	   public static ItemStack itemenchanter(Material material, int amount, Enchantment enchant, int enchantlvl, short damage, String name, String lore) {
	        ItemStack i = new ItemStack(material,amount,damage);
	        ItemMeta im = i.getItemMeta();
	        im.setDisplayName(name);
	        im.addEnchant(enchant, enchantlvl, true);
	        ArrayList<String> loreList = new ArrayList<>();
	        // lore lines are separated by '/'
	        String[] lores = lore.split("/");
	        for(String line : lores) {
	            loreList.add(line);
	        }
	        im.setLore(loreList);
	        i.setItemMeta(im);
	        return i;

	   }
	    /**
	     * Same as itemenchanter without the enchantment. Callers supply the durability value that
	     * selects an item variant.
	     */
	    public static ItemStack itemnormal(Material material, int amount, short damage, String name, String lore) {
	        ItemStack i = new ItemStack(material,amount,damage);
	        ItemMeta im = i.getItemMeta();
	        im.setDisplayName(name);
	        ArrayList<String> loreList = new ArrayList<>();
	        String[] lores = lore.split("/");
	        for(String line : lores) {
	            loreList.add(line);
	        }
	        im.setLore(loreList);
	        i.setItemMeta(im);
	        return i;

	   }
	/**
	 * Each command block is an independent if on the command name, so only the block matching the
	 * invoked name runs. Whatever branch runs, false is returned, and Bukkit then sends the usage
	 * text registered for the command.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		if (sender instanceof Player ) {
			Player p = (Player) sender;
			
			if(cmd.getName().equalsIgnoreCase("Staff")) {
				// Operators pass even without the permission node. The same OR rule applies to
				// every command below.
				if(!p.hasPermission("Staff.secure") && !p.isOp()) {
					p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
					p.sendMessage(prefix + " §c§lVous n'avez pas la permission nécessaire. 'Staff.secure'" );
					p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
					
				}else {
					// Entering staff mode. The inventory must be saved before clear(), or the
					// player's items are lost. Slot 3 is left empty.
					if(!Staff.Stafftoggle.contains(p)) {
						SimpleInventorySaver.save(p);
						p.getInventory().clear();
						p.getInventory().setItem(0, itemnormal(Material.SUGAR, 1, (short) 0, "§cSPEED §f[§6IIII§f]", ""));
						p.getInventory().setItem(1, itemenchanter(Material.WOOD_SWORD, 1, Enchantment.KNOCKBACK, 4, (short) 0, "§cTestKB", ""));
						p.getInventory().setItem(2, itemnormal(Material.FEATHER, 1, (short) 0, "§cFLY §f[§6OFF§f]", ""));
						p.getInventory().setItem(5, itemnormal(Material.CARROT_STICK, 1, (short) 0, "§cfreeze", ""));
						p.getInventory().setItem(4, itemnormal(Material.SLIME_BALL, 1, (short) 0, "§cGOD §f[§6OFF§f]", ""));
						p.getInventory().setItem(6, itemenchanter(Material.BOOK, 1,  Enchantment.DURABILITY, 1, (short) 0, "§cVerif", ""));	
						p.getInventory().setItem(7, itemnormal(Material.IRON_FENCE, 1, (short) 0, "§cKick", ""));
						p.getInventory().setItem(8, itemnormal(Material.INK_SACK, 1, (short) 10, "§cVanish §f[§6OFF§f]", ""));
						// Membership in this list is the only mode flag; the next /Staff takes the
						// exit branch.
						Staff.Stafftoggle.add(p);
					}else {
						// The ON states are found by searching the text of every stack's metadata
						// for the exact coloured display names. Any change to these labels must
						// match the names used elsewhere, including the § codes.
						String kit = Arrays.toString(p.getInventory().getContents());
						if (kit.contains("§cFLY §f[§6ON§f]")) p.setAllowFlight(false);
						// The console runs "god <name>" once more to switch the mode back off.
						if (kit.contains("§cGOD §f[§6ON§f]")) Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "god "+p.getName());
						if (kit.contains("§cVanish §f[§6ON§f]")) for (Player pl : Bukkit.getServer().getOnlinePlayers()) pl.showPlayer(p);
						// Restoring comes after the label checks because it replaces the contents
						// being inspected.
						SimpleInventorySaver.restore(p);
						Staff.Stafftoggle.remove(p);
					}
				}
			}
			if(cmd.getName().equalsIgnoreCase("freezemsg")) {
				if(p.hasPermission("freezemsg.secure") || p.isOp()) {
					int i;
					StringBuilder raison = new StringBuilder();
					// Arguments are joined with a trailing space, so ["stop","now"] gives "stop
					// now ".
					for (i = 0; i < args.length; i++) {
					  raison.append(args[i]).append(" ");
					}
					if(args.length == 0) {
						p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
						p.sendMessage(prefix + " §9/freezemsg §f<§cmsg§f>" );
						p.sendMessage("§f-----------------§6[ §9Version §f: §3v1.0 §6]§f-----------------");
					}else {
						// Only the in-memory config is changed here; unlike prefixmsg there is no
						// saveConfig call, so the value lasts until the config is reloaded from
						// disk.
						Staff.instance.getConfig().set("message.ts", raison.toString());
					p.sendMessage(prefix + " §9Le message : "+ raison + " est bien changer");
					}
				}else {
					p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
					p.sendMessage(prefix + " §c§lVous n'avez pas la permission nécessaire. 'freezemsg.secure'" );
					p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
					
				}
			}
			if(cmd.getName().equalsIgnoreCase("prefixmsg")) {
				if(p.hasPermission("prefixmsg.secure") || p.isOp()) {
					int i;
					StringBuilder raison = new StringBuilder();
					for (i = 0; i < args.length; i++) {
					  raison.append(args[i]).append(" ");
					}
					if(args.length == 0) {
						p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
						p.sendMessage(prefix + " §9/prefixmsg §f<§cmsg§f>" );
						p.sendMessage("§f-----------------§6[ §9Version §f: §3v1.0 §6]§f-----------------");
					}else {
					// Saved to disk, but the static prefix used in these messages keeps its
					// earlier value.
					Staff.instance.getConfig().set("message.prefix", raison.toString());
					Staff.instance.saveConfig();
					p.sendMessage(prefix + " §9Le message : "+ raison + " est bien changer");
					}
				}else {
					p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
					p.sendMessage(prefix + " §c§lVous n'avez pas la permission nécessaire. 'prefixmsg.secure'" );
					p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
					
				}
			}
			if (cmd.getName().equalsIgnoreCase("ms")) {
				if(!p.hasPermission("ms.view") && !p.isOp()) {
					p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
					p.sendMessage(prefix + " §c§lVous n'avez pas la permission nécessaire. 'ms.view'" );
					p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
					
				}else {
					// The latency comes from the server-side handle's ping field, which requires
					// the running server to be CraftBukkit v1_8_R1.
					int ping = (((CraftPlayer) p.getPlayer()).getHandle()).ping;
					p.sendMessage(prefix + " §9Mon Ping §f: §6"+ ping);
				}	
			}
			if (cmd.getName().equalsIgnoreCase("ping")) {
				if(!p.hasPermission("ping.view") && !p.isOp()) {
					p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
					p.sendMessage(prefix + " §c§lVous n'avez pas la permission nécessaire. 'ping.view'" );
					p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
					
				}else {
					if (args.length == 0) {
						p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
						p.sendMessage(prefix + " §9/ping §f<§cplayer§f>" );
						p.sendMessage("§f-----------------§6[ §9Version §f: §3v1.0 §6]§f-----------------");
								
					}else {
					// getPlayer looks only among online players and returns null when none
					// matches.
					Player target = Bukkit.getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(prefix + " §9Le joueur §9est Introuvables !");
					}else {
					int ping = (((CraftPlayer) target.getPlayer()).getHandle()).ping;
					p.sendMessage(prefix + " §9Ping de §c"+ target.getName() + " §f: §6"+ ping);
					}
					}		
				}
			}
			if (cmd.getName().equalsIgnoreCase("freeze")) {
				if(!p.hasPermission("freeze.secure") && !p.isOp()) {
					p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
					p.sendMessage(prefix + " §c§lVous n'avez pas la permission nécessaire. 'freeze.secure'" );
					p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
					
				}else {
					if (args.length == 0) {
						p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
						p.sendMessage(prefix + " §e/freeze §f<§cplayer§f> §f: §9Bloque le joueur !" );
						p.sendMessage("§f-----------------§6[ §9Version §f: §3v1.0 §6]§f-----------------");
								
					}else {
					Player target = Bukkit.getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(prefix + " §9Le joueur §9est Introuvables !");
					}else {
					// Freezing only adds the player to the list. Any movement blocking has to come
					// from code that reads Freeze.
					if(!Freeze.contains(target)) {
					Freeze.add(target);
					// The confirmation echoes the name as typed in args[0], not target.getName().
					p.sendMessage(prefix + " §9le joueur §f: §c"+ args[0] + " §9est freeze !");
					target.sendMessage(prefix + " §9Vous avez etait freeze par §f: §c" + p.getName());
					}else {
						p.sendMessage(prefix + " §9le joueur §f: §c"+ args[0] + " §9est deja freeze !");
					}
				}
				}		
				}
			}	
			if (cmd.getName().equalsIgnoreCase("unfreeze")) {
				if(!p.hasPermission("unfreeze.secure") && !p.isOp()) {
					p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
					p.sendMessage(prefix + " §c§lVous n'avez pas la permission nécessaire. 'unfreeze.secure'" );
					p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
					
				}else {
					if (args.length == 0) {
						p.sendMessage("§f-----------------"+ prefix + "§f-------------------");
						p.sendMessage(prefix + " §e/unfreeze <player> §f: §9Debloque le joueur !" );
						p.sendMessage("§f-----------------§6[ §9Version §f: §3v1.0 §6]§f-----------------");
								
					}else {
					Player target = Bukkit.getPlayer(args[0]);
					if(target == null) {
						p.sendMessage(prefix + " §9Le joueur §9est Introuvables !");
					}else {
					// Unfreezing an unlisted player changes nothing and only reports it.
					if(Freeze.contains(target)) {
					Freeze.remove(target);
					p.sendMessage(prefix + " §9le joueur §f: §c"+ args[0] + " §9est unfreeze !");
					target.sendMessage(prefix + " §9Vous avez etait unfreeze par §f: §c" + p.getName());
					}else {
						p.sendMessage(prefix + " §9le joueur §f: §c"+ args[0] + " §9est deja unfreeze !");
					}
				}
				}		
				}
			}	
			
		}
		return false;
	}

}
