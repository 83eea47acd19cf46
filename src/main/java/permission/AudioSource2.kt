package permission

/**
 * A permission the app's permission screens, banners and checkers ask about. One enum under
 * several names (`audio.`, `app.audio.`, `permissions.`, `permissiontype.`, `permissiontypes.`
 * are typealiases to it). Its constant names are what the server sends under "permission" and
 * what parcels write (`name`/`valueOf`).
 *
 * The first five keep the ordinals their callers switch on: MICROPHONE 0 (the microphone switch
 * maps), PUSH_NOTIFICATIONS 1 ("notifications"), FSI 2 (full-screen intents), CALLS 3
 * ("audio_call": microphone plus full-screen intents), LOCATION 4 (fine or coarse location).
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
    CONTACTS("android.permission.READ_CONTACTS", null);

    /** The same runtime permission name, as some checkers call it. */
    val androidPermission: String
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
