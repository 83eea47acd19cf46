/*
 * Passes fragment results and task failures to one callback. kind chooses which result key is read
 * and which type is accepted.
 */
package app.result2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.alert.ParcelableBase
import app.model8.ParcelableModel
import app.parcel10.PrivoZoResult
import app.parcel2.ParcelableState
import app.coroutine.resume.Utils as BundleValues
import com.google.android.gms.tasks.OnFailureListener as FailureCallback
import helpers.Strings
import transfer.navigation.ScreenResult

/**
 * kind picks the result key and expected type; any value other than 0 to 3 falls back to the
 * PrivoZo key.
 */
class ResultCallback(@JvmField val kind: Int, @JvmField val callback: (Any?) -> Unit) : FragmentResultListener, FailureCallback {
	override fun onFragmentResult(requestKey: String, result: Bundle) {
		// Kinds 0, 2, 3 and the fallback call the callback only when the value has the expected
		// type; any other value is dropped.
		return when (kind) {
			0 -> {
				val value = Strings.parcelableResult(requestKey, "<unused var>", result, "bundle", "AbstractSmsRedesignDialog#resultKey")
				if (value is ParcelableState) {
					callback(value)
				}
				Unit
			}

			1 -> {
				// Kind 1 casts without checking: a null value is passed on, and a value of another
				// type throws instead of being dropped.
				val input = Strings.parcelableResult(requestKey, "key", result, "bundle", "alert_result") as ParcelableBase?
				callback(input)
				Unit
			}

			2 -> {
				val value = Strings.parcelableResult(requestKey, "<unused var>", result, "bundle", "SmsProcess#resultKey")
				if (value is ParcelableModel) {
					callback(value)
				}
				Unit
			}

			3 -> {
				// Only kind 3 reads its value through BundleValues; every other kind uses
				// Strings.parcelableResult.
				val value = BundleValues.getBundleValue(requestKey, "<unused var>", result, "bundle", "FaceCheckFragment#faceCheckResult")
				if (value is ScreenResult) {
					callback(value)
				}
				Unit
			}

			else -> {
				val value = Strings.parcelableResult(requestKey, "<unused var>", result, "bundle", "PrivoZo#resultKey")
				if (value is PrivoZoResult) {
					callback(value)
				}
				Unit
			}
		}
	}

	/**
	 * Failures reach the same callback as results, so the callback must tell an Exception apart
	 * from a result value.
	 */
	override fun onFailure(e: Exception) {
		return callback(e)
	}
}
