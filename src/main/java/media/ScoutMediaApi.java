package media;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;

/** The SPCC service SPCCDefines.SPCC_SCOUT_MEDIA_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class ScoutMediaApi extends SpccApi {

    public ScoutMediaApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_SCOUT_MEDIA_MANAGER);
    }
}
