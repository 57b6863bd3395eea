// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit;

public class Location {

    private final World world;

    public Location(World world) {
        this.world = world;
    }

    public World getWorld() { return world; }
}
