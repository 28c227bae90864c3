/*
 * Tracks the serving cell's signal strength and stores it in shared preferences. getInstance
 * lazily creates one shared monitor. start builds a CellSignalListener on the application's main
 * executor and registers it for cell-info updates; stop unregisters it. Each update runs
 * onCellInfoChanged, which picks dBm and ASU values from the reported cells and hands them to
 * saveSignalStrength. start must run before stop, because the TelephonyManager used to unregister
 * is only fetched during registration.
 */
package com.pridanex.scout.scoutclient.utils;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.util.List;
import java.util.concurrent.Executor;

public class ScoutStartup {

    private CellSignalListener cellListener;
    private TelephonyManager telephonyManager;

    /**
     * Created on the first getInstance call and kept for the process, so every caller shares one
     * listener and its last readings.
     */
    private static ScoutStartup instance;

    public static ScoutStartup getInstance(){
        if(null == instance){
            instance = new ScoutStartup();
        }
        return instance;
    }

    /**
     * Fetches the TelephonyManager again on every call and registers only when a listener exists,
     * which start ensures before calling here.
     */
    private void registerCellListener() {

        telephonyManager = (TelephonyManager) ScoutApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (cellListener != null) {
            telephonyManager.listen(cellListener, PhoneStateListener.LISTEN_CELL_INFO);
        }
    }

    /**
     * Both readings go through SharedPreferenceManager; 0 is what gets stored when there is no
     * ready SIM or the reading was -1.
     */
    private void saveSignalStrength(int signalStrengthDbm,int signalStrengthAsu){

        SharedPreferenceManager.getInstance(ScoutApplication.getInstance()).setSignalStrengthDbm(signalStrengthDbm);
        SharedPreferenceManager.getInstance(ScoutApplication.getInstance()).setSignalStrengthAsu(signalStrengthAsu);
    }

    /**
     * Repeated calls reuse the same listener object rather than building a new one.
     */
    public void start(){
        if(null == cellListener){
            cellListener = new CellSignalListener(ScoutApplication.getInstance().getMainExecutor());
        }
        registerCellListener();
    }

    /**
     * LISTEN_NONE removes this listener's event registration, but the listener object and its last
     * values are kept, so a later start reuses them.
     */
    public void stop(){
        if (cellListener != null) {
            telephonyManager.listen(cellListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public class CellSignalListener extends PhoneStateListener{

        /**
         * These last chosen readings survive between callbacks, so an update with no recognised
         * cell type saves the previous values again.
         */
        private int dbm;
        private int asuLevel;

        public CellSignalListener(Executor e) {
            super(e);
            dbm = 0;
            asuLevel = 0;
        }

        /**
         * Runs on the main executor for each cell-info change and reads the outer monitor's
         * telephonyManager, which registration has already set.
         */
        @Override
        public void onCellInfoChanged(List<CellInfo> cellInfo) {
            super.onCellInfoChanged(cellInfo);

            // Readings are taken only while the SIM is ready; any other SIM state stores 0 for
            // both values.
            int state = telephonyManager.getSimState();

            if (state == TelephonyManager.SIM_STATE_READY) {
                Log.d("PhoneStateListener","onCellInfoChanged SIM_STATE_READY");
                // A null list leaves the stored values unchanged.
                if (cellInfo != null) {
                    // Each visited entry of a known type overwrites dbm and asuLevel, so the later
                    // matching entry decides the result; for example, an LTE entry followed by a
                    // GSM entry saves the GSM readings.
                    for (int x = 0; x < cellInfo.size(); x++) {
                        if (cellInfo.get(x) instanceof CellInfoLte) {
                            CellSignalStrengthLte cellSignalStrengthLte = ((CellInfoLte) cellInfo.get(x)).getCellSignalStrength();
                            dbm = cellSignalStrengthLte.getDbm();
                            asuLevel = cellSignalStrengthLte.getAsuLevel();
                        }
                        if (cellInfo.get(x) instanceof CellInfoGsm) {
                            CellSignalStrengthGsm cellsignalStrengthGsm = ((CellInfoGsm) cellInfo.get(x)).getCellSignalStrength();
                            dbm = cellsignalStrengthGsm.getDbm();
                            asuLevel = cellsignalStrengthGsm.getAsuLevel();
                        }
                        if (cellInfo.get(x) instanceof CellInfoCdma) {
                            CellSignalStrengthCdma cellSignalStrengthCdma = ((CellInfoCdma) cellInfo.get(x)).getCellSignalStrength();
                            dbm = cellSignalStrengthCdma.getDbm();
                            asuLevel = cellSignalStrengthCdma.getAsuLevel();
                        }
                        if (cellInfo.get(x) instanceof CellInfoWcdma) {
                            CellSignalStrengthWcdma cellSignalStrengthWcdma = ((CellInfoWcdma) cellInfo.get(x)).getCellSignalStrength();
                            dbm = cellSignalStrengthWcdma.getDbm();
                            asuLevel = cellSignalStrengthWcdma.getAsuLevel();
                        }
                    }

                    // A -1 reading is stored as 0, so consumers see 0 for both a missing SIM and a
                    // -1 reading.
                    if (-1 == dbm)
                        dbm = 0;
                    if (-1 == asuLevel)
                        asuLevel = 0;
                    Log.d("PhoneStateListener", "signalStrengthDbm  " + dbm + " signalStrengthAsu " + asuLevel);

                    saveSignalStrength(dbm, asuLevel);
                }
            } else {
                saveSignalStrength(0, 0);
            }
        }
    }
}
