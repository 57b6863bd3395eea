/*
 * Handles /season and its tab completion. With no arguments it prints the current season,
 * remaining time and multipliers. "help" or any unmatched input prints help. "set <season>"
 * requires seasonsplus.admin and hands the parsed season to SeasonManager.changeSeason. Tab
 * completion offers the same subcommands, hiding "set" from senders without that permission.
 */
package com.pritazo.seasonsplus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class SeasonCommand implements CommandExecutor, TabCompleter {

    private final SeasonsPlus plugin;

    public SeasonCommand(SeasonsPlus plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The outer catch turns any unexpected exception into a chat message plus a stack trace;
        // every path returns true, so the server never shows the command's usage text.
        try {
            // /season - Show current season
            if (args.length == 0) {
                Season currentSeason = plugin.getSeasonManager().getCurrentSeason();
                String timeRemaining = plugin.getSeasonManager().getTimeRemainingFormatted();

                sender.sendMessage("\u00a78\u00a7m                                        ");
                sender.sendMessage("\u00a7e\u00a7lCurrent Season");
                sender.sendMessage("");
                sender.sendMessage("  " + currentSeason.getFormattedName());
                sender.sendMessage("  \u00a77Time Remaining: \u00a7f" + timeRemaining);
                sender.sendMessage("");
                // Example: SUMMER shows crop growth 1.5 as "+50%" and mob spawns 0.8 as "-20%".
                sender.sendMessage("  \u00a77Crop Growth: \u00a7f" + formatMultiplier(currentSeason.getCropGrowthMultiplier()));
                sender.sendMessage("  \u00a77Mob Spawns: \u00a7f" + formatMultiplier(currentSeason.getMobSpawnMultiplier()));
                sender.sendMessage("\u00a78\u00a7m                                        ");

                return true;
            }

            // /season help
            if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
                sendHelp(sender);
                return true;
            }

            // /season set <season>
            if (args.length >= 2 && args[0].equalsIgnoreCase("set")) {
                // Without seasonsplus.admin the sender only gets this message and the season is
                // left unchanged.
                if (!sender.hasPermission("seasonsplus.admin")) {
                    sender.sendMessage("\u00a7cYou don't have permission to do that!");
                    return true;
                }

                // Uppercasing makes input case-insensitive because Season.valueOf matches constant
                // names exactly, e.g. "Winter" becomes "WINTER"; the display names are not
                // consulted.
                String seasonName = args[1].toUpperCase();

                try {
                    Season newSeason = Season.valueOf(seasonName);
                    // This broadcasts, reapplies weather, restarts the countdown and the automatic
                    // timer, and saves the config.
                    plugin.getSeasonManager().changeSeason(newSeason);
                    sender.sendMessage("\u00a7aSuccessfully set the season to " + newSeason.getFormattedName() + "\u00a7a!");
                } catch (IllegalArgumentException e) {
                    sender.sendMessage("\u00a7cInvalid season! Valid seasons: spring, summer, fall, winter");
                }
                return true;
            }

            // Default: show help
            sendHelp(sender);
            return true;

        } catch (Exception e) {
            sender.sendMessage("\u00a7cAn error occurred: " + e.getMessage());
            e.printStackTrace();
            return true;
        }
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage("\u00a78\u00a7m                                        ");
        sender.sendMessage("\u00a7e\u00a7lSeasons\u00a76\u00a7lPlus \u00a77Commands");
        sender.sendMessage("");
        sender.sendMessage("  \u00a7e/season \u00a77- View current season");

        // The set line is shown only to admins, matching what tab completion offers.
        if (sender.hasPermission("seasonsplus.admin")) {
            sender.sendMessage("  \u00a7e/season set <season> \u00a77- Change season");
        }

        sender.sendMessage("  \u00a7e/season help \u00a77- Show this help");
        sender.sendMessage("\u00a78\u00a7m                                        ");
    }

    /**
     * Turns a multiplier into a whole-percent change. For 1.2, (1.2 - 1.0) * 100 is
     * 19.999999999999996, which %.0f rounds to "20", giving "+20%". For 0.5 the value is already
     * negative, so no sign is added and the result is "-50%". Exactly 1.0 returns "Normal".
     */
    private String formatMultiplier(double multiplier) {
        if (multiplier > 1.0) {
            return "\u00a7a+" + String.format("%.0f", (multiplier - 1.0) * 100) + "%";
        } else if (multiplier < 1.0) {
            return "\u00a7c" + String.format("%.0f", (multiplier - 1.0) * 100) + "%";
        } else {
            return "\u00a77Normal";
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Candidates are gathered unfiltered, then narrowed at the end by a case-insensitive
        // prefix match on the last typed argument; e.g. "s" leaves "set" for admins. With three or
        // more arguments nothing is offered.
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            completions.add("help");
            if (sender.hasPermission("seasonsplus.admin")) {
                completions.add("set");
            }
        } else if (args.length == 2 && args[0].equalsIgnoreCase("set")) {
            if (sender.hasPermission("seasonsplus.admin")) {
                completions.addAll(
                        Arrays.stream(Season.values())
                                .map(s -> s.name().toLowerCase())
                                .collect(Collectors.toList())
                );
            }
        }

        // Filter based on what the user has typed
        return completions.stream()
                .filter(s -> s.toLowerCase().startsWith(args[args.length - 1].toLowerCase()))
                .collect(Collectors.toList());
    }
}
