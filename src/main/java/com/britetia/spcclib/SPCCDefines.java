/*
 * Integer selectors passed to SPCCServiceProvider.getSpccService to choose which API wrapper it
 * builds. The values run from 1 to 18 without gaps, and any other value makes that method return
 * null.
 */
package com.britetia.spcclib;

public class SPCCDefines {
	
	public static final int SPCC_SETTINGS = 1;
	public static final int SPCC_LOCATION = 2;
	public static final int SPCC_UTIL = 3;
	public static final int SPCC_COMMON = 4;
	public static final int SPCC_TELEPHONY = 5;
	public static final int SPCC_SENSOR_MANAGER = 6;
	public static final int SPCC_CONTROL_MANAGER = 7;
	public static final int SPCC_SENTRIFY_MANAGER = 8;
	public static final int SPCC_PTT_UTIL = 9;
	
	 // Scout service 
    public static final int SPCC_SCOUT_APP_MANAGER = 10;
    public static final int SPCC_SCOUT_COMMUNICATION_MANAGER = 11;
    public static final int SPCC_SCOUT_GENERAL_MANAGER = 12;
    public static final int SPCC_SCOUT_MEDIA_MANAGER = 13;
    public static final int SPCC_SCOUT_NETWORK_MANAGER = 14;
    public static final int SPCC_SCOUT_SECURITY_MANAGER = 15;
    public static final int SPCC_SCOUT_USBC_MANAGER = 16;
    
    /**
     * getSpccService matches selectors 1 to 9 in its first switch, 10 to 16 in its second, and
     * these two in its third.
     */
    public static final int SPCC_PROPRIETARY_MANAGER = 17;
    public static final int SPCC_CONTROL_EXTERNAL_DISPLAY_MANAGER = 18;	

}
