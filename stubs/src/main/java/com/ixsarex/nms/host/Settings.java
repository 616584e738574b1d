package com.ixsarex.nms.host;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The host stand-in's settings: the addresses of the HLR, the short message centre and its database.
 * A -D flag wins over the properties file; every address defaults to this machine.
 */
public class Settings {

	public static void load() throws IOException {
		Path file = Path.of(System.getProperty("host.settings", "host.properties"));
		if (Files.exists(file)) {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(file.toFile())) {
				p.load(in);
			}
			for (String key : p.stringPropertyNames()) {
				if (System.getProperty(key) == null) {
					System.setProperty(key, p.getProperty(key));
				}
			}
		}
	}

	public static String get(String key, String def) {
		return System.getProperty(key, def);
	}

	public static int getInt(String key, int def) {
		return Integer.parseInt(get(key, String.valueOf(def)));
	}
}
