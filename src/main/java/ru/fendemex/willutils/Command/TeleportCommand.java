/*
 * Handles the tp command: after a configured delay, the executor is teleported to where a named
 * online player stands at that moment. Checks run in order: the sender is a player, then the tp or
 * admin permission, then cooldown, then exactly one argument; other argument counts do nothing.
 * The teleport runs as a synchronous delayed scheduler task. The CooldownTp cooldown starts as
 * soon as the task is scheduled, so it runs even if the teleport is later called off.
 */
package ru.fendemex.willutils.Command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

/*
 * The class is a tp command.
 * It teleports a player to another player, but this occurs only after a certain time specified in the config
 */

public class TeleportCommand implements CommandExecutor {
    private WillUtils plugin;
    /**
     * Id of the latest scheduled teleport task; one field shared by every call on this executor,
     * overwritten on each schedule and read by the task when it runs.
     */
    private int taskId;
    public TeleportCommand(WillUtils plugin) {
        this.plugin = plugin;
    }
    private static String toString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }


    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        Integer[] permission = new Integer[]{plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        // Index 0 is the delay in server ticks handed to the scheduler, and index 1 is only shown
        // as %time_tp%, so the two config values must agree: tp-delay 100 matches tp-delay-message
        // 5 at 20 ticks per second.
        Integer[] tp_delay = new Integer[]{plugin.getConfig().getInt("tp-delay"), plugin.getConfig().getInt("tp-delay-message")};

        String title[] = new String[]{toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};

        if (cmd.getName().equalsIgnoreCase("tp")) {
            if (!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            if (s.hasPermission("will.utils.tp") || s.hasPermission("will.utils.admin")) {
                if (CooldownManager.isInCooldown(p.getUniqueId(), "CooldownTp")) {
                    p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.tp").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownTp")))));
                    return true;
                }
                if (args.length == 1) {
                    Player other = Bukkit.getPlayer(args[0]);
                    if (other != null && other.isOnline()) {
                        p.sendMessage(toString(plugin.getConfig().getString("tp.tp-time")).replaceAll("%executor%", p.getName()).replaceAll("%time_tp%", String.valueOf(tp_delay[1])));
                        taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                            if (other.isOnline()) {
                                // The target's location is read when the task runs, not when the
                                // command was typed.
                                p.teleport(other.getLocation());
                                p.sendMessage(toString(plugin.getConfig().getString("tp.tp-successfully")).replaceAll("%executor%", p.getName()).replaceAll("%target%", other.getName()));
                            } else {
                                Bukkit.getScheduler().cancelTask(taskId);
                                p.sendMessage(toString(plugin.getConfig().getString("tp.tp-stop")).replaceAll("%executor%", p.getName()).replaceAll("%target%", other.getName()));
                            }
                        }, tp_delay[0]);


                        CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownTp", plugin.getConfig().getInt("command-cooldown.tp"));
                        cooldown.start();

                    } else {
                        p.sendMessage(toString(plugin.getConfig().getString("not-online")));
                        return true;
                    }
                }
            } else {
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }

        }
        return true;
    }

}
