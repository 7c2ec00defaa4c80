//stand-in for the Bukkit server API: the base of a plug-in, set up by StandInServer
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	
	static JavaPlugin loaded;
	File dataFolder;
	Map<String, PluginCommand> commands;
	private YamlConfiguration config;
	
	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		return clazz.cast(loaded);
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public File getDataFolder() {
		return dataFolder;
	}
	
	//null for a command that plugin.yml doesn't declare
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
	
	public YamlConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}
	
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}
	
	//copies the plug-in's own config.yml into its data folder when missing
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if(!file.exists()) {
			dataFolder.mkdirs();
			try(InputStream in = getClass().getResourceAsStream("/config.yml")) {
				Files.copy(in, file.toPath());
			} catch(IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
