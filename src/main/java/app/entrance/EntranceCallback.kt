package app.entrance

/**
 * Receives the value of a successful entrance result. app.di3.SwitchLambda (case 19) passes it
 * only the data of a Success; failures never reach it.
 */
fun interface EntranceCallback {
    fun invoke(value: Any?)
}
