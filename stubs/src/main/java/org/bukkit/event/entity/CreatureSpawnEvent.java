// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {

    public enum SpawnReason {
        NATURAL, SPAWNER
    }

    private final SpawnReason spawnReason;

    public CreatureSpawnEvent(SpawnReason spawnReason) {
        this.spawnReason = spawnReason;
    }

    public SpawnReason getSpawnReason() { return spawnReason; }
}
