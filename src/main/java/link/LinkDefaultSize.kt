package link

/** The Compose link's text size (L, M, S): [app.link.LinkUiModel.size], under the name DsLinkDefault2 imports. */
typealias LinkDefaultSize = app.link.StatusType
