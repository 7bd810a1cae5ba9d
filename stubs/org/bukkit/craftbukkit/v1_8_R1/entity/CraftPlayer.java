// Stand-in for CraftBukkit 1.8: an online player, who prints each message and change as a line.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.v1_8_R1.EntityPlayer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftPlayer implements Player {
	private final String name;
	private final boolean op;
	private final EntityPlayer handle = new EntityPlayer();
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<>();
	/**
	 * Effects are kept forever here; in the game they end once their ticks run out.
	 */
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	private final Set<Player> hidden = new HashSet<>();
	private Location location = new Location(0, 64, 0);

	public CraftPlayer(String name, boolean op, int ping) {
		this.name = name;
		this.op = op;
		handle.ping = ping;
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public void addPermission(String permission) {
		permissions.add(permission.toLowerCase());
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
		System.out.println(name + " is at " + location);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean hasPermission(String permission) {
		// An operator passes every check here; in Bukkit an operator lacks permissions whose
		// declared default is false.
		return op || permissions.contains(permission.toLowerCase());
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public Player getPlayer() {
		return this;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	@Override
	public void kickPlayer(String message) {
		Bukkit.getServer().getOnlinePlayers().remove(this);
		System.out.println(name + " is kicked: " + message);
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (!force && effects.containsKey(effect.getType())) {
			return false;
		}
		effects.put(effect.getType(), effect);
		System.out.println(name + " gets " + effect);
		return true;
	}

	@Override
	public void setAllowFlight(boolean flight) {
		// Only prints; Bukkit also records the flag for getAllowFlight.
		System.out.println(name + (flight ? " may fly" : " may not fly"));
	}

	@Override
	public void hidePlayer(Player player) {
		if (player != this && hidden.add(player)) {
			System.out.println(player.getName() + " is hidden from " + name);
		}
	}

	@Override
	public void showPlayer(Player player) {
		if (hidden.remove(player)) {
			System.out.println(player.getName() + " is shown to " + name);
		}
	}
}
