package app.form

class BlockNode(val data: BlockData) {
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
