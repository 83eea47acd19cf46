package app.webrtc

import android.content.Context
import android.os.PowerManager
import app.state3.WakeLockMode

/**
 * Holds the proximity wake lock of a call: while the call runs (IN_CALL) and its screen is in
 * front, the screen goes off when the phone is held to the ear, so the cheek presses no buttons.
 * While the user looks at the screen (INTERACTIVE) or the app is in the background, the lock is
 * not held.
 */
class CallWakeLockController(context: Context) {

    private val powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager

    private var proximityLock: PowerManager.WakeLock? = null

    private var mode: WakeLockMode? = null

    /** Set when the app goes to the background or comes back; [updateWakeLock] reads it. */
    @Volatile
    var isInBackground: Boolean = false

    /** Creates the lock for a new call, where the device supports it; nothing is held yet. */
    @Synchronized
    fun initLocks() {
        if (proximityLock == null &&
            powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)
        ) {
            proximityLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG)
                .apply { setReferenceCounted(false) }
        }
        mode = null
        updateWakeLock()
    }

    fun onCallStateChanged(mode: WakeLockMode) {
        this.mode = mode
        updateWakeLock()
    }

    /** Holds the lock in IN_CALL with the app in front, and lets it go otherwise. */
    @Synchronized
    fun updateWakeLock() {
        val lock = proximityLock ?: return
        val needed = mode == WakeLockMode.IN_CALL && !isInBackground
        if (needed && !lock.isHeld) {
            lock.acquire()
        } else if (!needed && lock.isHeld) {
            // Waits for the phone to move away from the ear before the screen comes back.
            lock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY)
        }
    }

    /** Lets the lock go at the end of a call (as [KeepAliveGateway.dispose] stops the keep-alive). */
    @Synchronized
    fun dispose() {
        mode = null
        updateWakeLock()
        proximityLock = null
    }

    private companion object {
        const val TAG = "app:call_proximity"
    }
}
