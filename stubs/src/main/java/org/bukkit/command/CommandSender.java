// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    boolean hasPermission(String permission);
}
