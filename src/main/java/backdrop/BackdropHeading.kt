package backdrop

import app.feature.factory.ButtonStyle

/** The backdrop header style HeaderUiModelRedesign carries: the bottom sheet's ButtonStyle. */
typealias BackdropHeading = ButtonStyle
