package kz.garroro.core.ui.design_system.core_components.grid.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * GridLayoutManager for product's cards
 */
public class ProductCardGridManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
