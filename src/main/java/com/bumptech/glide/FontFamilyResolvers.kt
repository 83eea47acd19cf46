package com.bumptech.glide

import android.content.Context
import android.os.Build
import fonts.ContextWrapper2
import fonts.FontResolver
import fonts.WeightAdjustingInterceptor
import fonts.WeightAdjustmentReader

// Compose text's font family resolver factory (the Android font loader with the font weight
// adjustment interceptor) that R8 merged into the helper file AppHelpersKt.kt (d_2), moved out as it
// stood there: no file calls it, so it stays listed.

fun createDeviceInfoProvider(context: Context): FontResolver {
    val fontLoader = ContextWrapper2(context, 0)
    // Font weight adjustment is read only on API 31 and above; older devices use 0.
    val weightAdjustment = if (Build.VERSION.SDK_INT >= 31) WeightAdjustmentReader.read(context) else 0
    val interceptor = WeightAdjustingInterceptor(weightAdjustment)
    return FontResolver(fontLoader, interceptor)
}
