// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit;

public class World {

    public enum Environment {
        NORMAL, NETHER, THE_END
    }

    final String name;
    private final Environment environment;
    private boolean storm;
    private boolean thundering;

    World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public Environment getEnvironment() { return environment; }
    public boolean hasStorm() { return storm; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public boolean isThundering() { return thundering; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }
}
