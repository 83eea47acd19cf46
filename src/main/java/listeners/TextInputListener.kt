package listeners

/** Told each text a field's input enters (CallbackHandler kind 6, FieldBinder's text input). */
fun interface TextInputListener {
    fun onInput(text: String)
}
