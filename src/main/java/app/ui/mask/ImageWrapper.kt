package app.ui.mask

/**
 * Holds one image handed between steps of a scan job: the camera frame job wraps the ML Kit
 * InputImage made from an ImageProxy and reads it back as [image] (its users cast it to the type
 * they put in).
 */
class ImageWrapper(val image: Any?)
