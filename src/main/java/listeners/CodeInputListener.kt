package listeners

/** Told each code a field's code input enters (CallbackHandler kind 7, FieldBinder's code input). */
fun interface CodeInputListener {
    fun onInput(code: String)
}
