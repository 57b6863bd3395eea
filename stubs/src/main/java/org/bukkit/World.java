// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class World {

    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    final String name;
    private final Environment environment;
    private boolean storm;
    private boolean thundering;
    /** Spawns that no listener cancelled. */
    public int creatures;

    World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public Environment getEnvironment() { return environment; }
    public boolean hasStorm() { return storm; }
    /**
     * No weather duration counts down here, so a storm or thunder flag stays until set again,
     * unlike a running game world.
     */
    public void setStorm(boolean storm) { this.storm = storm; }
    public boolean isThundering() { return thundering; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type, CreatureSpawnEvent.SpawnReason.CUSTOM) ? new Entity() { } : null;
    }

    /** The host's spawn; false when a listener cancels it. */
    public boolean spawn(Location location, EntityType type, CreatureSpawnEvent.SpawnReason reason) {
        CreatureSpawnEvent event = new CreatureSpawnEvent(location, type, reason);
        Bukkit.server.getPluginManager().callEvent(event);
        creatures += event.isCancelled() ? 0 : 1;
        return !event.isCancelled();
    }
}
