//stand-in for the Bukkit server API: a YAML file's settings, read and written by SnakeYAML
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	
	private Map<String, Object> root = new LinkedHashMap<>();
	private final Options options = new Options();
	
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try(Reader reader = new FileReader(file)) {
			Map<String, Object> map = new Yaml().load(reader);
			if(map != null) {
				config.root = map;
			}
		} catch(IOException e) {
			//a missing file leaves it empty
		}
		return config;
	}
	
	public Options options() {
		return options;
	}
	
	//a dotted path such as "userdata.<uuid>" nests one section a key
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		// A null value is stored here, unlike Bukkit, which removes the key.
		section.put(keys[keys.length - 1], value);
	}
	
	//a new list, empty when nothing is stored there
	public List<String> getStringList(String path) {
		Object value = root;
		for(String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		List<String> list = new ArrayList<>();
		if(value instanceof List) {
			for(Object item : (List<?>) value) {
				// Nulls become the text "null" here; Bukkit skips them.
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
	
	public void save(File file) throws IOException {
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = new FileWriter(file)) {
			new Yaml(dumperOptions).dump(root, writer);
		}
	}
	
	public static class Options {
		
		private boolean copyDefaults;
		
		public boolean copyDefaults() {
			return copyDefaults;
		}
		
		/**
		 * This only records the flag; there are no defaults to copy, unlike Bukkit.
		 */
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
