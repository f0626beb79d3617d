// Stand-in for the Baidu location SDK's LocationClient (device location service): takes fixes from Android's
// LocationManager (GPS and network providers, main looper, last known fix on start) and reports them as BDLocation,
// with the nearest named place of com.baidu.mapapi.search.Places as the address.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Baidu SDK, which gives fixes in the coordinate type set by setCoorType and looks the
 * address up through its own service, this stub passes on the device's coordinates unchanged and
 * names the nearest fixed place as the address.
 */
public class LocationClient {
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final LocationListener mFixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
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

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        List<String> providers = new ArrayList<>();
        if (mOption.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        Location last = null;
        for (String provider : providers) {
            try {
                mLocationManager.requestLocationUpdates(provider, 0, 0, mFixListener, Looper.getMainLooper());
                Location known = mLocationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not allowed or not present on this device: use the others
            }
        }
        if (last != null) {
            final Location fix = last;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    report(fix);
                }
            });
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
        mLocationManager.removeUpdates(mFixListener);
    }

    private void report(Location location) {
        if (!mStarted) {
            return;
        }
        Address address = null;
        if (mOption.needAddress) {
            Places.Place place = Places.nearest(new LatLng(location.getLatitude(), location.getLongitude()));
            address = new Address(place.city, place.district, place.name);
        }
        // Any provider other than GPS counts as a network fix, and the stub never reports the
        // SDK's failure codes.
        int locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 61 : 161;
        BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude(),
                location.getAccuracy(), locType, address);
        for (BDLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
