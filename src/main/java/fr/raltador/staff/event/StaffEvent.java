/*
 * Turns labelled staff items into tools: right-clicking with a book, iron fence, sugar, feather,
 * slime ball, ink sack or carrot-on-a-stick runs a check command, kicks, speeds up, toggles
 * flight, god mode, vanish or freeze. Each handler first matches the held item's material, then
 * checks the item.staff permission, then searches the item's toString for a coloured label. Items
 * that toggle are swapped for a copy with the opposite label, so the next click takes the other
 * branch. Freeze state lives in the shared Staffcmd.Freeze list, which the move and damage
 * handlers read to pin frozen players in place and block their damage.
 */
package fr.raltador.staff.event;

import fr.raltador.staff.cmd.Staffcmd;
import fr.raltador.staff.main.Staff;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Event du staff
 */
public class StaffEvent implements Listener
{
	
	public static ArrayList<Player> targetPlayer = new ArrayList<Player >(); 	
	
	@EventHandler
	public void verif(PlayerInteractEntityEvent e) 
	{	
		// Several handlers here receive the same PlayerInteractEntityEvent, and each one returns
		// early unless the clicked entity is a player.
		Player p = e.getPlayer();		
		if (!(e.getRightClicked() instanceof Player))
		{
			return;
		}
		Player p2 = (Player) e.getRightClicked();
		
		if ((e.getRightClicked() instanceof Player)&&
				(p.getInventory().getItemInHand().getType().equals(Material.BOOK))) 
		{			
			if(p.hasPermission("item.staff")) 
			{													
				// The item is identified by its label text inside toString, so any item whose
				// display name contains this text counts as the tool.
				if (p.getItemInHand().toString().contains("§cVerif")) 
				{		
					// The command is sent as the clicking staff member, so that player's own
					// permissions for verif apply.
					Bukkit.dispatchCommand(p, "verif "+p2.getName());				
				}								
			}
			else
			{
				// A player without item.staff who right-clicks with any book gets this notice,
				// whatever the book's label.
				p.sendMessage("§f-----------------" + Staffcmd.prefix + "§f-------------------");
				p.sendMessage(Staffcmd.prefix + " §c§lVous n'avez pas la permission nécessaire. 'item.staff'");
				p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
			}
		}	
	}
	
	@EventHandler
	public void kick(PlayerInteractEntityEvent e) 
	{
		Player p = e.getPlayer();		
		if (!(e.getRightClicked() instanceof Player))
		{
			return;
		}
		Player p2 = (Player) e.getRightClicked();	
		
		// The kick message is read from the config before the item is checked, and & colour codes
		// are turned into § codes.
		String msg = Staff.instance.getConfig().getString("message.kick").replace("&", "§");
		
		if ((e.getRightClicked() instanceof Player)
				&&(p.getInventory().getItemInHand().getType().equals(Material.IRON_FENCE))) 
		{						
			if(p.hasPermission("item.staff")) 
			{				
				if (p.getItemInHand().toString().contains("§cKick"))
				{					
					p2.kickPlayer(msg);					
				}			
			}
			else
			{
				p.sendMessage("§f-----------------" + Staffcmd.prefix + "§f-------------------");
				p.sendMessage(Staffcmd.prefix + " §c§lVous n'avez pas la permission nécessaire. 'item.staff'");
				p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
			}
		}	
	}
	
	@EventHandler
	public void speed(PlayerInteractEvent e) 
	{	
		Player p = e.getPlayer();
		
		
		
		if (p.getInventory().getItemInHand().getType().equals(Material.SUGAR)) 
		{
			if(p.hasPermission("item.staff")) 
			{														
				if (p.getItemInHand().toString().contains("§cSPEED §f[§6IIII§f]")) 
				{												
					// 300 ticks is 15 seconds at 20 ticks per second. Amplifier 5 gives Speed
					// level 6. Passing true replaces any Speed effect already active.
					p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 300, 5), true);
				}				
			}
			else
			{
				p.sendMessage("§f-----------------" + Staffcmd.prefix + "§f-------------------");
				p.sendMessage(Staffcmd.prefix + " §c§lVous n'avez pas la permission nécessaire. 'item.staff'");
				p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
			}
		}
	}
	
	@EventHandler
	public void fly(PlayerInteractEvent e) 
	{	
		Player p = e.getPlayer();
		
		
		if (p.getInventory().getItemInHand().getType().equals(Material.FEATHER)) 
		{
			if(p.hasPermission("item.staff")) 
			{														
				// The OFF label grants flight, and the held item is replaced in slot 2 by an ON
				// copy. A second click then matches the ON branch and undoes it.
				if (p.getItemInHand().toString().contains("§cFLY §f[§6OFF§f]")) 
				{													
					p.setAllowFlight(true);
					p.getInventory().setItem(2, Staffcmd.itemnormal(Material.FEATHER,1,(short)0, "§cFLY §f[§6ON§f]", ""));
				}
				else if (p.getItemInHand().toString().contains("§cFLY §f[§6ON§f]")) 
				{					
					p.setAllowFlight(false);					
					p.getInventory().setItem(2, Staffcmd.itemnormal(Material.FEATHER,1,(short)0, "§cFLY §f[§6OFF§f]", ""));
				}
			}
			else
			{
				p.sendMessage("§f-----------------" + Staffcmd.prefix + "§f-------------------");
				p.sendMessage(Staffcmd.prefix + " §c§lVous n'avez pas la permission nécessaire. 'item.staff'");
				p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
			}
		}
	}	
	
	@EventHandler
	public void GOD(PlayerInteractEvent e) 
	{	
		Player p = e.getPlayer();
		
		
		if (p.getInventory().getItemInHand().getType().equals(Material.SLIME_BALL)) 
		{
			if(p.hasPermission("item.staff")) 
			{			
				if (p.getItemInHand().toString().contains("§cGOD §f[§6OFF§f]")) 
				{						
					// Both branches send the same god command from the console, so the god command
					// decides the resulting state. The swapped label in slot 4 only shows which
					// branch ran last.
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "god "+p.getName());
					p.getInventory().setItem(4, Staffcmd.itemnormal(Material.SLIME_BALL,1,(short)0, "§cGOD §f[§6ON§f]", ""));
				}
				else if (p.getItemInHand().toString().contains("§cGOD §f[§6ON§f]")) 
				{
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "god "+p.getName());		
					p.getInventory().setItem(4, Staffcmd.itemnormal(Material.SLIME_BALL,1,(short)0, "§cGOD §f[§6OFF§f]", ""));					
				}
			}
			else
			{
				p.sendMessage("§f-----------------" + Staffcmd.prefix + "§f-------------------");
				p.sendMessage(Staffcmd.prefix + " §c§lVous n'avez pas la permission nécessaire. 'item.staff'");
				p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
			}
		}
	}

	
	@EventHandler
	public void Vanish(PlayerInteractEvent e) 
	{	
		Player p = e.getPlayer();
		
		if (p.getInventory().getItemInHand().getType().equals(Material.INK_SACK)) 
		{
			if(p.hasPermission("item.staff")) 
			{														
				if (p.getItemInHand().toString().contains("§cVanish §f[§6OFF§f]")) 
				{
					
					// The replacement goes in slot 8 and differs only in label and data value (8
					// here, 10 when turning off).
					p.getInventory().setItem(8, Staffcmd.itemnormal(Material.INK_SACK,1,(short)8, "§cVanish §f[§6ON§f]", ""));
			        // Every player online at this moment is told to hide the staff member. Players
			        // who join later are not covered by this loop.
			        for (Player pl : Bukkit.getServer().getOnlinePlayers())
			        {
		                pl.hidePlayer(p);                
		            }
					// The return keeps the method from falling through after the inventory has
					// already been changed.
					return;														
				}
				else if (p.getItemInHand().toString().contains("§cVanish §f[§6ON§f]")) 
				{
					p.getInventory().setItem(8, Staffcmd.itemnormal(Material.INK_SACK,1,(short)10, "§cVanish §f[§6OFF§f]", ""));
			        for (Player pl : Bukkit.getServer().getOnlinePlayers())
			        {
		                pl.showPlayer(p);                
		            }
					return;					
				}
			}
			else
			{
				p.sendMessage("§f-----------------" + Staffcmd.prefix + "§f-------------------");
				p.sendMessage(Staffcmd.prefix + " §c§lVous n'avez pas la permission nécessaire. 'item.staff'");
				p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
			}
		}
	}
	
	@EventHandler
	public void FREEZE(PlayerInteractEntityEvent e) 
	{	
		Player p = e.getPlayer();
		if (!(e.getRightClicked() instanceof Player))
		{
			return;
		}
		Player p2 = (Player) e.getRightClicked();
		
		// Freeze works on the Player object stored in Staffcmd.Freeze, so membership is checked by
		// that object rather than by the name saved here.
		String name = p2.getName();	
				
		if (p.getInventory().getItemInHand().getType().equals(Material.CARROT_STICK)) 
		{
			if(p.hasPermission("item.staff")) 
			{		
				
								
				
				if (p.getItemInHand().toString().contains("§cfreeze")) 
				{
					// This only rewrites slot 5 with the same freeze item. Unlike the other
					// toggles, the label never changes.
					p.getInventory().setItem(5, Staffcmd.itemnormal(Material.CARROT_STICK,1,(short)0, "§cfreeze", ""));
					
					// A first click adds the target to the freeze list and a second click removes
					// them. Both players are told either way.
					if(!Staffcmd.Freeze.contains(p2))
		            {
						Staffcmd.Freeze.add(p2);	        
		            	p.sendMessage(Staffcmd.prefix + " §9le joueur §f: §c"+ name +" §9est freeze !");	                	                	                	
		            	p2.sendMessage(Staffcmd.prefix + " §9Vous ete freeze par §f: §c"+ p.getName());
		            }	
			        else if(Staffcmd.Freeze.contains(p2)) 
			        {				
				    	Staffcmd.Freeze.remove(p2);
				    	p.sendMessage(Staffcmd.prefix + " §9le joueur §f: §c"+ name +" §9est unfreeze !");
				    	p2.sendMessage(Staffcmd.prefix + " §9Vous ete unfreeze par §f: §c"+ p.getName());

			        }
				}
			}
			else
			{
				p.sendMessage("§f-----------------" + Staffcmd.prefix + "§f-------------------");
				p.sendMessage(Staffcmd.prefix + " §c§lVous n'avez pas la permission nécessaire. 'item.staff'");
				p.sendMessage("§f-----------------§6[§9V§fersion §f: §3v1.0 §6]§f-----------------");
			}
		}
		

		
	}
            
	@EventHandler
	 public void onPlayerMoveEvent(PlayerMoveEvent e)
	 {
		 
		 // The config is read and converted again on every move event, before any check that the
		 // player is frozen.
		 String msg = Staff.instance.getConfig().getString("message.ts").replace("&", "§");
			
		 Player p = e. getPlayer();	      
	     if(((e.getPlayer() instanceof Player) && ((Staffcmd.Freeze.contains(p)))))
	     {	 			     
	          // Setting the destination back to the origin cancels the step. Because the origin
	          // includes yaw and pitch, head turning is undone as well.
	          e.setTo(e.getFrom());
	          // The message is sent on each blocked move, so a frozen player who keeps trying to
	          // move receives it repeatedly.
	          p.sendMessage(Staffcmd.prefix + msg);	                
	     }
	 }	 
		 
	 @EventHandler
	 public void OnPlayerReceiveHit(EntityDamageEvent event) 
	 {
	     if(event.getEntity() instanceof Player) 
	     {
	       Player p = (Player)event.getEntity();
	       if(Staffcmd.Freeze.contains(p))
	       {
	         // Every kind of damage is cancelled while the player is in the freeze list, so a
	         // frozen player cannot be hurt until released.
	         event.setCancelled(true);
	       }
	     }
	 }	
}
