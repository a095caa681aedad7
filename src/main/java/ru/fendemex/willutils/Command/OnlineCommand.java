/*
 * Handles the online command, which tells the sender how many players are online. The usual
 * player-sender, permission and CooldownOnline cooldown checks come first, and then any argument
 * is refused. The count is taken from the server before any check, and the reply reads it again to
 * fill the %online% placeholder in the online.value-player text. A successful reply starts the
 * cooldown for the sender.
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

public class OnlineCommand implements CommandExecutor {
    private WillUtils plugin;

    private static String toString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public OnlineCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};
        // The count is taken once, up front, for the size test below; the message itself uses a
        // fresh count from Bukkit.getOnlinePlayers.
        int size = Bukkit.getServer().getOnlinePlayers().size();
        if (cmd.getName().equalsIgnoreCase("online")) {
            if (!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            // Either will.utils.online or will.utils.admin passes; otherwise the sender gets a
            // chat message plus the no-permission title timed by title-permission.i1 to i3.
            if (!s.hasPermission("will.utils.online") && !s.hasPermission("will.utils.admin")) {
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }
            //COOLDOWN
            if (CooldownManager.isInCooldown(p.getUniqueId(), "CooldownOnline")) {
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.online").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownOnline")))));
                return true;
            }

            // The command takes no arguments; any argument, for example online all, gets the
            // args-limit message and starts no cooldown.
            if (args.length != 0) {
                p.sendMessage(toString(plugin.getConfig().getString("online.args-limit")));
                return true;
            }
            if (size > 0) {
                // For example, with three players online the configured text has %online% replaced
                // by 3.
                p.sendMessage(toString(plugin.getConfig().getString("online.value-player").replaceAll("%online%", String.valueOf(Bukkit.getOnlinePlayers().size()))));
                // The cooldown length comes from command-cooldown.online, keyed by the sender's
                // UUID and CooldownOnline.
                CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownOnline", plugin.getConfig().getInt("command-cooldown.online"));
                cooldown.start();
                return true;
            }
        }
        return true;
    }
}
