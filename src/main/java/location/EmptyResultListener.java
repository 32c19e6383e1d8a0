package location;

import app.location.ResultListener;

/**
 * Adds no members, so all behaviour comes from ResultListener itself.
 */
public final class EmptyResultListener implements ResultListener {
}
