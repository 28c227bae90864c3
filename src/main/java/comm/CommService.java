package comm;

/** The SPCC security service (SPCCDefines.SPCC_SCOUT_SECURITY_MANAGER, security.ScoutSecurityApi) as the static-IP configuration uses it. */
public interface CommService {

    boolean configureWifiNetwork(String wifiNetwork);
}
