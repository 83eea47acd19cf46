package kz.garroro.mobile.common

/**
 * The app's log, tagged with its owner's class name (or the given tag), written to the Android log.
 */
class Log(owner: Any) {

    private val tag: String = owner as? String ?: owner.javaClass.simpleName.ifEmpty { owner.javaClass.name }

    fun info(message: Any?) {
        android.util.Log.i(tag, message.toString())
    }

    fun info(message: () -> Any?) = info(message())

    /** A debug-level line (android.util.Log.d), as the mini-app event uploader writes its counts. */
    fun debug(message: Any?) {
        android.util.Log.d(tag, message.toString())
    }

    /** [debug] under the name the aws event uploader writes its counts by (the mini-app uploader's debug line). */
    fun onValue(message: String) = debug(message)

    /**
     * [info] with a message built only when written, under the name the aws event uploader logs its
     * upload start by (the mini-app uploader's info line).
     */
    fun schedule(message: () -> Any?) = info(message)

    fun warn(message: String, error: Throwable? = null) {
        android.util.Log.w(tag, message, error)
    }

    fun error(error: Throwable) {
        android.util.Log.e(tag, error.message, error)
    }
}
