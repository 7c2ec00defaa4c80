//stand-in for the server, which can't be had here: it loads one plug-in and lets one player type
//java -jar bukkit-stub-1.0.jar <plug-in jar or classes folder> <player> <x> <y> <z> [permission...]
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	
	static class Console implements CommandSender {
		
		public void sendMessage(String message) {
			System.out.println(message);
		}
		
		public boolean hasPermission(String permission) {
			return true;
		}
	}
	
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader());
		Map<String, Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		plugin.commands = new HashMap<>();
		((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) -> plugin.commands.put(name, new PluginCommand(command.get("usage"))));
		JavaPlugin.loaded = plugin;
		plugin.onEnable();
		
		Set<String> granted = new HashSet<>();
		for(int i = 5; i < args.length; i++) {
			grant(granted, (Map<String, Map<String, Object>>) description.get("permissions"), args[i]);
		}
		Location location = new Location(Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]));
		//the same name always gets the same id, so its entries are found after a restart
		UUID uuid = UUID.nameUUIDFromBytes(args[1].getBytes(StandardCharsets.UTF_8));
		class StandInPlayer extends Console implements Player {
			
			public boolean hasPermission(String permission) {
				// Only the permissions named on the command line, and their children, count;
				// plugin.yml defaults such as "default: true" are not applied, unlike Bukkit.
				return granted.contains(permission);
			}
			
			public Location getLocation() {
				return location;
			}
			
			public UUID getUniqueId() {
				return uuid;
			}
		}
		CommandSender player = new StandInPlayer();
		CommandSender console = new Console();
		
		//"/..." is typed by the player, "tab /..." asks for completions, anything else is typed at the console
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.equals("stop");) {
			boolean tab = line.startsWith("tab /");
			CommandSender sender = tab || line.startsWith("/") ? player : console;
			String[] words = line.substring(tab ? 5 : sender == player ? 1 : 0).split(" ", tab ? -1 : 0);
			String[] commandArgs = Arrays.copyOfRange(words, 1, words.length);
			// Only the exact declared name is found; aliases and other letter cases give null,
			// unlike Bukkit, which resolves plugin.yml aliases and ignores case.
			PluginCommand command = plugin.commands.get(words[0]);
			try {
				if(command == null) {
					sender.sendMessage("Unknown command");
				} else if(tab) {
					// A completer that returns null prints "null" here; Bukkit would offer online
					// player names instead.
					System.out.println(command.tabComplete(sender, words[0], commandArgs));
				} else {
					command.execute(sender, words[0], commandArgs);
				}
			} catch(RuntimeException e) {
				sender.sendMessage("An internal error occurred: " + e);
			}
		}
		plugin.onDisable();
	}
	
	//a permission that plugin.yml gives children grants those too
	@SuppressWarnings("unchecked")
	private static void grant(Set<String> granted, Map<String, Map<String, Object>> permissions, String permission) {
		granted.add(permission);
		Map<String, Object> declared = permissions.get(permission);
		if(declared != null && declared.get("children") != null) {
			((Map<String, Boolean>) declared.get("children")).forEach((child, value) -> {
				if(value) {
					grant(granted, permissions, child);
				}
			});
		}
	}
}
