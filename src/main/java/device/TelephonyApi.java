package device;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;

/** The SPCC service SPCCDefines.SPCC_TELEPHONY, as SPCCServiceProvider.getSpccService hands it out. */
public class TelephonyApi extends SpccApi {

    public TelephonyApi(ServiceInterface serviceInterface) {
        super(serviceInterface, SPCCDefines.SPCC_TELEPHONY);
    }
}
