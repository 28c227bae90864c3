package scoutapp;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;

/** The SPCC service SPCCDefines.SPCC_SCOUT_APP_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class ScoutAppApi extends SpccApi {

    public ScoutAppApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_SCOUT_APP_MANAGER);
    }
}
