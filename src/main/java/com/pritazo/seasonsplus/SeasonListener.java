package com.pritazo.seasonsplus;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;

/**
 * Applies the current season's multipliers to crop growth and natural mob spawns. Each effect can
 * be switched off in config and defaults to on.
 */
public class SeasonListener implements Listener {

    private final SeasonsPlus plugin;
    private final Random random;

    public SeasonListener(SeasonsPlus plugin) {
        this.plugin = plugin;
        this.random = new Random();
    }

    @EventHandler
    public void onBlockGrow(BlockGrowEvent event) {
        if (!plugin.getConfig().getBoolean("effects.crop-growth-modifier", true)) {
            return;
        }

        Block block = event.getBlock();
        Season currentSeason = plugin.getSeasonManager().getCurrentSeason();

        // Check if it's a crop
        if (isCrop(block.getType())) {
            double multiplier = currentSeason.getCropGrowthMultiplier();

            // If growth rate is less than 1, chance to cancel
            if (multiplier < 1.0) {
                // nextDouble is in [0, 1), so a growth stage goes through with probability equal
                // to the multiplier: 0.5 cancels about half.
                if (random.nextDouble() > multiplier) {
                    event.setCancelled(true);
                }
            }
            // If growth rate is greater than 1, chance to grow an extra stage
            else if (multiplier > 1.0) {
                // Only the part above 1 counts. 1.5 gives a 50% chance of one extra stage, and a
                // value of 2 or more still adds at most one.
                double boostChance = multiplier - 1.0;
                if (random.nextDouble() < boostChance) {
                    // Grow again
                    if (event.getNewState().getBlockData() instanceof Ageable) {
                        Ageable ageable = (Ageable) event.getNewState().getBlockData();
                        // The bonus never makes a crop fully grown. With maximum age 7, a new age
                        // of 5 becomes 6, but a new age of 6 stays 6.
                        if (ageable.getAge() < ageable.getMaximumAge() - 1) {
                            ageable.setAge(ageable.getAge() + 1);
                            event.getNewState().setBlockData(ageable);
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        if (!plugin.getConfig().getBoolean("effects.mob-spawn-modifier", true)) {
            return;
        }

        // Only affect natural spawns
        if (event.getSpawnReason() != CreatureSpawnEvent.SpawnReason.NATURAL) {
            return;
        }

        Season currentSeason = plugin.getSeasonManager().getCurrentSeason();
        double multiplier = currentSeason.getMobSpawnMultiplier();

        // If multiplier is less than 1, chance to cancel
        if (multiplier < 1.0) {
            if (random.nextDouble() > multiplier) {
                event.setCancelled(true);
            }
        }
        // If multiplier is greater than 1, chance to spawn one more of the same creature. That
        // spawn is not natural, so it is not multiplied again.
        else if (multiplier > 1.0) {
            if (random.nextDouble() < multiplier - 1.0) {
                event.getLocation().getWorld().spawnEntity(event.getLocation(), event.getEntityType());
            }
        }
    }

    private boolean isCrop(Material material) {
        switch (material) {
            case WHEAT:
            case CARROTS:
            case POTATOES:
            case BEETROOTS:
            case PUMPKIN_STEM:
            case MELON_STEM:
            case SWEET_BERRY_BUSH:
            case COCOA:
            case NETHER_WART:
                return true;
            default:
                return false;
        }
    }
}
