package fields

/**
 * Binds a field's input to its [listener]: a listeners.TextInputListener for a text input or a
 * listeners.CodeInputListener for a code input, each told what is entered (CallbackHandler kinds 6
 * and 7 cast it to the one of their input).
 */
class FieldBinder {
    var listener: Any? = null
}
