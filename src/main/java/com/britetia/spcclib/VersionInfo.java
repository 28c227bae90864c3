/*
 * Version identifiers; version is logged whenever a provider is constructed.
 */
package com.britetia.spcclib;

public class VersionInfo {
	public static final String version = "  4.2.3";
	public static final String versionName = "SPCC_Library_4.2.3";
	public static final int versionCode = 423;
}
