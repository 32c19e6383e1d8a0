package location;

import app.location.ApiClientCallbacks;

/**
 * Adds no members, so all behaviour comes from ApiClientCallbacks itself.
 */
public final class EmptyApiClientCallbacks implements ApiClientCallbacks {
}
