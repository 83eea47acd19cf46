package navigation2

/** A bottom tab's select mode, under the name the tab and its parcel reader use. */
typealias FieldType = app.navigation2.SelectMode
