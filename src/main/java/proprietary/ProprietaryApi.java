/*
 * Adapts the SPCC proprietary service to DeviceManagerPolicyService. Each override relays its
 * arguments, in order, to an inherited call method under a string matching its Java method name.
 * getKeyLockState uses callInt; every other method returns callBoolean's result unchanged.
 */
package proprietary;

import android.content.Context;

import com.britetia.spcclib.SPCCDefines;
import com.britetia.spcclib.SpccApi;

import app.aidl.ServiceInterface;
import devicepolicy.DeviceManagerPolicyService;

/** The SPCC service SPCCDefines.SPCC_PROPRIETARY_MANAGER, as SPCCServiceProvider.getSpccService hands it out. */
public class ProprietaryApi extends SpccApi implements DeviceManagerPolicyService {

    public ProprietaryApi(ServiceInterface serviceInterface, Context context) {
        super(serviceInterface, SPCCDefines.SPCC_PROPRIETARY_MANAGER);
    }

    @Override
    public boolean setPackageDisallowed(String packageName, boolean disallow) {
        // The package name goes first and the flag second, the same order as the interface.
        return callBoolean("setPackageDisallowed", packageName, disallow);
    }

    @Override
    public boolean setCreatingNewAndroidUserAllowed(boolean allow) {
        return callBoolean("setCreatingNewAndroidUserAllowed", allow);
    }

    @Override
    public boolean isCreatingNewAndroidUserAllowed() {
        return callBoolean("isCreatingNewAndroidUserAllowed");
    }

    @Override
    public boolean setSwitchingAndroidUserAllowed(boolean allow) {
        return callBoolean("setSwitchingAndroidUserAllowed", allow);
    }

    @Override
    public boolean isSwitchingAndroidUserAllowed() {
        return callBoolean("isSwitchingAndroidUserAllowed");
    }

    @Override
    public boolean setKeyLockForPackage(String packageName, int key, int lock) {
        // Three arguments go through in order: package, key and lock. The key and lock are plain
        // ints with no range check on this side.
        return callBoolean("setKeyLockForPackage", packageName, key, lock);
    }

    @Override
    public int getKeyLockState(int key) {
        // This is the only int-returning call in the class, so it uses callInt; the value comes
        // back without any mapping or check.
        return callInt("getKeyLockState", key);
    }

    @Override
    public boolean setSpeakerKeyAllowed(boolean allow) {
        return callBoolean("setSpeakerKeyAllowed", allow);
    }

    @Override
    public boolean isSpeakerKeyAllowed() {
        return callBoolean("isSpeakerKeyAllowed");
    }
}
