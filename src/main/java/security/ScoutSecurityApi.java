/*
 * Forwards the CommService and DeviceLockService calls to the SPCC security service by method name
 * through SpccApi.callBoolean, and returns the boolean that the service answers.
 */
package security;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;
import comm.CommService;
import lock.DeviceLockService;

/** The SPCC service SPCCDefines.SPCC_SCOUT_SECURITY_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class ScoutSecurityApi extends SpccApi implements CommService, DeviceLockService {

    public ScoutSecurityApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_SCOUT_SECURITY_MANAGER);
    }

    @Override
    public boolean configureWifiNetwork(String wifiNetwork) {
        // The network string goes to the service unchanged, as the single argument.
        return callBoolean("configureWifiNetwork", wifiNetwork);
    }

    @Override
    public boolean lockDevice() {
        return callBoolean("lockDevice");
    }
}
