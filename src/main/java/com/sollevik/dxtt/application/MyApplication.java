/*
 * Holds process-wide state for the app. onCreate stores the instance in a static field and opens
 * the private preferences file "config", and every property read and write goes through that file.
 * A login is saved and rebuilt as five separate string properties, and the update check and push
 * consent are properties too. startSingleLocation asks the best enabled provider for one fix.
 * sendLocation turns that fix, or its absence, into one broadcast whose five extras start empty
 * and are overwritten only with what the fix and reverse geocoding give.
 */
package com.sollevik.dxtt.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.sollevik.dxtt.bean.User;
import com.sollevik.dxtt.content.Content;
import com.sollevik.dxtt.jpush.ExampleUtil;

import java.util.List;
import java.util.Locale;

public class MyApplication extends Application {

    /**
     * Set only in onCreate, so getContext returns null if it is called before the Application has
     * been created.
     */
    private static MyApplication context;
    private SharedPreferences properties;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Must run before any getProperty or setProperty call, since both dereference this field.
        properties = getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The stored value, or null when it was never set.
     */
    public String getProperty(String key) {
        return properties.getString(key, null);
    }

    public void setProperty(String key, String value) {
        // commit writes synchronously on the calling thread; putString with a null value removes
        // the key instead of storing anything.
        properties.edit().putString(key, value).commit();
    }

    /**
     * Whether the app looks for a newer version; on unless the property "checkup" says "false".
     */
    public boolean isCheckUp() {
        return !"false".equals(getProperty("checkup"));
    }

    public boolean isNetworkConnected() {
        return ExampleUtil.isConnected(this);
    }

    /**
     * Fields that were never saved come back as null, so the User is never null itself but may
     * hold only nulls.
     */
    public User getLoginInfo() {
        User user = new User();
        user.setId(getProperty("user.id"));
        user.setTelphone(getProperty("user.telphone"));
        user.setPwd(getProperty("user.pwd"));
        user.setFace(getProperty("user.face"));
        user.setUsername(getProperty("user.username"));
        return user;
    }

    /**
     * Each field is written with its own commit, five writes in all, and a null field removes its
     * key.
     */
    public void saveLoginInfo(User user) {
        setProperty("user.id", user.getId());
        setProperty("user.telphone", user.getTelphone());
        setProperty("user.pwd", user.getPwd());
        setProperty("user.face", user.getFace());
        setProperty("user.username", user.getUsername());
    }

    /**
     * The user's consent to push: recorded before the push client starts.
     */
    public void initsdk() {
        setProperty("pushconsent", "true");
    }

    /**
     * Takes one location fix and broadcasts Content.LOCATION_BCR with its address, province, city,
     * longitude and altitude; empty values when no fix can be had.
     */
    public void startSingleLocation() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // An empty Criteria with enabledOnly true yields some enabled provider, or null when none
        // is enabled.
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            sendLocation(null);
            return;
        }
        try {
            // Callbacks run on the main looper, so sendLocation and its geocoder lookup run on the
            // main thread.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    sendLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // A provider switched off before the fix arrives still yields one broadcast,
                    // with empty values.
                    sendLocation(null);
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Thrown when location permission is missing; the caller still receives a broadcast
            // with empty values.
            sendLocation(null);
        }
    }

    private void sendLocation(Location location) {
        // All five keys are put first as empty strings, so a receiver finds every key whether or
        // not a fix or an address was found.
        Intent intent = new Intent(Content.LOCATION_BCR);
        intent.putExtra("address", "");
        intent.putExtra("province", "");
        intent.putExtra("city", "");
        intent.putExtra("longitude", "");
        intent.putExtra("altitude", "");
        if (location != null) {
            // Coordinates go in as text, e.g. a longitude of 116.4 becomes "116.4"; latitude is
            // used only for the geocoder lookup.
            intent.putExtra("longitude", "" + location.getLongitude());
            intent.putExtra("altitude", "" + location.getAltitude());
            try {
                // Asks for at most one address in the Chinese locale; province and city come from
                // its admin area and locality, which may be null.
                List<Address> addresses = new Geocoder(this, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    intent.putExtra("address", address.getAddressLine(0));
                    intent.putExtra("province", address.getAdminArea());
                    intent.putExtra("city", address.getLocality());
                }
            } catch (Exception e) {
                // A geocoder failure, such as an IOException with no network, leaves the address
                // fields empty while the coordinates are still sent.
                e.printStackTrace();
            }
        }
        sendBroadcast(intent);
    }
}
