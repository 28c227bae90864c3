/*
 * Adapts the SPCC PTT util service to PowerManagerService. Each of the three wake-up setters
 * relays its single boolean to callBoolean under its own method name and returns that result
 * unchanged.
 */
package ptt;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;
import power.PowerManagerService;

/** The SPCC service SPCCDefines.SPCC_PTT_UTIL, as SPCCServiceProvider.getSpccService hands it out. */
public class PttUtilApi extends SpccApi implements PowerManagerService {

    public PttUtilApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_PTT_UTIL);
    }

    @Override
    public boolean allowAlarmKeyWakeup(boolean allow) {
        // There is no matching getter, and nothing here keeps the last value sent.
        return callBoolean("allowAlarmKeyWakeup", allow);
    }

    @Override
    public boolean allowPttKeyWakeup(boolean allow) {
        return callBoolean("allowPttKeyWakeup", allow);
    }

    @Override
    public boolean allowApplicationKeyWakeup(boolean allow) {
        return callBoolean("allowApplicationKeyWakeup", allow);
    }
}
