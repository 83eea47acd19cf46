package app.image

/**
 * The SwitchField styleable (index 0: its label) under the name SwitchField reads its styled attributes by.
 */
val SwitchFieldAttrs: IntArray
    get() = Styleables.SwitchField
