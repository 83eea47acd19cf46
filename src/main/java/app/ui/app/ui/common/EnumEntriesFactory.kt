package app.ui.common


/** Kotlin's enum entries list of an enum's values, a copy of the library's internals moved out of JsonUtils' companion: no project file calls it. */
object EnumEntriesFactory {

    @JvmStatic
    fun enumEntriesOf(entries: Array<Enum<*>>): Pa.b_2 {
        return Pa.b_2(entries)
    }
}
