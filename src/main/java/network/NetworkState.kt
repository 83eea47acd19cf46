package network

/**
 * Whether the device is online now; app.pincode.SizeBoundedCache picks its retry delay and max
 * age by it.
 */
interface NetworkState {
    fun isConnected(): Boolean
}
