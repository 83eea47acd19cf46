package bottomsheet

data class BottomSheetModel(
    val id: String?, val title: String?,
    val description: String?, val imageUrl: String?,
    val imageAlign: String?, val buttons: ArrayList<CustomButtonModel>?,
    val analyticsModel: Map<String, Any>, val type: String?
)
