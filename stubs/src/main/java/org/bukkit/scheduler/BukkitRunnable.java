// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        return plugin.getServer().schedule(new BukkitTask(this, delay, period));
    }
}
