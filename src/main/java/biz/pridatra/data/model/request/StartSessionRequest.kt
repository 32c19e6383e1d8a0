/*
 * Defines the JSON body that Gson builds to start a session: a required block of device details,
 * plus optional coordinates and an attribution identifier. Each property maps to its wire key
 * through @SerializedName, so renaming a Kotlin property leaves the JSON unchanged, while editing
 * an annotation changes what is sent. Nested classes become nested JSON objects, with the power
 * state sitting inside the device details.
 */
package biz.pridatra.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * The latitude, longitude and appsFlyerId fields are nullable, and by default Gson leaves null
 * fields out of the output instead of writing null, so a missing location drops both keys.
 */
data class StartSessionRequest(
    @SerializedName("device_details")
    val deviceDetails: DeviceDetails,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("appsflyer_id")
    val appsFlyerId: String?
) {
    /**
     * JSON keys are case-sensitive, so "Api_level" must keep its capital to produce the same key.
     * Times, storage and memory figures are Doubles and are written as JSON numbers. Every field
     * here is non-null and must be supplied when the object is built.
     */
    data class DeviceDetails(
        @SerializedName("android_id")
        val androidId: String,
        @SerializedName("Api_level")
        val apiLevel: Int,
        @SerializedName("base_os")
        val baseOs: String,
        @SerializedName("bootloader")
        val bootloader: String,
        @SerializedName("build_id")
        val buildId: String,
        @SerializedName("build_number")
        val buildNumber: String,
        @SerializedName("bundle_id")
        val bundleId: String,
        @SerializedName("carrier")
        val carrier: String,
        @SerializedName("device_fingerprint")
        val deviceFingerprint: String,
        @SerializedName("device_id")
        val deviceId: String,
        @SerializedName("device_name")
        val deviceName: String,
        @SerializedName("first_install_time")
        val firstInstallTime: Double,
        @SerializedName("flight_mode")
        val flightMode: Boolean,
        @SerializedName("font_scale")
        val fontScale: Float,
        @SerializedName("free_disk_storage")
        val freeDiskStorage: Double,
        @SerializedName("hardware")
        val hardware: String,
        @SerializedName("host")
        val host: String,
        @SerializedName("incremental")
        val incremental: String,
        @SerializedName("install_referrer")
        val installReferrer: String,
        @SerializedName("instance_id")
        val instanceId: String,
        @SerializedName("ip_address")
        val ipAddress: String,
        @SerializedName("last_update_time")
        val lastUpdateTime: Double,
        @SerializedName("mac_address")
        val macAddress: String,
        @SerializedName("notch")
        val notch: Boolean,
        @SerializedName("power_state")
        val powerState: PowerState,
        @SerializedName("readable_version")
        val readableVersion: String,
        @SerializedName("system_version")
        val systemVersion: String,
        @SerializedName("total_disk_capacity")
        val totalDiskCapacity: Double,
        @SerializedName("total_memory")
        val totalMemory: Double,
        @SerializedName("used_memory")
        val usedMemory: Double,
        @SerializedName("user_agent")
        val userAgent: String
    ) {
        // These keys are camelCase and match the property names, unlike the snake_case keys above.
        // They are written inside the "power_state" object.
        data class PowerState(
            @SerializedName("batteryLevel")
            val batteryLevel: Double,
            @SerializedName("batteryState")
            val batteryState: String,
            @SerializedName("lowPowerMode")
            val lowPowerMode: Boolean
        )
    }
}
