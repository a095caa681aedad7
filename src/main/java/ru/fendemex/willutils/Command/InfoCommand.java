/*
 * Handles the info command, which sends the sender each line of the info string list from the
 * plugin configuration. It checks for a player sender, then the will.utils.info or admin
 * permission, then the CooldownInfo cooldown, and stops with a configured message at the first
 * check that fails. The list and all other texts are read from the configuration on each call
 * rather than kept in fields.
 */
package ru.fendemex.willutils.Command;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

public class InfoCommand implements CommandExecutor {
    private WillUtils plugin;

    public InfoCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    private static String toString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        // Read before the command name and sender checks; an empty list sends no lines but still
        // starts the cooldown below.
        List<String> messages = plugin.getConfig().getStringList("info");
        Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};
        if(cmd.getName().equalsIgnoreCase("info")) {
            if(!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            // Either the specific node or the admin node lets the sender through; lacking both
            // gives a chat message and the no-permission title.
            if(!s.hasPermission("will.utils.info") && !s.hasPermission("will.utils.admin")) {
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }
            //COOLDOWN
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownInfo")) {
                // %time% takes the remaining time that CooldownManager reports for the same UUID
                // and key that start() registers below.
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.info").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownInfo")))));
                return true;
            }
            // Only the no-argument form sends each info line, colour codes translated, and starts
            // the cooldown. With any arguments the call just returns.
            if(args.length == 0) {
                messages.forEach(message -> p.sendMessage(toString(message)));
                // The cooldown length comes from command-cooldown.info and is keyed by the
                // sender's UUID and CooldownInfo.
                CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownInfo", plugin.getConfig().getInt("command-cooldown.info"));
                cooldown.start();
            }
        }
        return true;
    }
}
