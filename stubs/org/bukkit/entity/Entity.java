// Stand-in for CraftBukkit 1.8: something in the world.
package org.bukkit.entity;

public interface Entity {
}
