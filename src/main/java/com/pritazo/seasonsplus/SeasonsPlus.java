/*
 * Wires the plugin together. On enable it writes the default config, creates the season manager,
 * restores the saved season, starts the cycle and registers the listener and the /season command.
 * On disable it cancels the cycle timer. The listener and command reach the shared manager through
 * getSeasonManager.
 */
package com.pritazo.seasonsplus;

import org.bukkit.plugin.java.JavaPlugin;

public class SeasonsPlus extends JavaPlugin {

    private SeasonManager seasonManager;

    @Override
    public void onEnable() {
        // Save default config
        saveDefaultConfig();

        // Initialize season manager
        seasonManager = new SeasonManager(this);

        // Load saved season or start with Spring
        String savedSeason = getConfig().getString("current-season", "SPRING");
        try {
            // valueOf is case-sensitive, so a hand-edited "winter" falls back to SPRING.
            // setCurrentSeason neither broadcasts nor saves. It must run before startSeasonCycle
            // so the first weather roll uses the restored season.
            Season season = Season.valueOf(savedSeason);
            seasonManager.setCurrentSeason(season);
        } catch (IllegalArgumentException e) {
            getLogger().warning("Invalid saved season '" + savedSeason + "', defaulting to SPRING");
            seasonManager.setCurrentSeason(Season.SPRING);
        }

        // Start the season cycle
        seasonManager.startSeasonCycle();

        // Register event listeners
        getServer().getPluginManager().registerEvents(new SeasonListener(this), this);

        // Register commands
        SeasonCommand seasonCommand = new SeasonCommand(this);
        // getCommand returns null when plugin.yml does not declare the command; the listener stays
        // registered either way.
        if (getCommand("season") != null) {
            getCommand("season").setExecutor(seasonCommand);
            getCommand("season").setTabCompleter(seasonCommand);
            getLogger().info("Commands registered successfully!");
        } else {
            getLogger().severe("Failed to register /season command - command not found in plugin.yml!");
        }

        getLogger().info("SeasonsPlus has been enabled!");
        getLogger().info("Current season: " + seasonManager.getCurrentSeason().getName());
    }

    @Override
    public void onDisable() {
        // The manager is null if onEnable stopped before creating it.
        if (seasonManager != null) {
            seasonManager.stopSeasonCycle();
        }
        getLogger().info("SeasonsPlus has been disabled!");
    }

    public SeasonManager getSeasonManager() {
        return seasonManager;
    }
}
