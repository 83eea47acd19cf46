/*
 * Combines a base for SQLite insert helpers with a companion of shared static helpers. Subclasses
 * supply getSql and bindValues; insertAll and insertAndGetId prepare that SQL on a caller-supplied
 * connection, bind each object and step it, closing the statement through use. The companion adds
 * precondition checks that throw standard exceptions, fragment-result helpers that post
 * DetailsBase work to the activity's UI thread, and nullable static slots for shared dependencies.
 * The empty animation callbacks let the class stand as a ViewPropertyAnimatorListener without
 * reacting to animations.
 */
package app.sql

import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import app.task3.DetailsBase
import app.deferred2.Cancellable
import app.sheet.EventDeleter
import androidx.core.view.ViewPropertyAnimatorListener as AnimationCallbacks
import app.transfer.model2.ActionModel
import app.actions.ActionMappers
import app.international.ui.ActionUiModel
import app.scenario4.ScenarioDependencies
import validation.FieldType
import validation.CardValidateResponseSerializers
import mapping.RowMapper
import androidx.sqlite.SQLiteConnection as ComposeScope
import androidx.sqlite.SQLiteStatement as DatabaseStatement

abstract class CoroutineSuspendedMarker : AnimationCallbacks {

    companion object {
        /**
         * These static slots start null and are public vars, so any code can set or clear them and
         * readers must expect null.
         */
        @JvmField
        var connectionFactory: ScenarioDependencies? = null

        @JvmField
        var cursorFactory: CardValidateResponseSerializers? = null

        @JvmField
        var valueConverter: FieldType? = null

        @JvmField
        var rowMapper: RowMapper? = null

        @JvmStatic
        fun newDefaultCollector(): Cancellable {
            return Cancellable()
        }

        @JvmStatic
        fun setFragmentResult(fragment: Fragment, requestKey: String, result: Parcelable) {
            // If the fragment has no activity, the ?. call skips the post and the result is
            // dropped without any error.
            fragment.activity?.runOnUiThread(DetailsBase(12, fragment, requestKey, result))
        }

        @JvmStatic
        fun setFragmentResultListener(fragment: Fragment, requestKey: String, listener: Function2<*, *, *>) {
            fragment.activity?.runOnUiThread(DetailsBase(13, fragment, requestKey, listener))
        }

        @JvmStatic
        fun toUiModels(list: List<ActionModel>?): List<ActionUiModel> {
            // A null list maps to an empty list rather than null, so callers never get null back.
            return list?.let(ActionMappers::toUiActions) ?: emptyList()
        }

        @JvmStatic
        fun checkArgument(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                // toString turns a null message into the text "null", unlike checkState, which
                // passes a null message through unchanged.
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkState(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(errorMessage)
            }
        }

        /**
         * Bounds are inclusive: with lower 0 and upper 3, a value of 3 passes and 4 throws the
         * too-high message naming valueName.
         */
        @JvmStatic
        fun checkRange(value: Int, lower: Int, valueName: String, upper: Int) {
            if (value < lower) {
                throw IllegalArgumentException("$valueName is out of range of [$lower, $upper] (too low)")
            } else if (value > upper) {
                throw IllegalArgumentException("$valueName is out of range of [$lower, $upper] (too high)")
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage.toString())
            }
        }
    }

    abstract fun getSql(): String

    abstract fun bindValues(sQLiteStatement: DatabaseStatement, o: Any)

    override fun onAnimationEnd(view: View) {
    }

    override fun onAnimationStart(view: View) {
    }

    open fun insertAll(sQLiteConnection: ComposeScope, objArr: Array<Any?>?) {
        if (objArr == null) {
            return
        }
        sQLiteConnection.prepare(getSql()).use { value ->
            for (objArr2 in objArr) {
                if (objArr2 != null) {
                    bindValues(value, objArr2)
                    value.step()
                    // reset lets the one prepared statement run again for the next element; null
                    // elements are skipped without binding or stepping.
                    value.reset()
                }
            }
        }
    }

    open fun insertAndGetId(sQLiteConnection: ComposeScope, obj: Any?): Long {
        var returnId: Long = -1
        // A null object and an insert that changed no row both yield -1.
        if (obj == null) {
            return -1
        }
        sQLiteConnection.prepare(getSql()).use { value ->
            bindValues(value, obj)
            value.step()
        }
        // Only read the row id when the insert actually changed a row
        if (EventDeleter.changeCount(sQLiteConnection) != 0) {
            // last_insert_rowid reports the rowid of the latest successful insert on this
            // connection, read after the insert statement has already been closed.
            sQLiteConnection.prepare("SELECT last_insert_rowid()").use { prepareLastInsertRowSqlite ->
                prepareLastInsertRowSqlite.step()
                returnId = prepareLastInsertRowSqlite.getLong(0)
            }
        }
        return returnId
    }
}
