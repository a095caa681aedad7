/*
 * Handles the tpm command: after a configured delay, a named online player is teleported to the
 * spot where the executor stood when the command was typed. Both players are told about the
 * pending teleport and its result. Checks run in order: the sender is a player, then the tpm or
 * admin permission, then cooldown, then exactly one argument; other counts do nothing. The
 * CooldownTpm cooldown starts when the task is scheduled, not when it completes.
 */
package ru.fendemex.willutils.Command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

/*
 * The class is a tpm command.
 * It teleports another player to a player, but this occurs only after a certain time specified in the config
 */

public class TeleportMeCommand implements CommandExecutor {
    private WillUtils plugin;
    /**
     * Id of the latest scheduled task, shared by all calls on this executor and overwritten each
     * time one is scheduled.
     */
    private int taskId;

    public TeleportMeCommand(WillUtils plugin) {
        this.plugin = plugin;

    }

    private static String toString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        Integer[] permission = new Integer[]{plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        // Index 0 is the delay in ticks given to the scheduler, and index 1 is the number printed
        // as %time_tp%; they are separate config values, so at 20 ticks per second a tpme-delay of
        // 60 matches a tpme-delay-message of 3.
        Integer[] tpme_delay = new Integer[]{plugin.getConfig().getInt("tpme-delay"), plugin.getConfig().getInt("tpme-delay-message")};
        String title[] = new String[]{toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};

        if (cmd.getName().equalsIgnoreCase("tpm")) {
            if (!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            if (s.hasPermission("will.utils.tpm") || s.hasPermission("will.utils.admin")) {
                if (CooldownManager.isInCooldown(p.getUniqueId(), "CooldownTpm")) {
                    p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.tpm").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownTpm")))));
                    return true;
                }
                if (args.length == 1) {
                    Player other = Bukkit.getPlayer(args[0]);
                    if (other != null && other.isOnline()) {
                        // Captured now, so the target lands where the executor stood at command
                        // time even if the executor moves during the delay.
                        Location ExecutorLoc = p.getLocation();
                        p.sendMessage(toString(plugin.getConfig().getString("tp-me.time")).replaceAll("%executor%", p.getName()).replaceAll("%time_tp%", String.valueOf(tpme_delay[1])).replaceAll("%target%", other.getName()));
                        other.sendMessage(toString(plugin.getConfig().getString("tp-me.other-tp")).replaceAll("%executor%", p.getName()).replaceAll("%time_tp%", String.valueOf(tpme_delay[1])).replaceAll("%target%", other.getName()));
                        taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                            // If the target is offline when the task fires, nobody moves and only
                            // the executor is told it stopped.
                            if (other.isOnline()) {
                                other.teleport(ExecutorLoc);
                                p.sendMessage(toString(plugin.getConfig().getString("tp-me.successfully")).replaceAll("%executor%", p.getName()).replaceAll("%target%", other.getName()));
                                other.sendMessage(toString(plugin.getConfig().getString("tp-me.successfully-other")).replaceAll("%executor%", p.getName()).replaceAll("%target%", other.getName()));
                            } else {
                                Bukkit.getScheduler().cancelTask(taskId);
                                p.sendMessage(toString(plugin.getConfig().getString("tp-me.stop")).replaceAll("%executor%", p.getName()).replaceAll("%target%", other.getName()));
                            }
                        }, tpme_delay[0]);


                        // Uses the configured command-cooldown.tpm length, keyed to the executor's
                        // UUID, and starts right after scheduling.
                        CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownTpm", plugin.getConfig().getInt("command-cooldown.tpm"));
                        cooldown.start();
                    } else {
                        p.sendMessage(toString(plugin.getConfig().getString("not-online")));
                        return true;
                    }
                }
            } else {
                // Denial shows the chat message and the configured title, then reaches the shared
                // return true.
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);

            }

        }
        return true;
    }
}
