// Stand-in for Bukkit's FileConfiguration: the values of a YAML file over the defaults from the plug-in's jar.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();

	public FileConfiguration(File file, InputStream defaults) {
		this.file = file;
		try (InputStream in = defaults) {
			if (file.exists())
				values.putAll(Objects.requireNonNullElse(new Yaml().load(Files.readString(file.toPath())), Map.of()));
			this.defaults.putAll(new Yaml().<Map<String, Object>>load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		// Copies at once; Bukkit's copyDefaults only sets a flag that adds defaults when values
		// are listed, as on save.
		if (copy)
			defaults.forEach(values::putIfAbsent);
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public double getDouble(String path) {
		return get(path) instanceof Number number ? number.doubleValue() : 0;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	/**
	 * Whole keys only; Bukkit follows dotted paths into sections.
	 */
	private Object get(String path) {
		return values.getOrDefault(path, defaults.get(path));
	}

	public void save() {
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
