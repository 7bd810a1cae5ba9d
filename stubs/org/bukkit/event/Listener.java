// Stand-in for CraftBukkit 1.8: a class of event handlers.
package org.bukkit.event;

public interface Listener {
}
