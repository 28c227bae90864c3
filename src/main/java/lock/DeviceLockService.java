package lock;

/** The SPCC security service (SPCCDefines.SPCC_SCOUT_SECURITY_MANAGER, security.ScoutSecurityApi) as the remote lock uses it. */
public interface DeviceLockService {

    boolean lockDevice();
}
