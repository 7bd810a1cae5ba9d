// Stand-in for CraftBukkit 1.8: a player's 36 slots and the held hotbar slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private int held;

	public void clear() {
		contents = new ItemStack[36];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	public ItemStack getItemInHand() {
		return contents[held] != null ? contents[held] : new ItemStack(Material.AIR, 0, (short) 0);
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		// Takes an array of any length; Bukkit rejects one longer than the inventory.
		contents = items.clone();
	}
}
