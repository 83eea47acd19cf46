package kz.garroro.mobile.start

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's part of ML Kit's bundled barcode scanner: its native decoder (libbarhopper_v3) is built for Android's
 * ABIs only, so on this host it does not load. Loading it fails here as ML Kit reports a decoder it cannot create
 * (no native pointer), its scanner's task fails, and the app's Processor falls back to ZXing on the same frame.
 * Registered for every test in robolectric.properties.
 */
@Implements(className = "com.google.android.libraries.barhopper.BarhopperV3", isInAndroidSdk = false)
class ShadowBarhopperV3 {
    @Implementation
    protected fun __constructor__() {
    }

    @Implementation
    protected fun createNative(): Long = 0
}
