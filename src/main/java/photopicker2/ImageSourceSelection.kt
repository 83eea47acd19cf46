/*
 * A picker input that carries a capture source and an optional list of URIs.
 */
package photopicker2

import android.net.Uri
import app.picker.CaptureSource

class ImageSourceSelection(val imageSource: CaptureSource, val list: List<Uri>?): PickerInput
