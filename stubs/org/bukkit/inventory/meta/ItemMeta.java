// Stand-in for CraftBukkit 1.8: an item's display name, lore and enchantments.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	private String name;
	private List<String> lore;
	private final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);

	public void setDisplayName(String name) {
		this.name = name;
	}

	public boolean addEnchant(Enchantment enchant, int level, boolean ignoreLevelRestriction) {
		// The flag is ignored; when it is false, Bukkit refuses levels above the enchantment's
		// maximum.
		return enchants.put(enchant, level) == null;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	@Override
	public String toString() {
		return "meta{name=" + name + ", lore=" + lore + ", enchants=" + enchants + "}";
	}
}
