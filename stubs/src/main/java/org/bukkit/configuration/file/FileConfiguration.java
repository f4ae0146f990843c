// Stand-in for Bukkit's FileConfiguration: a YAML file's values over the defaults from the plug-in's jar.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		if (file.exists()) {
			try (Reader in = new FileReader(file)) {
				Map<String, Object> loaded = new Yaml().load(in);
				if (loaded != null)
					values.putAll(loaded);
			}
		}
		if (defaults != null)
			this.defaults.putAll(new Yaml().<Map<String, Object>>load(defaults));
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy)
			defaults.forEach(values::putIfAbsent);
	}

	public String getString(String path) {
		return Objects.toString(values.getOrDefault(path, defaults.get(path)), null);
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(values, out);
		}
	}
}
