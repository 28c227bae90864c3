package spcc;

/** The SPCC network service (SPCCDefines.SPCC_SCOUT_NETWORK_MANAGER, network.BluetoothTetherController) as the device information reads it. */
public interface BluetoothTetherController {

    String getImei(int slotIndex);
}
