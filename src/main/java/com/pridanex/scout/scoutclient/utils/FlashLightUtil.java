/*
 * Blinks the back camera torch on a background thread and switches it off again, through the
 * camera2 CameraManager. startBlinking starts at most one thread, guarded by the static
 * threadStarted flag, and that thread flips torchOn every 300 ms while the static running flag
 * stays true; closeCamera clears both flags and turns the torch off. Both paths ask hasFlash,
 * which checks only camera id "0". The shared instance from getInstance keeps the Context given on
 * its first call.
 */
package com.pridanex.scout.scoutclient.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

public class FlashLightUtil {

    private final String TAG = "FlashLightUtil";
    private boolean torchOn = false;
    private Context context;
    private final int blinkDelay = 300;
    private CameraManager cameraManager;
    private static FlashLightUtil instance;
    private String cameraId = "0";
    /**
     * Read by the blink loop after each sleep; once false, the loop exits at its next check.
     */
    public static boolean running = true;
    public static boolean threadStarted;

    public FlashLightUtil(Context context) {
        this.context = context;
    }

    public static FlashLightUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FlashLightUtil(context);
        }
        return instance;
    }

    public void closeCamera() {
        Log.d(TAG, "closeCamera: ");
        threadStarted = false;

        running = false;
        try {
            // Turns the torch off directly, because the loop can stop right after switching it on;
            // when camera "0" has no back flash, nothing is switched.
            if (hasFlash(context)) {
                torchOn = false;
                if (cameraManager == null) {
                    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                }
                cameraManager.setTorchMode(cameraId, torchOn);
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "CameraAccessException : " + e.getMessage());
        }
    }

    public boolean hasFlash(Context context) {
        Boolean flashAvailable = false;
        CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Only camera "0" is inspected: the result is true just when it reports a flash unit,
            // faces back, and the id list is non-empty; a CameraAccessException gives false.
            CameraCharacteristics characteristics = cm.getCameraCharacteristics("0");
            flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (cm.getCameraIdList().length > 0) {
                if (flashAvailable && (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (CameraAccessException e) {
            Log.e(TAG, "CameraAccess Exception" + e.getMessage());
        }

        return false;
    }

    public void startBlinking() {
        if (cameraManager == null) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }

        if (cameraManager != null) {
            // A new Thread is built on each call but is only started below when no blink thread is
            // marked as started.
            Thread torchThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // The do-while toggles at least once: from off, the first pass turns the
                        // torch on and the next turns it off 300 ms later, so one on-off cycle
                        // takes 600 ms.
                        do {
                            if (torchOn) {
                                torchOn = false;
                            } else {
                                torchOn = true;
                            }
                            // hasFlash is asked again on every toggle, so the torch is only driven
                            // while camera "0" still reports a back flash.
                            if (hasFlash(context) && cameraManager != null)
                                cameraManager.setTorchMode(cameraId, torchOn);

                            Thread.sleep(blinkDelay);
                        } while (running);
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "IllegalStateException : " + e.getMessage());
                    } catch (CameraAccessException e) {
                        Log.e(TAG, "CameraAccessException : " + e.getMessage());
                    } catch (InterruptedException e) {
                        Log.e(TAG, "InterruptedException : " + e.getMessage());
                    } catch (Exception e) {
                        Log.e(TAG, "Exception : " + e.getMessage());
                    }
                }
            };

            // threadStarted stops repeated calls from starting a second loop; closeCamera resets
            // it so a later call can start a new thread.
            if (!threadStarted) {
                torchThread.start();
                threadStarted = true;
            }
        }
    }
}
