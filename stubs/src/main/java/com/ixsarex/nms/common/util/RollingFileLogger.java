package com.ixsarex.nms.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the host client's rolling file logger (the real host can't be had): writes timed
 * entries to a file; when the file would pass maxBytes it becomes path.1, path.1 becomes path.2 and so
 * on, keeping at most the given number of backups.
 */
public class RollingFileLogger {

	private final File file;
	private boolean append;
	private final int maxBytes;
	private final int backups;
	private volatile boolean enabled;

	public RollingFileLogger(String path, boolean append, int maxBytes, int backups) {
		this.file = new File(path);
		this.append = append;
		this.maxBytes = maxBytes;
		this.backups = backups;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Writes the title and, when buf is given, the bytes from offset as hex.
	 */
	public synchronized void log(String title, byte[] buf, int offset, int length) {
		if (!enabled) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())).append(' ').append(title);
		if (buf != null) {
			sb.append(System.lineSeparator()).append(ByteArrayUtil.toSeparatedHexString(buf, offset, length));
		}
		byte[] entry = sb.append(System.lineSeparator()).toString().getBytes(StandardCharsets.UTF_8);
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			if (append && file.length() > 0 && file.length() + entry.length > maxBytes) {
				roll();
			}
			try (OutputStream out = new FileOutputStream(file, append)) {
				out.write(entry);
			}
			append = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void roll() {
		new File(file.getPath() + "." + backups).delete();
		for (int i = backups - 1; i >= 1; i--) {
			new File(file.getPath() + "." + i).renameTo(new File(file.getPath() + "." + (i + 1)));
		}
		if (backups > 0) {
			file.renameTo(new File(file.getPath() + ".1"));
		} else {
			file.delete();
		}
	}
}
