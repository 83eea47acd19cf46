/*
 * Holds two optional JSObject references, an index and a CaptureSource on top of
 * AttributeChangeListener.
 */
package payment.models

import app.json.JSObject
import app.picker.CaptureSource

class SourcedRecord(
    val leftRef: JSObject?,
    val index: Int,
    val source: CaptureSource,
    val rightRef: JSObject?
) : AttributeChangeListener()
