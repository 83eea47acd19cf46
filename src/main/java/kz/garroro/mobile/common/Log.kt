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

    fun warn(message: String, error: Throwable? = null) {
        android.util.Log.w(tag, message, error)
    }

    fun error(error: Throwable) {
        android.util.Log.e(tag, error.message, error)
    }
}
