// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

    private final Material type;

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() { return type; }
}
