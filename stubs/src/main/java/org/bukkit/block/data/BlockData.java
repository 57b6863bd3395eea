// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit.block.data;

public class BlockData implements Cloneable {

    @Override
    public BlockData clone() {
        try {
            return (BlockData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
