/*
 * Answers DeviceIdentityService from the SPCC util service; getModelName is one by-name call
 * through SpccApi.callString.
 */
package util;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;
import deviceidentity.DeviceIdentityService;

/** The SPCC service SPCCDefines.SPCC_UTIL, as SPCCServiceProvider.getSpccService hands it out. */
public class UtilApi extends SpccApi implements DeviceIdentityService {

    public UtilApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_UTIL);
    }

    @Override
    public String getModelName() {
        // Returns the service's string as callString delivers it.
        return callString("getModelName");
    }
}
