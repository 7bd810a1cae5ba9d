// Stand-in for CraftBukkit 1.8: the enchantments that the plugin uses.
package org.bukkit.enchantments;

public enum Enchantment {
	KNOCKBACK, DURABILITY
}
