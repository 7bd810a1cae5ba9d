// Stand-in for CraftBukkit 1.8: the item types that the plugin uses.
package org.bukkit;

public enum Material {
	AIR, SUGAR, WOOD_SWORD, FEATHER, SLIME_BALL, CARROT_STICK, BOOK, IRON_FENCE, INK_SACK
}
