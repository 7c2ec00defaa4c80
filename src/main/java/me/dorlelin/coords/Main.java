/*
 * Registers the coords command handler and tab completer when the plugin is enabled, writes the
 * default config, then sets up and saves the coords data file.
 */
package me.dorlelin.coords;

import me.dorlelin.coords.files.CoordsData;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	public void onEnable() {
		this.getCommand("coords").setExecutor(new CoordsCmd());
		this.getCommand("coords").setTabCompleter(new CoordsCmdTab());
		getConfig().options().copyDefaults();
		saveDefaultConfig();
		//set up data file
		CoordsData.setup();
		CoordsData.get().options().copyDefaults(true);
		CoordsData.save();
	}
	
	public void onDisable() {
		
	}
}
