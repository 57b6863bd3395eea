/*
 * Defines the four seasons as a fixed cycle, each carrying display text (name, icon, colour code,
 * announcement) and gameplay values: crop growth and mob spawn multipliers and a rain chance. The
 * command and listener read these values, and the manager walks the cycle with next().
 */
package com.pritazo.seasonsplus;

import org.bukkit.WeatherType;

public enum Season {
    /**
     * Declaration order is the cycle order used by next(). A multiplier above 1.0 boosts, below
     * 1.0 reduces, and exactly 1.0 is neutral, as with FALL's crop growth.
     */
    SPRING("Spring", "\ud83c\udf38", "\u00a7a", "Flowers bloom everywhere!", 1.2, 1.0, WeatherType.CLEAR, 0.3),
    SUMMER("Summer", "\u2600", "\u00a7e", "It's getting hot!", 1.5, 0.8, WeatherType.CLEAR, 0.1),
    FALL("Fall", "\ud83c\udf42", "\u00a76", "Leaves are changing color!", 1.0, 1.1, WeatherType.CLEAR, 0.4),
    WINTER("Winter", "\u2744", "\u00a7b", "The world grows cold...", 0.5, 1.3, WeatherType.DOWNFALL, 0.6);

    private final String name;
    private final String icon;
    private final String colorCode;
    private final String announceMessage;
    private final double cropGrowthMultiplier;
    private final double mobSpawnMultiplier;
    private final WeatherType defaultWeather;
    /**
     * A probability from 0 to 1 that SeasonManager compares against Math.random(); WINTER's 0.6
     * gives about a 60% chance of storm each time effects are applied.
     */
    private final double rainChance;

    Season(String name, String icon, String colorCode, String announceMessage,
           double cropGrowthMultiplier, double mobSpawnMultiplier,
           WeatherType defaultWeather, double rainChance) {
        this.name = name;
        this.icon = icon;
        this.colorCode = colorCode;
        this.announceMessage = announceMessage;
        this.cropGrowthMultiplier = cropGrowthMultiplier;
        this.mobSpawnMultiplier = mobSpawnMultiplier;
        this.defaultWeather = defaultWeather;
        this.rainChance = rainChance;
    }

    public String getName() { return name; }
    public String getIcon() { return icon; }
    public String getColorCode() { return colorCode; }
    public String getAnnounceMessage() { return announceMessage; }
    public double getCropGrowthMultiplier() { return cropGrowthMultiplier; }
    public double getMobSpawnMultiplier() { return mobSpawnMultiplier; }
    public WeatherType getDefaultWeather() { return defaultWeather; }
    public double getRainChance() { return rainChance; }

    /**
     * Wraps with modulo, e.g. WINTER has ordinal 3, (3 + 1) % 4 = 0, giving SPRING; a new constant
     * joins the cycle by its declaration position.
     */
    public Season next() {
        Season[] seasons = Season.values();
        return seasons[(this.ordinal() + 1) % seasons.length];
    }

    /**
     * The colour code comes first so both icon and name take the season's colour, with a
     * formatting code after the name.
     */
    public String getFormattedName() {
        return colorCode + icon + " " + name + " \u00a7r";
    }
}
