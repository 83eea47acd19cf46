/*
 * Turns a Play services Task into a DeferredResult. A task that has already finished resolves or
 * rejects at once. A pending task is bridged through a DeferrableResult that a completion listener
 * settles later. Every rejection carries a SYSTEM AsyncError.
 */
@file:JvmName("Task_asDeferredKt")

package kz.garroro.mobile.util.mlkit

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved

/**
 * Converts [Task] to [DeferredResult]
 * @return [DeferredResult]
 */
internal inline fun <T : Any> Task<T>.asDeferred(): DeferredResult<T> {
    return try {
        // Reading result on an unfinished task throws, which sends control to the generic catch
        // below; a finished task whose result is null is rejected.
        if (result == null) {
            DeferredResult.rejected(AsyncError(AsyncErrorType.SYSTEM))
        } else {
            DeferredResult.resolved(result!!)
        }
    } catch (e: RuntimeExecutionException) {
        Log(this).error(Exception("Errors in the detection of face in asDeferred(): ${e.message}", e))
        DeferredResult.rejected(AsyncError(AsyncErrorType.SYSTEM))
    } catch (e: Exception) {
        Log(this).error(Exception("Errors in the detection of face in asDeferred(): ${e.message}", e))
        // Result is not available yet: wait for the task to complete
        val defResult = DeferrableResult<T>()
        // When the task completes, a failure or a null result makes task.result!! throw, and the
        // catch turns that into a rejection.
        addOnCompleteListener(object : OnCompleteListener<T> {
            override fun onComplete(task: Task<T>) {
                try {
                    defResult.resolve(task.result!!)
                } catch (e: Exception) {
                    defResult.reject(AsyncError(AsyncErrorType.SYSTEM))
                }
            }
        })
        // This is returned before completion, so callers see the outcome only through this
        // deferred.
        defResult.deferred
    }
}
