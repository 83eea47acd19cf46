package permission

/**
 * A permission the app's permission screens, banners and checkers ask about. One enum under
 * several names (`audio.`, `app.audio.`, `permissions.`, `permissiontype.`, `permissiontypes.`
 * and `devicepermission.Permission` are typealiases to it). Its constant names are what the server sends under "permission" and
 * what parcels write (`name`/`valueOf`).
 *
 * The first five keep the ordinals their callers switch on: MICROPHONE 0 (the microphone switch
 * maps), PUSH_NOTIFICATIONS 1 ("notifications"), FSI 2 (full-screen intents), CALLS 3
 * ("audio_call": microphone plus full-screen intents), LOCATION 4 (fine or coarse location).
 *
 * CAMERA and OVERLAY (drawing over other apps, for taking a call in the background) are the
 * permission screen's own items (PermissionsEventHandler).
 *
 * [manifestName] is the runtime permission a plain check asks for; [minApiLevel] is the first API
 * level where the permission is asked at all (null: every level).
 */
enum class AudioSource2(val manifestName: String, val minApiLevel: Int?) {
    MICROPHONE("android.permission.RECORD_AUDIO", null),
    PUSH_NOTIFICATIONS("android.permission.POST_NOTIFICATIONS", 33),
    FSI("android.permission.USE_FULL_SCREEN_INTENT", 34),
    CALLS("android.permission.RECORD_AUDIO", null),
    LOCATION("android.permission.ACCESS_COARSE_LOCATION", null),
    LOCATION_FINE("android.permission.ACCESS_FINE_LOCATION", null),
    LOCATION_COARSE("android.permission.ACCESS_COARSE_LOCATION", null),
    CONTACTS("android.permission.READ_CONTACTS", null),
    CAMERA("android.permission.CAMERA", null),
    OVERLAY("android.permission.SYSTEM_ALERT_WINDOW", null);

    /** The same runtime permission name, as some checkers call it. */
    val androidPermission: String
        get() = manifestName

    /** The same runtime permission name, as the permission screen's handler asks the requester for it. */
    val systemName: String
        get() = manifestName

    companion object {
        /** The push-notifications permission under the names other callers use. */
        @JvmField
        val PUSH: AudioSource2 = PUSH_NOTIFICATIONS

        @JvmField
        val NOTIFICATIONS: AudioSource2 = PUSH_NOTIFICATIONS

        /** The full-screen-intent permission under its manifest-style name. */
        @JvmField
        val USE_FULL_SCREEN_INTENT: AudioSource2 = FSI
    }
}
