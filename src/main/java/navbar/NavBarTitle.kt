package navbar

import app.model2.TextOnly

/**
 * The nav bar's centre title: a title and an optional description under it
 * (`NavBarTitle(title, description)`), the nav bar model's text-only centre content.
 */
typealias NavBarTitle = TextOnly
