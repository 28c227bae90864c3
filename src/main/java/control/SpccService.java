/*
 * Implements spcc.SpccService over the SPCC control manager, answering getLockStatus with whatever
 * the inherited callInt helper returns for that method name.
 */
package control;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;

/** The SPCC service SPCCDefines.SPCC_CONTROL_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class SpccService extends SpccApi implements spcc.SpccService {

    public SpccService(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_CONTROL_MANAGER);
    }

    @Override
    public int getLockStatus() {
        // The name string must match the service method's name.
        return callInt("getLockStatus");
    }
}
