/*
 * Wraps the SPCC common service and exposes its callback registration through SpccSystemService,
 * passing the method name and arguments to the inherited callBoolean helper and returning its
 * result.
 */
package common;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;
import spcc.SpccSystemService;
import spcc.SystemServiceCallback;

/** The SPCC service SPCCDefines.SPCC_COMMON, as SPCCServiceProvider.getSpccService hands it out. */
public class CommonApi extends SpccApi implements SpccSystemService {

    public CommonApi(ServiceInterface serviceInterface, Context context) {
        // Each shown wrapper differs only in the SPCCDefines id it hands the shared SpccApi base.
        super(serviceInterface, SPCCDefines.SPCC_COMMON);
    }

    @Override
    public boolean registerCallback(SystemServiceCallback callback, int type) {
        return callBoolean("registerCallback", callback, type);
    }
}
