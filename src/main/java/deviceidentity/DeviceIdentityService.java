package deviceidentity;

/** The SPCC util service (SPCCDefines.SPCC_UTIL, util.UtilApi) as the device-identity calls use it. */
public interface DeviceIdentityService {

    String getModelName();
}
