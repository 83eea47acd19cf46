package app.form

class BlockNode(val data: BlockData) {
    /** The wrapped block ([data]) under the name PaymentFlow.collectMessages reads. */
    val block: BlockData
        get() = data

    /** [getChildBlocks] under the name PaymentFlow.collectMessages calls. */
    fun children(): ArrayList<BlockNode> = getChildBlocks()

    /**
     * Wraps each direct child block in a new node; an empty list gives an empty result.
     */
    fun getChildBlocks(): ArrayList<BlockNode> {
        val blockNodes: ArrayList<BlockNode> = ArrayList<BlockNode>(
            this.data.dynamicBlocks.size
        )
        for (blockData in this.data.dynamicBlocks) {
            blockNodes.add(BlockNode(blockData))
        }
        return blockNodes
    }
}
