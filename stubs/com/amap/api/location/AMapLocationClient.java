/*
 * Replacement for AMap's AMapLocationClient, working on the platform LocationManager: startLocation
 * asks the GPS and network providers for fixes at the option's interval (GPS alone in
 * Device_Sensors mode, network alone in Battery_Saving mode), and each fix reaches the listener as
 * an AMapLocation, with its address from the Geocoder when the option asks for one. Without the
 * location permission the listener gets one fix with error code 12.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            if (option.onceLocation) {
                stopLocation();
            }
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        try {
            for (String provider : providers()) {
                // Fixes come in this stub from the platform providers, with no minimum distance
                // and on the main looper, rather than from AMap's own positioning.
                locationManager.requestLocationUpdates(provider, option.interval, 0f, fixListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stopLocation();
            AMapLocation failure = new AMapLocation("");
            failure.setError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限", e.getMessage());
            if (listener != null) {
                listener.onLocationChanged(failure);
            }
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(fixListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private void deliver(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        // The address comes in this stub from the platform Geocoder, not from AMap; a failed
        // lookup still reports success and puts the reason in the location detail.
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location.setAddress(addresses.get(0));
                }
            } catch (Exception e) {
                location.setError(AMapLocation.LOCATION_SUCCESS, "success", "no address: " + e.getMessage());
            }
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
