package com.ixsarex.nms.client.framework.util.log;

import com.ixsarex.nms.common.util.RollingFileLogger;

/**
 * Stand-in for the host client's trace logger (the real host can't be had): a named trace log,
 * log/&lt;name&gt;.log, of at most maxKBytes kilobytes with the given number of backups.
 */
public class TraceLogger {

	private final RollingFileLogger logger;

	public TraceLogger(String name, int backups, int maxKBytes) {
		logger = new RollingFileLogger("log/" + name + ".log", true, maxKBytes * 1024, backups);
	}

	public void setEnabled(boolean enabled) {
		logger.setEnabled(enabled);
	}

	public void log(String info) {
		logger.log(info, null, 0, 0);
	}
}
