// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit.block;

import org.bukkit.block.data.BlockData;

public class BlockState {

    private BlockData data;

    public BlockState(BlockData data) {
        this.data = data;
    }

    /** A copy: changes count only once they are set back with setBlockData. */
    public BlockData getBlockData() { return data.clone(); }
    public void setBlockData(BlockData data) { this.data = data.clone(); }
}
