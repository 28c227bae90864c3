package spcc;

/** The SPCC common service (SPCCDefines.SPCC_COMMON, common.CommonApi) as the callback registration uses it. */
public interface SpccSystemService {

    boolean registerCallback(SystemServiceCallback callback, int type);
}
