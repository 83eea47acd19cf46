package xC

/**
 * The details block ComposeBlockLambda's fallback branch draws as a banner card (banners.BannerModel):
 * the title [c], subtitle [d], caption [e] and count [p], each absent while null.
 */
class d_2(
    @JvmField val c: String?,
    @JvmField val d: String?,
    @JvmField val e: String?,
    @JvmField val p: Int?,
)
