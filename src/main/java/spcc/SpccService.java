package spcc;

/** The SPCC control service (SPCCDefines.SPCC_CONTROL_MANAGER, control.SpccService) as the lock-status check uses it. */
public interface SpccService {

    int getLockStatus();
}
