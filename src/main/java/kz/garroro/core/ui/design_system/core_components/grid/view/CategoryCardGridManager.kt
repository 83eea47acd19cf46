package kz.garroro.core.ui.design_system.core_components.grid.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Passes the column count and the orientation straight to GridLayoutManager (not reversed) and adds
 * nothing else.
 */
public class CategoryCardGridManager(
    context: Context,
    column: Int,
    type: Int,
) : GridLayoutManager(context, column, type, false)
