// Stand-in for CraftBukkit 1.8: an online player, as the plugin sees it.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public interface Player extends Entity, CommandSender {
	/**
	 * Declared here directly; Bukkit's Player inherits it from OfflinePlayer.
	 */
	Player getPlayer();

	PlayerInventory getInventory();

	ItemStack getItemInHand();

	void kickPlayer(String message);

	boolean addPotionEffect(PotionEffect effect, boolean force);

	void setAllowFlight(boolean flight);

	void hidePlayer(Player player);

	void showPlayer(Player player);
}
