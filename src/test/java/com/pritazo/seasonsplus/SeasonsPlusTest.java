/*
 * Checks the season plug-in from outside by driving it through typed commands, grow and spawn
 * events and server ticks. Each test first calls start, which makes a fresh Server, can write a
 * config.yml into a JUnit temporary plugins folder, and loads the plug-in. Results are read back
 * from four places: the messages each sender kept, the current season, the saved config file and
 * the world weather flags. Because start replaces server and plugin, a second start in one test
 * acts as a restart that reads the same folder.
 */
package com.pritazo.seasonsplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The server stand-in loads the plug-in from target/classes as it loads the jar. Where chance
 * decides, outcomes are counted with wide bounds.
 */
class SeasonsPlusTest {

    /**
     * JUnit gives each test method a new empty folder, so configs never carry over between tests;
     * repeated start calls within one test share it.
     */
    @TempDir
    File plugins;
    Server server;
    SeasonsPlus plugin;

    /** Starts the plug-in; config lines, when given, are its config.yml instead of the default. */
    private void start(String... config) throws Exception {
        // With no lines, nothing is written, so an existing file stays; in a fresh folder the
        // plug-in is expected to write its default.
        if (config.length > 0) {
            File file = new File(plugins, "SeasonsPlus/config.yml");
            // The plug-in's data folder does not exist yet, and Files.write would fail without its
            // parent directory.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), List.of(config));
        }
        // A new Server makes itself Bukkit's static server, so Bukkit.getWorlds in the helpers
        // sees its fresh worlds; the previous server is not disabled and simply stops ticking.
        server = new Server();
        plugin = (SeasonsPlus) server.load(new File("target/classes"), plugins);
    }

    private String savedConfig() throws Exception {
        return Files.readString(new File(plugins, "SeasonsPlus/config.yml").toPath());
    }

    private Season season() {
        return plugin.getSeasonManager().getCurrentSeason();
    }

    /** Fires a growth to newAge and returns the event; age(event) is the age it ends with. */
    private BlockGrowEvent grow(Material material, int newAge, int maximumAge) {
        // For example, (WHEAT, 3, 7) is wheat growing to age 3 of a maximum of 7.
        BlockGrowEvent event = new BlockGrowEvent(new Block(material), new BlockState(new Ageable(newAge, maximumAge)));
        // Handlers run synchronously, so when callEvent returns the event already holds any cancel
        // or changed state.
        server.getPluginManager().callEvent(event);
        return event;
    }

    private int age(BlockGrowEvent event) {
        // getBlockData hands out a copy, so this sees only an age that a listener stored back with
        // setBlockData.
        return ((Ageable) event.getNewState().getBlockData()).getAge();
    }

    private boolean spawnCancelled(SpawnReason reason) {
        World world = Bukkit.getWorlds().get(0);
        // World.spawn returns false when cancelled, so the negation is true for a cancelled spawn;
        // spawns always go to the first world, the overworld.
        return !world.spawn(new Location(world), EntityType.ZOMBIE, reason);
    }

    @Test
    void enableWritesDefaultConfigAndFallsBackToSpring() throws Exception {
        start();
        String config = savedConfig();
        // Substring checks only, so indentation and nesting of the saved YAML are not verified.
        for (String key : List.of("minutes: 30", "season: SPRING", "crop-growth-modifier: true", "mob-spawn-modifier: true")) {
            assertTrue(config.contains(key), key);
        }
        // True only says plugin.yml declares the command, not what it printed.
        assertTrue(server.dispatch(server.console, "season"));

        // An unknown season name in the config must fall back to SPRING; the earlier config.yml is
        // overwritten first.
        start("current-season: autumn");
        assertEquals(Season.SPRING, season());
    }

    @Test
    void seasonShowsNameTimeAndPercentages() throws Exception {
        start("current-season: SUMMER");
        server.dispatch(server.console, "season");
        String shown = String.join("\n", server.console.messages);
        // (?s) lets .* cross lines, and 29:5x allows for seconds passing; the "§" codes are colour
        // prefixes that must match exactly.
        assertTrue(shown.matches("(?s).*Summer.*Time Remaining: \u00a7f(30:00|29:5\\d).*\\+50%.*Mob Spawns: \u00a7f\u00a7c-20%.*"), shown);

        start("current-season: FALL");
        server.dispatch(server.console, "season");
        assertTrue(server.console.messages.contains("  \u00a77Crop Growth: \u00a7f\u00a77Normal"));
    }

    @Test
    void helpListsSetOnlyForOperators() throws Exception {
        start();
        String setLine = "  \u00a7e/season set <season> \u00a77- Change season";
        server.dispatch(server.console, "season help");
        assertTrue(server.console.messages.contains(setLine));
        server.dispatch(server.steve, "season help");
        server.dispatch(server.steve, "season nonsense");
        assertFalse(server.steve.messages.contains(setLine));
        // Help and an unknown subcommand must each print the same six lines, so both halves of the
        // twelve are compared.
        assertEquals(12, server.steve.messages.size());
        assertEquals(server.steve.messages.subList(0, 6), server.steve.messages.subList(6, 12));
    }

    @Test
    void setChangesSeasonForOperatorsOnly() throws Exception {
        start();
        server.dispatch(server.steve, "season set winter");
        // The whole list must be this one line, so a refused set sends nothing else.
        assertEquals(List.of("\u00a7cYou don't have permission to do that!"), server.steve.messages);
        assertEquals(Season.SPRING, season());

        server.dispatch(server.console, "season set winter");
        assertEquals(Season.WINTER, season());
        // Index 1 is the broadcast, because index 0 is steve's earlier permission denial.
        assertTrue(server.steve.messages.get(1).contains("Winter has begun! \u00a77The world grows cold..."));
        // The change must be saved to disk at once, not only at disable.
        assertTrue(savedConfig().contains("current-season: WINTER"));

        server.dispatch(server.console, "season set autumn");
        assertEquals("\u00a7cInvalid season! Valid seasons: spring, summer, fall, winter",
                server.console.messages.get(server.console.messages.size() - 1));
        assertEquals(Season.WINTER, season());
    }

    @Test
    void tabCompletesForPermissionAndPrefix() throws Exception {
        start();
        // steve lacks every permission, so nothing is offered; the last check shows the
        // completions are filtered by the typed prefix.
        assertEquals(List.of("set"), server.complete(server.console, "season s"));
        assertEquals(List.of(), server.complete(server.steve, "season s"));
        assertEquals(List.of("winter"), server.complete(server.console, "season set w"));
    }

    @Test
    void cycleAdvancesEveryDurationUntilDisabled() throws Exception {
        start("season-duration-minutes: 1", "current-season: WINTER");
        // One minute at 20 ticks a second is 1200 ticks: ticks 1 to 1199 stay WINTER, ticks 1200
        // to 2399 are SPRING, and tick 2400 is SUMMER.
        for (int tick = 1; tick <= 2400; tick++) {
            server.tick();
            assertEquals(tick < 1200 ? Season.WINTER : tick < 2400 ? Season.SPRING : Season.SUMMER, season());
        }
        // Server.disable only calls onDisable and leaves scheduled tasks running, so SUMMER holds
        // afterwards only if the plug-in cancels its own timer.
        server.disable();
        for (int tick = 0; tick < 1200; tick++) {
            server.tick();
        }
        assertEquals(Season.SUMMER, season());
    }

    @Test
    void cropGrowthFollowsSeason() throws Exception {
        start("current-season: WINTER");
        int cancelled = 0;
        for (int i = 0; i < 400; i++) {
            cancelled += grow(Material.WHEAT, 3, 7).isCancelled() ? 1 : 0;
        }
        // The 120 to 280 bounds accept a cancelled share of 30% to 70% of 400 growths.
        assertTrue(cancelled > 120 && cancelled < 280, "cancelled " + cancelled);

        server.dispatch(server.console, "season set summer");
        int boosted = 0;
        for (int i = 0; i < 400; i++) {
            boosted += age(grow(Material.WHEAT, 3, 7)) == 4 ? 1 : 0;
            // Only the 3-of-7 wheat growth may gain a stage: a growth to 6 of 7 must stay at 6,
            // and sugar cane must stay at 3.
            assertEquals(6, age(grow(Material.WHEAT, 6, 7)));
            assertEquals(3, age(grow(Material.SUGAR_CANE, 3, 15)));
        }
        assertTrue(boosted > 120 && boosted < 280, "boosted " + boosted);
    }

    @Test
    void naturalSpawnsFollowSeason() throws Exception {
        start("current-season: SUMMER");
        int cancelled = 0;
        for (int i = 0; i < 500; i++) {
            cancelled += spawnCancelled(SpawnReason.NATURAL) ? 1 : 0;
            // Spawner spawns must never be cancelled, whatever the season.
            assertFalse(spawnCancelled(SpawnReason.SPAWNER));
        }
        // Out of 500 natural spawns, 40 to 160 cancelled means 8% to 32%.
        assertTrue(cancelled > 40 && cancelled < 160, "cancelled " + cancelled);

        server.dispatch(server.console, "season set winter");
        World world = Bukkit.getWorlds().get(0);
        // The summer loop already counted both natural and spawner spawns, so the counter starts
        // again.
        world.creatures = 0;
        for (int i = 0; i < 500; i++) {
            assertFalse(spawnCancelled(SpawnReason.NATURAL));
        }
        // None of the 500 direct spawns is cancelled, so 91 to 209 more creatures must come from
        // the plug-in spawning its own in winter.
        assertTrue(world.creatures > 590 && world.creatures < 710, "creatures " + world.creatures);
    }

    @Test
    void switchedOffEffectsChangeNothing() throws Exception {
        // Nested keys under effects, matching the dotted paths the config is read with.
        start("current-season: SUMMER", "effects:", "  crop-growth-modifier: false", "  mob-spawn-modifier: false");
        for (int i = 0; i < 200; i++) {
            assertEquals(3, age(grow(Material.WHEAT, 3, 7)));
            assertFalse(spawnCancelled(SpawnReason.NATURAL));
        }
    }

    @Test
    void weatherChangesOverworldOnlyAndWinterHasNoThunder() throws Exception {
        start();
        List<World> worlds = Bukkit.getWorlds();
        // Nether and end weather is set beforehand and must come through 100 winter changes
        // unchanged.
        worlds.get(1).setStorm(true);
        worlds.get(2).setThundering(true);
        int storms = 0;
        for (int i = 0; i < 100; i++) {
            // Thunder is set again on every pass, so each winter change must clear it itself.
            worlds.get(0).setThundering(true);
            plugin.getSeasonManager().changeSeason(Season.WINTER);
            storms += worlds.get(0).hasStorm() ? 1 : 0;
            assertFalse(worlds.get(0).isThundering());
        }
        // About 30% to 90% of winter changes should start a storm.
        assertTrue(storms > 30 && storms < 90, "storms " + storms);
        assertTrue(worlds.get(1).hasStorm() && !worlds.get(1).isThundering());
        assertTrue(!worlds.get(2).hasStorm() && worlds.get(2).isThundering());
    }

    @Test
    void seasonSurvivesRestart() throws Exception {
        start();
        server.dispatch(server.console, "season set fall");
        server.disable();
        // With no config lines the saved file is kept, so the season comes from what set wrote
        // before disable.
        start();
        assertEquals(Season.FALL, season());
    }
}
