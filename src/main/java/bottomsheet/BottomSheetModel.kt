package bottomsheet

data class BottomSheetModel(
    val id: String?, val title: String?,
    val description: String?, val imageUrl: String?,
    val imageAlign: String?, val buttons: ArrayList<CustomButtonModel>?,
    val analyticsModel: Map<String, Any>, val type: String?
) {
    /**
     * The form a response's bottom sheet is mapped in (BottomSheetData.toPaymentDetails): its button list and its
     * analytics map, an absent one read as empty.
     */
    constructor(
        id: String?, title: String?, description: String?, imageUrl: String?, imageAlign: String?,
        buttons: List<CustomButtonModel>?, analyticsData: Map<String, String>?, type: String?
    ) : this(id, title, description, imageUrl, imageAlign, buttons?.let { ArrayList(it) }, analyticsModel = analyticsData ?: emptyMap(), type = type)
}
