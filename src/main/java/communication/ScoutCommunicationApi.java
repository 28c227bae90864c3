/*
 * Wraps the SPCC scout communication manager; apart from the service id handed to SpccApi it adds
 * no methods, so callers use only inherited ones.
 */
package communication;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;

/** The SPCC service SPCCDefines.SPCC_SCOUT_COMMUNICATION_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class ScoutCommunicationApi extends SpccApi {

    public ScoutCommunicationApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_SCOUT_COMMUNICATION_MANAGER);
    }
}
