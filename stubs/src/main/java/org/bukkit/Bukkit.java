// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Static access to the running server, which sets itself here when it is created.
 */
public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    public static Collection<? extends Player> getOnlinePlayers() { return server.players; }
    public static List<World> getWorlds() { return server.worlds; }
}
