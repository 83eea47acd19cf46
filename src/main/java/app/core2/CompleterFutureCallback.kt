package app.core2

/**
 * The CameraX future callback that R8 merged into TaggedHolder (a failure or the initialized
 * CameraX handed to the CallbackToFutureAdapter completer), split out as it stood there. No file
 * builds it; it stands on copies of CameraX internals that are not built, so it stays listed.
 */
class CompleterFutureCallback(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) : F.c_2 {

    override fun onFailure(t: Throwable) {
        (this.primary as P1.h).d(t)
    }

    override fun onSuccess(result: Any?) {
        (this.primary as P1.h).b(this.secondary as z.p_2)
    }
}
