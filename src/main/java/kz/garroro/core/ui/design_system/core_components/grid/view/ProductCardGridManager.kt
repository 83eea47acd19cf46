package kz.garroro.core.ui.design_system.core_components.grid.view

import androidx.recyclerview.widget.GridLayoutManager

/**
 * GridLayoutManager for product's cards
 */
public class ProductCardGridManager protected constructor() : GridLayoutManager(0)
