package app.security4

import android.graphics.Bitmap
import android.view.Surface
import androidx.media3.common.VideoFrameProcessingException
import app.callbacks.BitmapCallback
import app.crypto.PrimitiveFactory
import app.database.DatabaseBase
import app.keys.KotlinClassRef
import app.media.ComponentContainer
import app.media.FrameHandler
import app.media.FrameListener
import app.media.FrameProcessor
import app.media.VideoFormat
import app.storage.framework.SqliteStatement
import app.transfers.history.TaskInvoker
import app.transition.AnimatedTransition
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.a_2
import com.google.crypto.tink.shaded.protobuf.h
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * lock, cache and database hold different types depending on which constructor ran. Each member
 * casts them to what its own constructor stored, so using a member from another setup throws
 * ClassCastException.
 */
abstract class AbstractDatabaseAdapter : FrameProcessor {
    /**
     * Statement sharing: lock records whether the lazily compiled cached statement is currently
     * handed out.
     */
    constructor(database: DatabaseBase) {
        this.database = database
        this.lock = AtomicBoolean(false)
        this.cache = lazy(TaskInvoker(this, 27))
    }

    constructor() {
        this.lock = floatArrayOf(0f, 0f)
        this.cache = intArrayOf(0)
    }

    // Reuses the cached statement when it is free, otherwise compiles a new one
    open val statement: SqliteStatement
        get() {
            (database as DatabaseBase).assertNotMainThread()
            // Only one caller at a time gets the cached statement. Concurrent callers get a
            // freshly compiled one that is never reused.
            return if ((lock as AtomicBoolean).compareAndSet(false, true)) {
                (cache as Lazy<*>).value as SqliteStatement
            } else {
                compileStatement()
            }
        }

    open fun compileStatement(): SqliteStatement {
        val sql = createSql()
        val db = database as DatabaseBase
        db.assertNotMainThread()
        db.assertNotSuspendingTransaction()
        // Needs the writable database, and must not run on the main thread or inside a suspending
        // transaction.
        return db.getOpenHelper().getWritableDatabase().compileStatement(sql)
    }

    /**
     * Only the cached statement frees the lock. Passing any other statement changes nothing.
     */
    open fun releaseStatement(statement: SqliteStatement) {
        if (statement === (cache as Lazy<*>).value) {
            (lock as AtomicBoolean).set(false)
        }
    }

    abstract fun createSql(): String

    @Throws(VideoFrameProcessingException::class)
    open fun flushPending() {
        // Holding lock keeps the read of cache and the submit together.
        synchronized(lock) {
            val pending = cache as FrameListener?
            if (pending != null) {
                (database as ComponentContainer).submitWithPriority(pending)
            }
        }
    }

    open fun onFrame() {
    }

    val lock: Any
    var cache: Any? = null
    var database: Any? = null

    /**
     * Frame-processing setup: database holds the container and lock is a plain monitor for
     * flushPending.
     */
    constructor(container: ComponentContainer) {
        database = container
        lock = Any()
    }

    override fun onNewFormat() {
        val listener = FrameListener(this, 5)
        (database as ComponentContainer).submit(listener)
    }

    open fun registerTransition(transition: AnimatedTransition?) {
    }

    abstract val type: Int

    abstract val name: String

    open fun animate(transition: AnimatedTransition?) {
        throw UnsupportedOperationException()
    }

    open val surface: Surface
        get() {
            throw UnsupportedOperationException()
        }

    open fun drawBitmap(bitmap: Bitmap, transition: AnimatedTransition?, callback: BitmapCallback?) {
        throw UnsupportedOperationException()
    }

    open fun setTimestamp(index: Int, timestamp: Long) {
        throw UnsupportedOperationException()
    }

    open fun setFormat(format: VideoFormat?) {
        throw UnsupportedOperationException()
    }

    /**
     * Key manager setup: cache maps each primitive class to its factory. lock holds the first
     * factory's class, or Void when no factories are given.
     */
    constructor(primitiveClass: Class<*>, vararg factories: PrimitiveFactory) {
        database = primitiveClass
        val tmp = HashMap<Class<*>, PrimitiveFactory>()
        for (factory in factories) {
            val pClass = factory.primitiveClass
            // Each primitive class may have only one factory.
            if (tmp.containsKey(pClass)) {
                throw IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive ${pClass.canonicalName}")
            }
            tmp[pClass] = factory
        }
        this.lock = if (factories.isNotEmpty()) factories[0].primitiveClass else Void::class.java
        this.cache = Collections.unmodifiableMap(tmp)
    }

    @Throws(GeneralSecurityException::class)
    open fun getPrimitive(key: a_2, primitiveClass: Class<*>): Any {
        // Throws for any class no factory was registered for.
        val factory = (cache as Map<*, *>)[primitiveClass] as PrimitiveFactory?
            ?: throw IllegalArgumentException("Requested primitive class ${primitiveClass.canonicalName} not supported.")
        return factory.create(key)
    }

    @Throws(GeneralSecurityException::class)
    abstract fun validateKey(key: a_2)
    abstract fun getKeyTypeFactory(): KeyTypeFactory
    abstract fun getSerializer(): KotlinClassRef
    @Throws(InvalidProtocolBufferException::class)
    abstract fun parseKey(serialized: h): a_2
    abstract fun release()
    abstract fun setFrameHandler(handler: FrameHandler)
    abstract fun finish()
}
