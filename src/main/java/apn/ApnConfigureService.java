package apn;

/** The SPCC settings service (SPCCDefines.SPCC_SETTINGS, device.SettingsApi) as the APN and key-mapping calls use it. */
public interface ApnConfigureService {

    boolean setDefaultApn(String name, String apn);

    boolean setKeyMapping(String key, String packageName);
}
