package location;

import app.location.SettingsApi;

/**
 * Adds no members, so all behaviour comes from SettingsApi itself.
 */
public final class SettingsApiImpl implements SettingsApi {
}
