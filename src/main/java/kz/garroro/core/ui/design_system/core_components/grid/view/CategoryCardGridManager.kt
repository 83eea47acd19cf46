package kz.garroro.core.ui.design_system.core_components.grid.view

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Passes the column count and the second argument straight to GridLayoutManager and adds nothing
 * else.
 */
public class CategoryCardGridManager(
    column: Int,
    type: Int,
) : GridLayoutManager(column, type)
