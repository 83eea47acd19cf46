package link

/** The Compose link's colour style (DEFAULT, ALT): [app.link.LinkUiModel.style], under the name DsLinkDefault2 imports. */
typealias LinkStyle = app.link.LinkKind
