package location;

import androidx.annotation.VisibleForTesting;

import app.location.FusedLocationProviderApi;

/**
 * Adds no members beyond those of FusedLocationProviderApi.
 */
@VisibleForTesting
public final class FusedLocationProviderApiImpl implements FusedLocationProviderApi {
}
