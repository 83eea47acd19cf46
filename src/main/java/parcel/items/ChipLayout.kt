package parcel.items

import chip.ChipItem

/** Where a chip puts its status tile against its text (the chip's `layout`), written to parcels by name. */
typealias ChipLayout = ChipItem.Layout
