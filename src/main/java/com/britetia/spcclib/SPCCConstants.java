/*
 * Shared constants: four sound profile ids, key-name strings of the form KEYCODE_*, and two device
 * model strings. The profile ids do not follow declaration order: standard is 0, outdoor 1,
 * silence 2, meeting 3.
 */
package com.britetia.spcclib;

public class SPCCConstants {
	public static final int OUTDOOR_PROFILE = 1;
	public static final int SILENCE_PROFILE = 2;
	public static final int MEETING_PROFILE = 3;
	public static final int STANDARD_PROFILE = 0;
	

	public static final String SOS_KEY = "KEYCODE_SOS";
	public static final String CAMERA_KEY = "KEYCODE_CAMERA";
	public static final String PTT_KEY = "KEYCODE_PTT";
	public static final String FUNCTION_KEY = "KEYCODE_FUNCTION";
	public static final String APP_KEY = "KEYCODE_APP";
	public static final String F1_KEY = "KEYCODE_F1";
	public static final String F2_KEY = "KEYCODE_F2";
	public static final String XPPRO_MODEL = "X800";
	public static final String XP10_MODEL = "XP9900";
}
