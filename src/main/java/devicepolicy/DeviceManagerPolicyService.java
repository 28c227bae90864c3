package devicepolicy;

/** The SPCC proprietary service (SPCCDefines.SPCC_PROPRIETARY_MANAGER, proprietary.ProprietaryApi) as the policy and key-lock calls use it. */
public interface DeviceManagerPolicyService {

    boolean setPackageDisallowed(String packageName, boolean disallow);

    boolean setCreatingNewAndroidUserAllowed(boolean allow);

    boolean isCreatingNewAndroidUserAllowed();

    boolean setSwitchingAndroidUserAllowed(boolean allow);

    boolean isSwitchingAndroidUserAllowed();

    boolean setKeyLockForPackage(String packageName, int key, int lock);

    int getKeyLockState(int key);

    boolean setSpeakerKeyAllowed(boolean allow);

    boolean isSpeakerKeyAllowed();
}
