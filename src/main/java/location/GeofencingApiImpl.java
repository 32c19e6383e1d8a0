package location;

import app.location.GeofencingApi;

/**
 * Adds no members, so all behaviour comes from GeofencingApi itself.
 */
public final class GeofencingApiImpl implements GeofencingApi {
}
