/*
 * Keeps one copy of each player's inventory contents in a static map keyed by the Player object;
 * restore puts that copy back and drops the entry.
 */
package fr.raltador.staff.main;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SimpleInventorySaver {

    private static HashMap<Player, ItemStack[]> inventories = new HashMap<>();

    public static void save(Player p){
        inventories.put(p, p.getInventory().getContents());
    }

    public static void restore(Player p){
        p.getInventory().setContents(inventories.remove(p));
    }

}
