/*
 * Starts the plugin by saving the config with defaults filled in and pointing both blood and bd at
 * Commands executors; shutdown saves the config again.
 */
package com.welvavik.donor;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	

	public void onEnable() {
    	// Fills missing keys from the defaults before saving.
    	getConfig().options().copyDefaults(true);
    	saveConfig();
    	
    	getCommand("blood").setExecutor(new Commands());
    	getCommand("bd").setExecutor(new Commands());
    	
    	
        
      System.out.println("[BloodDonor]Plugin Successfully enabled!");
    }
	public void onDisable() {
    saveConfig();
      
      System.out.println("[BloodDonor]Plugin Successfully disabled!");
    }
}
