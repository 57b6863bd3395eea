// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE
}
