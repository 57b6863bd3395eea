// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit.scheduler;

public class BukkitTask {

    private final Runnable task;
    private final long period;
    private long wait;
    private boolean cancelled;

    public BukkitTask(Runnable task, long delay, long period) {
        this.task = task;
        this.wait = delay;
        this.period = period;
    }

    public void cancel() { cancelled = true; }

    /** Counts one server tick and runs the task when its wait is over; false once cancelled. */
    public boolean tick() {
        if (!cancelled && --wait <= 0) {
            wait = period;
            task.run();
        }
        return !cancelled;
    }
}
