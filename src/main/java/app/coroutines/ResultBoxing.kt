package app.coroutines

/**
 * Boxes a completed suspend result the way Kotlin's own continuations do (Result.box-impl):
 * a Java continuation's invokeSuspend hands its completion a kotlin.Result holding the value,
 * while the suspension marker passes through unboxed. Java cannot call Result's boxing by name.
 */
object ResultBoxing {
    @JvmStatic
    fun box(value: Any?): Any = Result.success(value)
}
