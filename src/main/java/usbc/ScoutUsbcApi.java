/*
 * Serves DeviceProfileService from the SPCC USB-C service by passing method names and arguments
 * through SpccApi's call helpers. Most of the work lies in getAccessoryList, which turns the
 * service's raw list of arrays into RegisteredAccessory objects.
 */
package usbc;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import java.util.ArrayList;
import java.util.List;

import accessory.RegisteredAccessory;
import app.aidl.ServiceInterface;
import deviceprofile.DeviceProfileService;

/** The SPCC service SPCCDefines.SPCC_SCOUT_USBC_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class ScoutUsbcApi extends SpccApi implements DeviceProfileService {

    public ScoutUsbcApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_SCOUT_USBC_MANAGER);
    }

    @Override
    public boolean addAccessory(String vid, String pid, String accData, int type, String vendor) {
        // The arguments go in the order vid, pid, accData, type, vendor, which getAccessoryList
        // reads back by index.
        return callBoolean("addAccessory", vid, pid, accData, type, vendor);
    }

    /** The service answers each accessory as the array {vid, pid, accData, type, vendor}. */
    @Override
    public List<RegisteredAccessory> getAccessoryList() {
        Object result = call("getAccessoryList");
        // Any answer that is not a List, null included, gives null rather than an empty list.
        if (!(result instanceof List)) {
            return null;
        }
        List<RegisteredAccessory> accessories = new ArrayList<>();
        for (Object item : (List<?>) result) {
            // Each item must be an Object[] with at least five entries, String at 0, 1, 2 and 4
            // and Integer at 3. An item of any other shape throws ClassCastException or
            // ArrayIndexOutOfBoundsException here.
            Object[] a = (Object[]) item;
            accessories.add(new RegisteredAccessory((String) a[0], (String) a[1], (String) a[2], (Integer) a[3], (String) a[4]));
        }
        return accessories;
    }

    @Override
    public int deleteAccessory(String vid, String pid) {
        // Returns the service's int answer as callInt delivers it.
        return callInt("deleteAccessory", vid, pid);
    }
}
