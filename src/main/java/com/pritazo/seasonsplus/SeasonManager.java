/*
 * Holds the current season and drives automatic rotation with a repeating Bukkit task. On each
 * change it broadcasts the change, sets storm state in normal-environment worlds and saves the
 * season to config. changeSeason restarts a running timer, so a manual change also resets the
 * countdown. Remaining time is recomputed on each call from the season's start time and the
 * configured duration. The initial season should be set with setCurrentSeason before
 * startSeasonCycle, which applies its weather.
 */
package com.pritazo.seasonsplus;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class SeasonManager {

    private final SeasonsPlus plugin;
    private Season currentSeason;
    private BukkitTask seasonTask;
    /**
     * Wall-clock start of the current season, used only for the remaining-time display; the actual
     * change is timed by the task's tick schedule.
     */
    private long seasonStartTime;

    public SeasonManager(SeasonsPlus plugin) {
        this.plugin = plugin;
        this.currentSeason = Season.SPRING;
        this.seasonStartTime = System.currentTimeMillis();
    }

    public void startSeasonCycle() {
        // Calculate season duration in ticks (20 ticks = 1 second)
        long durationTicks = plugin.getConfig().getLong("season-duration-minutes", 30) * 60 * 20;

        // The first change comes one full duration after start. Every change restarts this
        // schedule.
        seasonTask = new BukkitRunnable() {
            @Override
            public void run() {
                // changeSeason cancels this very task and schedules a fresh one.
                changeSeason(currentSeason.next());
            }
        }.runTaskTimer(plugin, durationTicks, durationTicks);

        // Apply effects for starting season
        applySeasonEffects();
    }

    public void stopSeasonCycle() {
        if (seasonTask != null) {
            seasonTask.cancel();
        }
    }

    /**
     * The season and start time are updated first so the broadcast, the weather roll and the saved
     * value all use the new season.
     */
    public void changeSeason(Season newSeason) {
        this.currentSeason = newSeason;
        this.seasonStartTime = System.currentTimeMillis();

        // Broadcast change
        String message = plugin.getConfig().getString("messages.season-change",
                "\u00a78[\u00a7e\u00a7lSeasons\u00a76\u00a7lPlus\u00a78] {icon} {color}{season} has begun! \u00a77{message}")
                .replace("{icon}", newSeason.getIcon())
                .replace("{color}", newSeason.getColorCode())
                .replace("{season}", newSeason.getName())
                .replace("{message}", newSeason.getAnnounceMessage());

        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage(message);
        }

        plugin.getLogger().info("Season changed to " + newSeason.getName());

        // Apply weather effects. A running cycle is restarted instead, which applies them, so the
        // next change comes one full duration from now.
        if (seasonTask != null) {
            // startSeasonCycle also calls applySeasonEffects, so this path does not call it
            // separately.
            stopSeasonCycle();
            startSeasonCycle();
        } else {
            applySeasonEffects();
        }

        // Save to config
        plugin.getConfig().set("current-season", newSeason.name());
        plugin.saveConfig();
    }

    /**
     * Each normal world rolls separately, so with a 0.6 chance some worlds may storm while others
     * stay clear. During a storm, thunder is forced off only in WINTER; other seasons leave any
     * existing thunder in place.
     */
    private void applySeasonEffects() {
        for (World world : Bukkit.getWorlds()) {
            if (world.getEnvironment() == World.Environment.NORMAL) {
                // Apply weather
                double rainChance = currentSeason.getRainChance();
                if (Math.random() < rainChance) {
                    world.setStorm(true);
                    if (currentSeason == Season.WINTER) {
                        // No thunder in winter
                        world.setThundering(false);
                    }
                } else {
                    world.setStorm(false);
                    world.setThundering(false);
                }
            }
        }
    }

    public Season getCurrentSeason() {
        return currentSeason;
    }

    public void setCurrentSeason(Season season) {
        this.currentSeason = season;
        this.seasonStartTime = System.currentTimeMillis();
    }

    /**
     * Example: 30 minutes is 1,800,000 ms; after 10 minutes, 1,200,000 ms remain, which is 1200 s.
     * Integer division truncates, and the result is clamped to 0 once the elapsed time passes the
     * duration.
     */
    public long getTimeRemainingSeconds() {
        long duration = plugin.getConfig().getLong("season-duration-minutes", 30) * 60 * 1000; // in ms
        long elapsed = System.currentTimeMillis() - seasonStartTime;
        long remaining = duration - elapsed;
        return Math.max(0, remaining / 1000); // Return in seconds
    }

    /**
     * Example: 1200 s gives "20:00" and 65 s gives "1:05"; minutes are not padded and may exceed
     * 59.
     */
    public String getTimeRemainingFormatted() {
        long seconds = getTimeRemainingSeconds();
        long minutes = seconds / 60;
        seconds = seconds % 60;
        return String.format("%d:%02d", minutes, seconds);
    }
}
