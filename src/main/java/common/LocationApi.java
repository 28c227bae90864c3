package common;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;

/** The SPCC service SPCCDefines.SPCC_LOCATION, as SPCCServiceProvider.getSpccService hands it out. */
public class LocationApi extends SpccApi {

    public LocationApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_LOCATION);
    }
}
