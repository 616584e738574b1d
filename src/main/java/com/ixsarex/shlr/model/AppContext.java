package com.ixsarex.shlr.model;

/**
 * Description: 软件版本
 */
public class AppContext  {

	private static final AppContext instance = new AppContext();

	private String hlrVersion = ""; // 如 "HLR3000 R001B11SP2"，"HLR3000 R001B11、" "R002"

	private int activeFlag = -1;

	private int odbSwitch = -1;

	private AppContext() {

	}

	public static AppContext getInstance() {
		return instance;
	}

	public String getHlrVersion() {
		return hlrVersion;
	}

	public void setHlrVersion(String hlrVersion) {
		// The version is stored trimmed; a null argument throws.
		this.hlrVersion = hlrVersion.trim();
	}

	public int getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(int activeFlag) {
		this.activeFlag = activeFlag;
	}

	public boolean isSupportActiveFlag() {
		// -1 means the flag was never set.
		if (activeFlag != -1) {
			return true;
		}
		return false;
	}

	public String getMajorHlrVerionBy(String version) {
		// Keeps the text from the first "B": "HLR3000 R001B11SP2" gives "B11SP2", then "B11" once
		// SP is cut. With no "B", such as "R002", the version is returned as it is.
		int indexB = version.indexOf("B");
		if (indexB < 0) {
			return version;
		}
		String majorVersion = version.substring(indexB); // B11, B11SP1, B11SP2
		int indexSP = majorVersion.indexOf("SP");
		if (indexSP >= 0) {
			majorVersion = majorVersion.substring(0, indexSP);
		}
		return majorVersion;
	}

	public int getOdbSwitch() {
		return odbSwitch;
	}

	public void setOdbSwitch(int odbSwitch) {
		this.odbSwitch = odbSwitch;
	}

	public boolean shouldCheckOdb() {
		// An unset switch (-1) counts the same as 0.
		if (odbSwitch == -1 || odbSwitch == 0) {
			return true;
		}
		return false;
	}

	public static void main(String[] args) {
		AppContext appContext = AppContext.getInstance();

		String version = "";

		version = appContext.getMajorHlrVerionBy("HLR3000 R001B11SP2");
		System.out.println(version);

		version = appContext.getMajorHlrVerionBy("HLR3000 R001B11");
		System.out.println(version);
	}
}
