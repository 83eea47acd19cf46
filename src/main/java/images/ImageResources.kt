package images

/**
 * The app's drawables as the widgets look them up by name: a banner or icon value that is not an
 * absolute URL names a static int field of this class (`ImageResources::class.java.getDeclaredField(name)`),
 * which is the drawable's resource id.
 */
typealias ImageResources = kz.garroro.mobile.R.drawable
