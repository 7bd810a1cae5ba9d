// Stand-in for CraftBukkit 1.8: the potion effects that the plugin gives.
package org.bukkit.potion;

public enum PotionEffectType {
	SPEED
}
