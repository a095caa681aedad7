/*
 * Stand-in for a Bukkit server's console (none is served here): loads the plug-in into the stand-in
 * server, with its data folder in plugins/ under the working directory, then runs one line of standard
 * input at a time on this, the server's thread, and prints what players and the console receive.
 * At the end of input it disables the plug-in. README.md lists the lines it takes.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {

    private final Server server;

    private Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        // Server is constructed here with the stream that print writes to, whereas Bukkit's Server
        // is an interface that server software implements and plug-ins never construct.
        Server server = new Server(System.out);
        Bukkit.setServer(server);
        JavaPlugin plugin = server.loadPlugin(new File("plugins"));
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                console.run(line.trim());
            } catch (RuntimeException | InterruptedException e) {
                server.print("[console] could not run \"" + line.trim() + "\": " + e);
            }
        }
        // onDisable is called here directly at the end of input, whereas a real server disables
        // plug-ins through its plugin manager when it shuts down.
        plugin.onDisable();
    }

    private void run(String line) throws InterruptedException {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        if (line.startsWith("/")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(1));
            return;
        }
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join":
                server.join(words[1]);
                break;
            case "quit":
                server.quit(words[1]);
                break;
            case "op":
                server.setOp(words[1]);
                break;
            case "grant":
                server.grant(words[1], words[2]);
                break;
            case "health":
                player(words[1]).setHealth(Double.parseDouble(words[2]));
                break;
            case "food":
                player(words[1]).setFoodLevel(Integer.parseInt(words[2]));
                break;
            case "move":
                player(words[1]).teleport(new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                break;
            case "give":
                give(player(words[1]), new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3]),
                        words.length > 4 ? Short.parseShort(words[4]) : 0));
                break;
            case "wear":
                wear(player(words[1]), Material.valueOf(words[2].toUpperCase()));
                break;
            case "show":
                show(player(words[1]));
                break;
            case "wait":
                // Ticks pass in real time, so that cooldowns run out along with them.
                for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                    Thread.sleep(50);
                    // No tick passes unless a wait line calls the scheduler, unlike a real Bukkit
                    // server, whose own main loop advances the scheduler twenty times a second
                    // without being asked, so here no time passes between other input lines.
                    server.getScheduler().tick(1);
                }
                break;
            default:
                if (words.length > 1 && words[1].startsWith("/")) {
                    server.dispatchCommand(player(words[0]), line.substring(line.indexOf('/') + 1));
                } else {
                    server.print("[console] unknown line: " + line);
                }
        }
    }

    private Player player(String name) {
        Player player = server.getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void give(Player player, ItemStack item) {
        int slot = player.getInventory().firstEmpty();
        if (slot < 0) {
            throw new IllegalArgumentException(player.getName() + " has no empty slot");
        }
        player.getInventory().setItem(slot, item);
    }

    // Armour slots run boots, leggings, chestplate, helmet.
    private void wear(Player player, Material material) {
        String[] kinds = {"_BOOTS", "_LEGGINGS", "_CHESTPLATE", "_HELMET"};
        ItemStack[] armour = player.getInventory().getArmorContents();
        for (int slot = 0; slot < kinds.length; slot++) {
            if (material.name().endsWith(kinds[slot])) {
                armour[slot] = new ItemStack(material, 1);
                player.getInventory().setArmorContents(armour);
                return;
            }
        }
        throw new IllegalArgumentException(material + " is no armour");
    }

    private void show(Player player) {
        String name = player.getName();
        server.print("[show] " + name + ": " + player.getGameMode() + ", health " + player.getHealth()
                + ", food " + player.getFoodLevel() + ", allow-flight " + player.getAllowFlight()
                + ", flying " + player.isFlying() + ", glowing " + player.isGlowing()
                + ", at " + player.getLocation() + ", player time " + player.getPlayerTime()
                + (player.isPlayerTimeRelative() ? " (relative)" : " (fixed)"));
        server.print("[show] " + name + " inventory: " + contents(player.getInventory().getContents()));
        server.print("[show] " + name + " armour: " + contents(player.getInventory().getArmorContents()));
        Inventory view = player.getOpenView();
        server.print("[show] " + name + " view: " + (view == null ? "none" : view.getTitle()
                + (view.getHolder() != null ? " of " + view.getHolder().getName() : "") + ": " + contents(view.getContents())));
    }

    private static String contents(ItemStack[] items) {
        StringBuilder text = new StringBuilder();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null && items[slot].getType() != Material.AIR) {
                text.append(text.length() > 0 ? ", " : "").append(slot).append(": ").append(items[slot]);
            }
        }
        return text.length() > 0 ? text.toString() : "empty";
    }
}
