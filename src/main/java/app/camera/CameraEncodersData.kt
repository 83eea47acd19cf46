/*
 * Describes one video encoder; the three flags sit outside the constructor, so equals, hashCode,
 * toString and copy ignore them.
 */
package app.camera

data class CameraEncodersData(
    val name: String?,
    val supportedTypes: List<String>?
) {
    var vendor: Boolean? = null
    var softwareOnly: Boolean? = null
    var hardwareAccelerated: Boolean? = null
}
