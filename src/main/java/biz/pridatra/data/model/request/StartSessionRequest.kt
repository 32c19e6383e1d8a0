package biz.pridatra.data.model.request

import dh.c_2

/**
 * Only location and the AppsFlyer ID are nullable, so a session can start without a location fix
 * or attribution ID, but device details are always required.
 */
data class StartSessionRequest(
    @c_2("device_details")
    val deviceDetails: DeviceDetails,
    @c_2("latitude")
    val latitude: Double?,
    @c_2("longitude")
    val longitude: Double?,
    @c_2("appsflyer_id")
    val appsFlyerId: String?
) {
    /**
     * Every field is non-null, so a caller must supply a value for each one even when the device
     * reports nothing.
     */
    data class DeviceDetails(
        @c_2("android_id")
        val androidId: String,
        @c_2("Api_level")
        val apiLevel: Int,
        @c_2("base_os")
        val baseOs: String,
        @c_2("bootloader")
        val bootloader: String,
        @c_2("build_id")
        val buildId: String,
        @c_2("build_number")
        val buildNumber: String,
        @c_2("bundle_id")
        val bundleId: String,
        @c_2("carrier")
        val carrier: String,
        @c_2("device_fingerprint")
        val deviceFingerprint: String,
        @c_2("device_id")
        val deviceId: String,
        @c_2("device_name")
        val deviceName: String,
        @c_2("first_install_time")
        val firstInstallTime: Double,
        @c_2("flight_mode")
        val flightMode: Boolean,
        @c_2("font_scale")
        val fontScale: Float,
        @c_2("free_disk_storage")
        val freeDiskStorage: Double,
        @c_2("hardware")
        val hardware: String,
        @c_2("host")
        val host: String,
        @c_2("incremental")
        val incremental: String,
        @c_2("install_referrer")
        val installReferrer: String,
        @c_2("instance_id")
        val instanceId: String,
        @c_2("ip_address")
        val ipAddress: String,
        @c_2("last_update_time")
        val lastUpdateTime: Double,
        @c_2("mac_address")
        val macAddress: String,
        @c_2("notch")
        val notch: Boolean,
        @c_2("power_state")
        val powerState: PowerState,
        @c_2("readable_version")
        val readableVersion: String,
        @c_2("system_version")
        val systemVersion: String,
        @c_2("total_disk_capacity")
        val totalDiskCapacity: Double,
        @c_2("total_memory")
        val totalMemory: Double,
        @c_2("used_memory")
        val usedMemory: Double,
        @c_2("user_agent")
        val userAgent: String
    ) {
        // Keys in this type are camelCase, unlike the snake_case keys elsewhere in the request, so
        // new fields here should follow that pattern.
        data class PowerState(
            @c_2("batteryLevel")
            val batteryLevel: Double,
            @c_2("batteryState")
            val batteryState: String,
            @c_2("lowPowerMode")
            val lowPowerMode: Boolean
        )
    }
}
