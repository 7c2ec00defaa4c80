package me.dorlelin.coords.files;

import java.io.File;
import java.io.IOException;

import me.dorlelin.coords.Main;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Every player's saved co-ords, kept in coords.yml in the plugin's data folder.
 */
public class CoordsData {
	
	private static File file;
	private static YamlConfiguration customFile;
	
	//finds or makes the data file, then loads it
	public static void setup() {
		file = new File(Main.getPlugin(Main.class).getDataFolder(), "coords.yml");
		try {
			//makes the file only when it is missing
			file.createNewFile();
		} catch(IOException e) {
			System.err.println("Couldn't create coords.yml: " + e);
		}
		reload();
	}
	
	public static YamlConfiguration get() {
		return customFile;
	}
	
	public static void save() {
		try {
			customFile.save(file);
		} catch(IOException e) {
			System.err.println("Couldn't save coords.yml: " + e);
		}
	}
	
	//reads the data file from disk again
	public static void reload() {
		customFile = YamlConfiguration.loadConfiguration(file);
	}
}
