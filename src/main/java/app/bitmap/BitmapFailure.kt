package app.bitmap

/**
 * A crop that ends without a bitmap. [INSTANCE_B] is a crop that produced none; [INSTANCE_A] is
 * the crop screen left by any other action.
 */
class BitmapFailure private constructor() : ImageResult() {
    companion object {
        @JvmField
        val INSTANCE_A = BitmapFailure()

        @JvmField
        val INSTANCE_B = BitmapFailure()
    }
}
