package device;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;

/** The SPCC service SPCCDefines.SPCC_SENSOR_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class SensorApi extends SpccApi {

    public SensorApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_SENSOR_MANAGER);
    }
}
