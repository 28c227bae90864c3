package power;

/** The SPCC PTT util service (SPCCDefines.SPCC_PTT_UTIL, ptt.PttUtilApi) as the key wake-up calls use it. */
public interface PowerManagerService {

    boolean allowAlarmKeyWakeup(boolean allow);

    boolean allowPttKeyWakeup(boolean allow);

    boolean allowApplicationKeyWakeup(boolean allow);
}
