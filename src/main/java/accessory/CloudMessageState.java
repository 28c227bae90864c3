package accessory;

/** An accessory registered with the SPCC USB-C service, as the accessory list is read. */
public interface CloudMessageState {

    String getVid();

    String getPid();

    String getAccData();

    int getType();

    String getVendor();
}
