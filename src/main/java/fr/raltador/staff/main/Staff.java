/*
 * Bukkit plugin entry point: on enable it stores itself in a static field, writes the default
 * config to disk, registers one event listener and sends seven commands to one shared executor.
 */
package fr.raltador.staff.main;

import fr.raltador.staff.cmd.Staffcmd;
import fr.raltador.staff.event.StaffEvent;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Staff extends JavaPlugin {

    public static Staff instance;

    public static ArrayList<Player> Stafftoggle = new ArrayList<>();

    @Override
    public void onEnable(){
        // Set first so getInstance() returns this plugin to anything run after this point.
        instance = this;
        // Merges keys from the bundled default config into the loaded one, and saveConfig then
        // writes any missing keys to the file.
        instance.getConfig().options().copyDefaults(true);
        instance.saveConfig();

        Bukkit.getPluginManager().registerEvents(new StaffEvent(), this);

        CommandExecutor cmd = new Staffcmd();
        // Each name must be declared in plugin.yml, or getCommand returns null and enabling fails.
        this.getCommand("staff").setExecutor(cmd);
        this.getCommand("freeze").setExecutor(cmd);
        this.getCommand("unfreeze").setExecutor(cmd);
        this.getCommand("freezemsg").setExecutor(cmd);
        this.getCommand("ms").setExecutor(cmd);
        this.getCommand("prefixmsg").setExecutor(cmd);
        this.getCommand("ping").setExecutor(cmd);

    }

    @Override
    public void onDisable(){

    }

    public static Staff getInstance(){
        return instance;
    }

}
