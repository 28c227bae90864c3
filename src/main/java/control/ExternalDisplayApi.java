/*
 * Wraps the SPCC external display control manager; apart from the service id handed to SpccApi it
 * adds no methods, so callers use only inherited ones.
 */
package control;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;

/** The SPCC service SPCCDefines.SPCC_CONTROL_EXTERNAL_DISPLAY_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class ExternalDisplayApi extends SpccApi {

    public ExternalDisplayApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_CONTROL_EXTERNAL_DISPLAY_MANAGER);
    }
}
