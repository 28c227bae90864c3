/*
 * Presents the SPCC settings service as an ApnConfigureService. Each override passes its
 * arguments, in order, to the inherited callBoolean under a string that matches its own Java
 * method name, and returns that result.
 */
package device;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;
import apn.ApnConfigureService;

/** The SPCC service SPCCDefines.SPCC_SETTINGS, as SPCCServiceProvider.getSpccService hands it out. */
public class SettingsApi extends SpccApi implements ApnConfigureService {

    public SettingsApi(ServiceInterface serviceInterface) {
        super(serviceInterface, SPCCDefines.SPCC_SETTINGS);
    }

    @Override
    public boolean setDefaultApn(String name, String apn) {
        return callBoolean("setDefaultApn", name, apn);
    }

    @Override
    public boolean setKeyMapping(String key, String packageName) {
        return callBoolean("setKeyMapping", key, packageName);
    }
}
