// Stand-in for the game server that loads a plug-in, written for this plug-in: no game runs here.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.Ageable;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Three clear worlds, one online player who is not an operator, a console that is one, and one
 * plug-in: loaded from plugin.yml, ticked 20 times a second by main, and disabled at stop.
 */
public class Server {

    /** The console, or an online player; keeps what it is sent and prints it. */
    public static class Sender implements Player {

        private final String prefix;
        private final boolean op;
        public final List<String> messages = new ArrayList<>();

        Sender(String prefix, boolean op) {
            this.prefix = prefix;
            this.op = op;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            System.out.println(prefix + message);
        }

        /** Every permission of this plug-in defaults to op. */
        @Override
        public boolean hasPermission(String permission) { return op; }
    }

    public final Sender console = new Sender("", true);
    public final Sender steve = new Sender("[Steve] ", false);
    final List<Player> players = List.of(steve);
    final List<World> worlds = List.of(new World("world", World.Environment.NORMAL),
            new World("world_nether", World.Environment.NETHER), new World("world_the_end", World.Environment.THE_END));
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private JavaPlugin plugin;

    public Server() {
        // Each new server replaces the static one here, whereas Bukkit's setServer refuses a
        // second server.
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    /**
     * Loads the plug-in jar (or classes folder) with a class loader of its own, creates the main
     * class that its plugin.yml names, with its data folder under pluginsFolder, and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File file, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<Object, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(name.toString(), new PluginCommand());
        }
        String name = description.get("name").toString();
        plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        plugin.onEnable();
        return plugin;
    }

    /**
     * Only onDisable runs: the plug-in's scheduled tasks keep ticking and its listeners stay
     * registered, while Bukkit cancels a disabled plug-in's tasks and unregisters its listeners.
     */
    public void disable() {
        plugin.onDisable();
    }

    public BukkitTask schedule(BukkitTask task) {
        tasks.add(task);
        return task;
    }

    public void tick() {
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (!task.tick()) {
                tasks.remove(task);
            }
        }
    }

    /** Runs a typed command line; false when no plug-in declares the command. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command != null) {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        return command != null;
    }

    /** The plug-in's completions for a partly typed line; a trailing space starts an empty argument. */
    public List<String> complete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command == null || words.length < 2 ? List.of()
                : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void handle(String line) {
        Sender sender = line.startsWith("/") ? steve : console;
        String text = sender == steve ? line.substring(1) : line;
        String[] words = text.split(" ");
        switch (words[0]) {
            case "tab" -> System.out.println(complete(sender, text.replaceFirst("^tab ?", "")));
            case "grow" -> {
                BlockGrowEvent event = new BlockGrowEvent(new Block(Material.valueOf(words[1])),
                        new BlockState(new Ageable(Integer.parseInt(words[2]), Integer.parseInt(words[3]))));
                pluginManager.callEvent(event);
                System.out.println(event.isCancelled() ? "cancelled"
                        : "age " + ((Ageable) event.getNewState().getBlockData()).getAge());
            }
            case "spawn" -> {
                World world = worlds.get(0);
                int before = world.creatures;
                world.spawn(new Location(world), EntityType.ZOMBIE, CreatureSpawnEvent.SpawnReason.valueOf(words[1]));
                System.out.println("creatures spawned: " + (world.creatures - before));
            }
            case "weather" -> worlds.forEach(world -> System.out.println(world.name + " " + world.getEnvironment()
                    + " storm=" + world.hasStorm() + " thundering=" + world.isThundering()));
            default -> {
                if (!dispatch(sender, text)) {
                    System.out.println("Unknown command");
                }
            }
        }
    }

    /** java -jar server.jar Plugin.jar: reads console lines until stop or the end of input. */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File(args[0]), new File("plugins"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for (long next = System.nanoTime() + 50_000_000L; ; next += 50_000_000L) {
            for (String line; (line = lines.poll(next - System.nanoTime(), TimeUnit.NANOSECONDS)) != null; ) {
                if (line.trim().equals("stop")) {
                    server.disable();
                    return;
                }
                try {
                    server.handle(line);
                } catch (RuntimeException e) {
                    System.out.println("Error: " + e);
                }
            }
            server.tick();
        }
    }
}
