package app.mapping

import androidx.compose.runtime.mutableStateListOf
import app.permission.PermissionScreenModel
import app.permissions4.PermissionModelUi
import app.permissions4.PermissionScreenModelUi

/**
 * The parsed permission screen as the screen's cards; every card starts not granted (the view
 * model re-reads each grant from the live check).
 */
fun PermissionScreenModel.mapToCardModel(): PermissionScreenModelUi = PermissionScreenModelUi(
    title = title,
    caption = caption,
    btnText = btnText,
    skipBtnText = skipBtnText,
    illustration = illustration,
    permissions = mutableStateListOf(
        *permissions.map { PermissionModelUi(it.title, it.description, it.icon, it.appPermission, false) }.toTypedArray()
    )
)
