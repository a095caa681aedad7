/*
 * Stand-in for a Bukkit server (none is served here): loads the plug-in as plugin.yml describes it, keeps
 * the online players, the ops and granted permissions, the scheduler and a few furnace recipes, runs
 * typed commands, and prints what players and the console receive.
 */
package org.bukkit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PrintStream out;
    private final Map<String, Player> players = new LinkedHashMap<>();
    // A player who leaves and joins again keeps the same id, as on a real server.
    private final Map<String, UUID> ids = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    // "name permission", the name in lower case.
    private final Set<String> grants = new HashSet<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Recipe> recipes = Collections.unmodifiableList(Arrays.<Recipe>asList(
            new FurnaceRecipe(new ItemStack(Material.IRON_INGOT, 1), Material.IRON_ORE),
            new FurnaceRecipe(new ItemStack(Material.GOLD_INGOT, 1), Material.GOLD_ORE),
            new FurnaceRecipe(new ItemStack(Material.GLASS, 1), Material.SAND),
            new FurnaceRecipe(new ItemStack(Material.STONE, 1), Material.COBBLESTONE)));
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public Server(PrintStream out) {
        this.out = out;
    }

    public void print(String line) {
        out.println(line);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    /** The online player of that name, else the one with the shortest name it begins, ignoring case. */
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        for (Player player : players.values()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    /** Sends the message to every online player; returns how many got it. */
    public int broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
        return players.size();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Iterator<Recipe> recipeIterator() {
        return recipes.iterator();
    }

    public Inventory createInventory(InventoryHolder holder, int size) {
        return new Inventory(holder, "Chest", size);
    }

    /** A player joins, at 0.5 64 0.5 with full health and food, in survival, with nothing. */
    public Player join(String name) {
        if (getPlayerExact(name) != null) {
            throw new IllegalArgumentException(name + " is online already");
        }
        Player player = new Player(this, name, ids.computeIfAbsent(name.toLowerCase(), k -> UUID.randomUUID()));
        players.put(name.toLowerCase(), player);
        print("[server] " + name + " joined");
        return player;
    }

    public void quit(String name) {
        Player player = players.remove(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        player.setOnline(false);
        print("[server] " + name + " left");
    }

    public void setOp(String name) {
        ops.add(name.toLowerCase());
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public void grant(String name, String permission) {
        grants.add(name.toLowerCase() + " " + permission);
    }

    public boolean isGranted(String name, String permission) {
        return grants.contains(name.toLowerCase() + " " + permission);
    }

    /**
     * Loads the plug-in that plugin.yml on the class path describes, with its data folder named after
     * it in pluginsFolder, registers the commands it declares and enables it.
     */
    public JavaPlugin loadPlugin(File pluginsFolder) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new FileNotFoundException("no plugin.yml on the class path");
            }
            description = new Yaml().load(in);
        }
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) declared).entrySet()) {
                String name = String.valueOf(entry.getKey()).toLowerCase();
                Object usage = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("usage") : null;
                commands.put(name, new PluginCommand(name, usage != null ? usage.toString() : "/" + name));
            }
        }
        JavaPlugin plugin = Class.forName(String.valueOf(description.get("main")))
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, String.valueOf(description.get("name"))), commands);
        plugin.onEnable();
        print("[server] enabled " + description.get("name") + " " + description.get("version"));
        return plugin;
    }

    /** Runs a command line such as "heal Bob", without its slash, as sender typed it. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String label = words[0].toLowerCase();
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
            return false;
        }
        command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
