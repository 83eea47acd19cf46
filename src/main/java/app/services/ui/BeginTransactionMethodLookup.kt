package app.services.ui

import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import app.sqlite.ReflectionHolder

/**
 * androidx.sqlite's hidden SQLiteSession.beginTransaction lookup (the framework database's
 * reflective transaction start) that R8 merged into ServiceFactory as kind 5, split out as it
 * stood there; no project file builds that kind, so it stays listed.
 */
internal class BeginTransactionMethodLookup : () -> Any? {
    override fun invoke(): Any? {
        // Depends on ReflectionHolder having resolved getThreadSession; if that is null the
        // chain yields null without throwing, and a lookup failure is also reduced to null.
        return try {
            val sqliteThreadSessionMethod = ReflectionHolder.sqliteThreadSessionMethod
            // The parameter list must match the hidden method exactly, since getDeclaredMethod
            // fails on any mismatch in order or types.
            sqliteThreadSessionMethod?.returnType?.getDeclaredMethod(
                "beginTransaction",
                Int::class.java,
                SQLiteTransactionListener::class.java,
                Int::class.java,
                CancellationSignal::class.java
            )
        } catch (e: Throwable) {
            null
        }
    }
}
