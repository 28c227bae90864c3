package deviceprofile;

import java.util.List;

import accessory.RegisteredAccessory;

/** The SPCC USB-C service (SPCCDefines.SPCC_SCOUT_USBC_MANAGER, usbc.ScoutUsbcApi) as the accessory calls use it. */
public interface DeviceProfileService {

    boolean addAccessory(String vid, String pid, String accData, int type, String vendor);

    List<RegisteredAccessory> getAccessoryList();

    int deleteAccessory(String vid, String pid);
}
