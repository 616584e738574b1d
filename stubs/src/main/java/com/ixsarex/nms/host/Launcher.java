package com.ixsarex.nms.host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import com.ixsarex.standin.HlrServer;
import com.ixsarex.standin.SmcServer;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Start of the host client's stand-in (the real network management client can't be had): reads the
 * settings, starts Equinox with every jar of the class path as a bundle and runs the host application.
 * Settings come from -D flags, else from the properties file named by -Dhost.settings (default
 * host.properties in the working folder, if there); see {@link Settings}.
 */
public class Launcher {

	static final Map<String, String> START = Map.of("org.apache.felix.scr", "@2:start", "org.eclipse.equinox.common", "@2:start",
			"org.eclipse.equinox.event", "@2:start", "org.eclipse.core.runtime", "@start");

	/** Bundle names that Eclipse bundles require for plain Maven jars. */
	static final Map<String, String> WRAP_NAMES = Map.of("batik-css", "org.apache.batik.css", "commons-jxpath", "org.apache.commons.jxpath");

	/** Bundles on Maven Central whose manifests carry mandatory imports that can't be met here. */
	static final Set<String> FORCE_WRAP = Set.of("org.apache.commons.jxpath");

	public static void main(String[] args) throws Exception {
		Settings.load();
		if (Boolean.parseBoolean(Settings.get("standin.start", "true"))) {
			HlrServer.start(Settings.getInt("hlr.port", 9777));
			SmcServer.start(Settings.getInt("smc.port", 5003));
		}
		Path work = Files.createTempDirectory(Files.createDirectories(Path.of("target", "runs")), "osgi");
		System.setProperty("swt.library.path", work.resolve("swt").toString());
		List<String> bundles = new ArrayList<String>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			File f = new File(entry);
			String bsn = f.exists() ? bsn(f) : null;
			if (!f.exists() || "org.eclipse.osgi".equals(bsn)) {
				continue;
			}
			if (bsn == null || FORCE_WRAP.contains(bsn)) {
				if (f.isDirectory()) {
					continue;
				}
				f = wrap(f, work.resolve("wrapped"));
				bsn = bsn(f);
			}
			bundles.add("reference:" + f.toURI() + START.getOrDefault(bsn, ""));
		}
		Map<String, String> p = new HashMap<String, String>();
		p.put("osgi.bundles", String.join(",", bundles));
		p.put("osgi.bundles.defaultStartLevel", "4");
		p.put("osgi.install.area", work.resolve("install").toUri().toString());
		p.put("osgi.configuration.area", work.resolve("configuration").toUri().toString());
		p.put("osgi.instance.area", work.resolve("workspace").toUri().toString());
		p.put("osgi.user.area", work.resolve("user").toUri().toString());
		p.put("eclipse.application", "com.ixsarex.nms.host");
		p.put("eclipse.consoleLog", "true");
		p.put("osgi.clean", "true");
		EclipseStarter.setInitialProperties(p);
		EclipseStarter.startup(args, null);
		int exit = 0;
		try {
			EclipseStarter.run(null);
			EclipseStarter.shutdown();
		} catch (Throwable t) {
			t.printStackTrace();
			exit = 1;
		}
		System.exit(exit);
	}

	static String bsn(File f) throws IOException {
		Manifest m = null;
		if (f.isDirectory()) {
			File mf = new File(f, "META-INF/MANIFEST.MF");
			if (mf.exists()) {
				try (InputStream in = new FileInputStream(mf)) {
					m = new Manifest(in);
				}
			}
		} else {
			try (JarFile j = new JarFile(f)) {
				m = j.getManifest();
			}
		}
		String v = m == null ? null : m.getMainAttributes().getValue("Bundle-SymbolicName");
		return v == null ? null : v.split(";")[0].trim();
	}

	/** Makes a folder bundle that holds a plain jar and exports each of its packages. */
	static File wrap(File jar, Path root) throws IOException {
		String ver = jar.getParentFile().getName();
		String art = jar.getName().replaceFirst("-" + java.util.regex.Pattern.quote(ver) + "\\.jar$", "");
		String[] parts = ver.split("[^0-9]+");
		int[] n = new int[3];
		for (int i = 0, k = 0; i < parts.length && k < 3; i++) {
			if (!parts[i].isEmpty()) {
				n[k++] = Integer.parseInt(parts[i]);
			}
		}
		String osgiVer = n[0] + "." + n[1] + "." + n[2];
		String name = WRAP_NAMES.get(art);
		Set<String> pkgs = new TreeSet<String>();
		try (JarFile j = new JarFile(jar)) {
			if (name == null && j.getManifest() != null) {
				name = j.getManifest().getMainAttributes().getValue("Automatic-Module-Name");
			}
			for (Enumeration<JarEntry> en = j.entries(); en.hasMoreElements();) {
				String e = en.nextElement().getName();
				if (e.endsWith(".class") && e.contains("/") && !e.startsWith("META-INF/")) {
					pkgs.add(e.substring(0, e.lastIndexOf('/')).replace('/', '.'));
				}
			}
		}
		if (name == null) {
			name = art;
		}
		Path dir = root.resolve(name + "_" + osgiVer);
		Files.createDirectories(dir.resolve("META-INF"));
		Files.copy(jar.toPath(), dir.resolve(jar.getName()), StandardCopyOption.REPLACE_EXISTING);
		StringBuilder mf = new StringBuilder("Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: ").append(name)
				.append("\nBundle-Version: ").append(osgiVer).append("\nBundle-ClassPath: ").append(jar.getName())
				.append("\nDynamicImport-Package: *\n");
		if (!pkgs.isEmpty()) {
			StringJoiner sj = new StringJoiner(",\n ");
			for (String pk : pkgs) {
				sj.add(pk + ";version=\"" + osgiVer + "\"");
			}
			mf.append("Export-Package: ").append(sj).append("\n");
		}
		Files.writeString(dir.resolve("META-INF/MANIFEST.MF"), mf.toString());
		return dir.toFile();
	}
}
