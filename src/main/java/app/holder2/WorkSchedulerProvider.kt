package app.holder2

import android.content.Context

/**
 * The datatransport work scheduler provider that R8 merged into PayloadHolder (the scheduler
 * from the context, event store and scheduler config providers), split out as it stood there.
 * No project file builds it, so it stays listed.
 */
class WorkSchedulerProvider(@JvmField val kind: Int, @JvmField var primary: Any?, @JvmField var tertiary: Any?, @JvmField var secondary: Any?) : K6.b_2<Any> {

    override fun get(): Any {
        val context = (primary as J0.e_2).c as Context
        val store = (tertiary as Ha.a_2<*>).get() as P6.d_2
        val config = (secondary as fa.b_2<*>).get() as O6.b_2
        return O6.d_2(context, store, config)
    }
}
