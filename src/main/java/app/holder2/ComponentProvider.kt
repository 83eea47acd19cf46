package app.holder2

/**
 * The Play services component provider (zza) that R8 merged into PayloadHolder (builds its
 * component from another provider, the settings provider and the application context), split out
 * as it stood there. No project file builds it, so it stays listed.
 */
class ComponentProvider(@JvmField val kind: Int, @JvmField var primary: Any?, @JvmField var tertiary: Any?, @JvmField var secondary: Any?) : r8.c_2<Any> {

    override fun zza(): Any {
        val inner = (primary as r8.c_2<*>).zza()
        val settings = (tertiary as r8.c_2<*>).zza() as q8.c_2
        val context = ((secondary as cF.c_2).c as androidx.emoji2.text.j_2).c
        return q8.d_2(inner as q8.i_2, settings, context)
    }
}
