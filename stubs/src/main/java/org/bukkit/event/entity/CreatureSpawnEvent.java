// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {

    /**
     * Only three reasons exist here; Bukkit's enum has many more.
     */
    public enum SpawnReason {
        NATURAL, SPAWNER, CUSTOM
    }

    private final Location location;
    private final EntityType entityType;
    private final SpawnReason spawnReason;

    public CreatureSpawnEvent(Location location, EntityType entityType, SpawnReason spawnReason) {
        this.location = location;
        this.entityType = entityType;
        this.spawnReason = spawnReason;
    }

    public Location getLocation() { return location; }
    public EntityType getEntityType() { return entityType; }

    public SpawnReason getSpawnReason() { return spawnReason; }
}
