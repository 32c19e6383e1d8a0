package app.location;

/**
 * Deprecated API marker, the type of LocationServices.SETTINGS_API. It declares no methods.
 */
public interface SettingsApi {
}
