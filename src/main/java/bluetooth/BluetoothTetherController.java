package bluetooth;

/** The SPCC network service (SPCCDefines.SPCC_SCOUT_NETWORK_MANAGER, network.BluetoothTetherController) as the tethering switches read it. */
public interface BluetoothTetherController {

    boolean isTetheringOn();
}
