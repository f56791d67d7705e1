package tsou.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Keeps the last position that the network and GPS providers report. Until one reports, both
 * stay 0.
 */
public class Gps implements LocationListener {
	private static final String TAG = "Gps";
	
	public static double sLatitude = 0;
	public static double sLongitude = 0;
	
	public static void start(Context context) {
		Gps gps = new Gps();
		LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			// A provider that the device lacks, or a location permission not granted, leaves
			// that provider out.
			try {
				Location last = lm.getLastKnownLocation(provider);
				if (last != null) {
					gps.onLocationChanged(last);
				}
				lm.requestLocationUpdates(provider, 60000, 100, gps);
			} catch (RuntimeException e) {
				Log.v(TAG, provider + ": " + e);
			}
		}
	}
	
	@Override
	public void onLocationChanged(Location location) {
		sLatitude = location.getLatitude();
		sLongitude = location.getLongitude();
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
}
