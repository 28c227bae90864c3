package spcc;

/** The SPCC general service (SPCCDefines.SPCC_SCOUT_GENERAL_MANAGER, general.ScoutGeneralApi) as the settings and stream-volume calls use it. */
public interface SpccSettingsManager {

    boolean putSecureInt(String name, int value);

    boolean putSystemInt(String name, int value);

    boolean putGlobalInt(String name, int value);

    boolean setStreamMinVolume(int streamType, int volume);

    boolean setStreamMaxVolume(int streamType, int volume);

    boolean resetAllStreamValues();
}
