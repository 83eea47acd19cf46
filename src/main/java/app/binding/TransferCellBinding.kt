package app.binding

import app.repository.HostFragment

/**
 * The transfer cell row's binding: HostFragment kind 9, which MainListAdapter builds from the
 * inflated island (root), its DsCellTransfer and the island again.
 */
typealias TransferCellBinding = HostFragment

/** The row's root island (kind 9's first view). */
val TransferCellBinding.island: Any? get() = first

/** The transfer cell inside the island (kind 9's second view). */
val TransferCellBinding.transferCell: Any? get() = second
