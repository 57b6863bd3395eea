// Stand-in for the game server's plug-in API, written for this plug-in.
package org.bukkit;

public enum Material {
    WHEAT, CARROTS, POTATOES, BEETROOTS, PUMPKIN_STEM, MELON_STEM, SWEET_BERRY_BUSH, COCOA, NETHER_WART, SUGAR_CANE
}
