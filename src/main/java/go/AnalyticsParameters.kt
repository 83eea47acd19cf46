package go

/**
 * The analytics parameters a request or a saved flow state carries (a Parcelable String map built from
 * pairs, read through `values`, extended with add/put): the renamer's name at these call sites for
 * [analytics9.Params].
 */
typealias AnalyticsParameters = analytics9.Params
