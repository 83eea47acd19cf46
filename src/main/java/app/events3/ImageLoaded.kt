/*
 * Screen event that holds a single e_2 value in its read-only result property.
 */
package app.events3

import com.bumptech.glide.e_2

class ImageLoaded(val result: e_2): ScreenEvent()
