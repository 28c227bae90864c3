package sentrify;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;

/** The SPCC service SPCCDefines.SPCC_SENTRIFY_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class SentrifyApi extends SpccApi {

    public SentrifyApi(ServiceInterface serviceInterface) {
        super(serviceInterface, SPCCDefines.SPCC_SENTRIFY_MANAGER);
    }
}
