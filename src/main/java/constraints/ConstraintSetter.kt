package constraints

import androidx.constraintlayout.compose.ConstrainScope

/** Pins the start edge to the parent's start and stretches vertically between the parent's top and bottom. */
val startSide: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}

/** Pins the end edge to the parent's end and stretches vertically between the parent's top and bottom. */
val endSide: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end)
    top.linkTo(parent.top)
    bottom.linkTo(parent.bottom)
}
