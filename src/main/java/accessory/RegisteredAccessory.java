/*
 * Immutable holder for one registered accessory. The constructor fixes vid, pid, accData, type and
 * vendor, and each CloudMessageState getter returns its field unchanged.
 */
package accessory;

/** An accessory registered with the SPCC USB-C service: one item of DeviceProfileService.getAccessoryList. */
public class RegisteredAccessory implements CloudMessageState {

    private final String vid;
    private final String pid;
    private final String accData;
    private final int type;
    private final String vendor;

    /**
     * Nothing is checked here, so null strings are stored as given and returned as null by the
     * getters.
     */
    public RegisteredAccessory(String vid, String pid, String accData, int type, String vendor) {
        this.vid = vid;
        this.pid = pid;
        this.accData = accData;
        this.type = type;
        this.vendor = vendor;
    }

    @Override
    public String getVid() {
        return vid;
    }

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public String getAccData() {
        return accData;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getVendor() {
        return vendor;
    }
}
