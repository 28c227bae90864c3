/*
 * Wraps the SPCC network service and implements two interfaces that share one simple name,
 * spcc.BluetoothTetherController and bluetooth.BluetoothTetherController, so both are written
 * fully qualified. getImei relays through callString and isTetheringOn through callBoolean.
 */
package network;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;

/** The SPCC service SPCCDefines.SPCC_SCOUT_NETWORK_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class BluetoothTetherController extends SpccApi implements spcc.BluetoothTetherController, bluetooth.BluetoothTetherController {

    public BluetoothTetherController(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_SCOUT_NETWORK_MANAGER);
    }

    @Override
    public String getImei(int slotIndex) {
        return callString("getImei", slotIndex);
    }

    @Override
    public boolean isTetheringOn() {
        return callBoolean("isTetheringOn");
    }
}
