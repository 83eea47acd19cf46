package app.bitmap

/**
 * The outcome of an image pick or crop delivered to the screen that asked for it; a decoded
 * bitmap is [BitmapResult].
 */
abstract class ImageResult
