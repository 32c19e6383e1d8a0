package app.location;

import com.google.android.gms.common.Feature;

/**
 * Features the location service must advertise for a call to be sent to it.
 */
final class LocationFeatures {
    static final Feature CURRENT_LOCATION = new Feature("get_current_location", 2);
}
