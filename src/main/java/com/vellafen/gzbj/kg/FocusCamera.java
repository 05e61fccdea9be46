/*
 * Static helpers for the legacy android.hardware.Camera API that switch focus mode, trigger a
 * one-shot autofocus, and read or set zoom. Each method rejects a null camera, reads the current
 * Parameters, changes only a setting the device reports as supported, and writes them back;
 * exceptions are swallowed and reported as false or -1.
 */
package com.vellafen.gzbj.kg;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public class FocusCamera {
	/**
	 * The int overload of SetCameraFocusMode picks from this order, so 0 means auto and 6 means
	 * infinity.
	 */
	public static String[] focusModeStrs ={
		Camera.Parameters.FOCUS_MODE_AUTO,
		
		Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
		Camera.Parameters.FOCUS_MODE_MACRO,
		Camera.Parameters.FOCUS_MODE_EDOF,
		Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
		
		Camera.Parameters.FOCUS_MODE_FIXED,
		
		Camera.Parameters.FOCUS_MODE_INFINITY
	};
	
	public static boolean SetCameraFocusMode(Camera camera, int idx) {
		// Indexes outside 0..6 are rejected here, so the array lookup below cannot throw.
		if (idx < 0 || idx >= focusModeStrs.length) {
			Log.e("tyy", "focusMode index invalid " + idx);
			return false;
		}
		return SetCameraFocusMode(camera, focusModeStrs[idx]);
	}
	
	public static boolean SetCameraFocusMode(Camera camera, String mode) {
		if (camera == null) {
			Log.e("tyy", "camera is null");
			return false;
		}
		
		try {
			Camera.Parameters params = camera.getParameters();
		    List<String> focusModes = params.getSupportedFocusModes();
		    // A mode the device does not list leaves the parameters untouched and yields false.
		    if (focusModes.contains(mode)) {
		    	params.setFocusMode(mode);
		    	camera.setParameters(params);
		    	return true;
		    }
		} catch (Exception e) {
		}
	    return false;
	}
	
	public static boolean StartCameraAutoFocus(Camera camera) {
		if (camera == null) {
			Log.e("tyy", "camera is null");
			return false;
		}
		
		try {
			camera.autoFocus(autoFocusCB);
		} catch (Exception e) {
			return false;
		}
		
		// The focus result only reaches autoFocusCB's log.
		return true;
	}
	
	
	private static Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			Log.i("tyy", "onAutoFocus result:" + success);
		}  
    };
    
    public static int GetCameraMaxZoom(Camera camera){
    	if (camera == null) {
			Log.e("tyy", "camera is null");
			return -1;
		}
		
		try {
			Camera.Parameters params = camera.getParameters();
			if(params.isZoomSupported()){
			    return params.getMaxZoom();
			}
		} catch (Exception e) {
		}
		return -1;
	}

	public static boolean SetCameraZoom(Camera camera, int zoom){
		if (camera == null) {
			Log.e("tyy", "camera is null");
			return false;
		}
		
		try {
            Camera.Parameters params = camera.getParameters();
            if (params.isZoomSupported()) {
                int maxZoom = params.getMaxZoom();
                // Requests above the maximum are clamped, so 40 with a maximum of 30 sets 30;
                // negative values pass through unchanged.
                if (zoom > maxZoom) zoom = maxZoom;
                params.setZoom(zoom);
                camera.setParameters(params);
                return true;
            }
        } catch (Exception e) {
        }
		return false;
	}
}
