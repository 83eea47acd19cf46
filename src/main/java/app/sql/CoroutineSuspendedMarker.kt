package app.sql

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule
import app.task3.DetailsBase
import app.deferred2.Cancellable
import app.sheet.EventDeleter
import view.AnimationCallbacks
import app.transfer.model2.ActionModel
import app.international.ui.ActionUiModel
import app.scenario4.ScenarioDependencies
import validation.FieldType
import validation.CardValidateResponseSerializers
import mapping.RowMapper
import androidx.sqlite.SQLiteConnection as ComposeScope
import androidx.sqlite.SQLiteStatement as DatabaseStatement
import text.AnnotatedText
import text.AttributeChangeListener
import text.ResultItem
import text.UrlAnnotation
import java.lang.reflect.InvocationTargetException

/**
 * Base for insert helpers: a subclass supplies the SQL text and how one object binds to it.
 */
abstract class CoroutineSuspendedMarker : AnimationCallbacks {

    companion object {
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
            // Runs on the UI thread; if the fragment has no activity, nothing is posted and the
            // result is dropped.
            fragment.activity?.runOnUiThread(DetailsBase(12, fragment, requestKey, result))
        }

        @JvmStatic
        fun setFragmentResultListener(fragment: Fragment, requestKey: String, listener: Function2<*, *, *>) {
            fragment.activity?.runOnUiThread(DetailsBase(13, fragment, requestKey, listener))
        }

        @JvmStatic
        fun loadGlideModule(className: String): OkHttpGlideModule {
            // Needs a public no-argument constructor. Every reflective failure is rethrown with
            // the class name attached.
            val clazz: Class<*> = try {
                Class.forName(className)
            } catch (e1: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e1)
            }
            val instance: Any = try {
                clazz.getDeclaredConstructor().newInstance()
            } catch (e1: InstantiationException) {
                // newInstantiationError returns Nothing, so each catch branch still types as Any
                // for the try expression.
                newInstantiationError(clazz, e1)
            } catch (e1: IllegalAccessException) {
                newInstantiationError(clazz, e1)
            } catch (e1: NoSuchMethodException) {
                newInstantiationError(clazz, e1)
            } catch (e1: InvocationTargetException) {
                newInstantiationError(clazz, e1)
            }
            // Checked only after construction, so a class of the wrong type still runs its
            // constructor before this throws.
            if (instance !is OkHttpGlideModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $instance")
            }
            return instance
        }

        @JvmStatic
        fun newInstantiationError(clazz: Class<*>, e1: ReflectiveOperationException): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e1)
        }

        @JvmStatic
        fun containsSpanMatch(annotatedText: AnnotatedText): Boolean {
            // Checks against the whole text, from 0 to its length, not a sub-range.
            val currentSpan = annotatedText.text.length

            val currentItems: List<ResultItem>? = annotatedText.items
            // Null items mean no annotations, so the result is false.
            if (currentItems != null) {
                for (next in currentItems) {
                    if (next.annotation is UrlAnnotation &&
                        AttributeChangeListener.overlaps(0, currentSpan, next.start, next.end)
                    ) {
                        return true
                    }
                }
            }

            return false
        }

        @JvmStatic
        fun toUiModels(list: List<ActionModel>?): List<ActionUiModel> {
            // A null list gives an empty list, never null.
            return list?.map { ActionUiModel(it.label, it.url, it.actionType) } ?: emptyList()
        }

        @JvmStatic
        fun checkArgument(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                // toString() turns a null message into the text "null". checkState passes null
                // through as is.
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

    override fun onAnimationEnd() {
    }

    override fun onAnimationStart() {
    }

    /**
     * One statement is prepared for the whole array and closed by use even if a bind or step
     * throws.
     */
    open fun insertAll(sQLiteConnection: ComposeScope, objArr: Array<Any?>?) {
        if (objArr == null) {
            return
        }
        sQLiteConnection.prepare(getSql()).use { value ->
            for (objArr2 in objArr) {
                // Null entries are skipped without touching the statement.
                if (objArr2 != null) {
                    bindValues(value, objArr2)
                    value.step()
                    // The statement is reset after each step so the next object can bind and run
                    // again.
                    value.reset()
                }
            }
        }
    }

    /**
     * Returns -1 for a null object, or when the insert changed no row.
     */
    open fun insertAndGetId(sQLiteConnection: ComposeScope, obj: Any?): Long {
        var returnId: Long = -1
        if (obj == null) {
            return -1
        }
        sQLiteConnection.prepare(getSql()).use { value ->
            bindValues(value, obj)
            value.step()
        }
        // Only read the row id when the insert actually changed a row
        if (EventDeleter.changeCount(sQLiteConnection) != 0) {
            sQLiteConnection.prepare("SELECT last_insert_rowid()").use { prepareLastInsertRowSqlite ->
                prepareLastInsertRowSqlite.step()
                returnId = prepareLastInsertRowSqlite.getLong(0)
            }
        }
        return returnId
    }
}
