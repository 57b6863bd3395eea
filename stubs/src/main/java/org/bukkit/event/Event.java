// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit.event;

/**
 * Both events here can be cancelled, so the flag lives in their common base.
 */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
