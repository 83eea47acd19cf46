package alipay.model

/**
 * Carries the request URL together with the chosen region.
 */
class AlipayRegionSelection(
    /**
     * URL, по которому нужно сделать запрос.
     */
    val url: String,

    /**
     * Регион, который выбрал пользователь.
     */
    val selectedRegion: Region
) : AttributeChangeListener()
