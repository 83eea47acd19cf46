package app.core2

import android.content.Context

/**
 * Media3's default data source factory that R8 merged into TaggedHolder (the application context
 * and its base data source factory), split out as it stood there. No file builds it; it stands on
 * copies of media3 internals that are not built, so it stays listed.
 */
class DefaultDataSourceFactory(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
) : Y2.e_2 {

    constructor(context: Context) : this(8, context.applicationContext, N3.f_2(2))

    override fun f(): Y2.f_2 {
        val dataSource = (this.secondary as N3.f_2).f()
        return Y2.l_2(this.primary as Context, dataSource)
    }
}
