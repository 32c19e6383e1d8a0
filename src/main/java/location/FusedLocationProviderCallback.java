package location;

import android.os.IInterface;

public interface FusedLocationProviderCallback extends IInterface {
	/**
	 * The proxy sends this as code 2 with no arguments.
	 */
	void onLocationAvailability();

	/**
	 * Receives a {@link FusedLocationProviderResult}.
	 *
	 * @param fusedLocationProviderResult The result.
	 */
	void onLocationResult(FusedLocationProviderResult fusedLocationProviderResult);
}
