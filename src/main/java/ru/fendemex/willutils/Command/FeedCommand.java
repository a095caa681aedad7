/*
 * Handles feed. With no argument it sets the sender's food level to 20; with one player name it
 * does the same for that online player and messages both. After the player, permission and
 * cooldown checks, more than one argument is refused before anything else. Either path first
 * compares the food level to 20. A bar that is already full gets feed.full and no cooldown, so the
 * "CooldownFeed" cooldown starts only when hunger actually changed. The cooldown belongs to the
 * sender in both paths.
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

public class FeedCommand implements CommandExecutor {

    private WillUtils plugin;

    public FeedCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    private static String toString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {

        final Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        //title-no-permission
        final String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};
        if (cmd.getName().equalsIgnoreCase("feed")) {
            if (!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            if (!s.hasPermission("will.utils.feed") && !s.hasPermission("will.utils.admin")) {
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }
            if (CooldownManager.isInCooldown(p.getUniqueId(), "CooldownFeed")) {
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.feed").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownFeed")))));
                return true;
            }
            // Rejecting counts above one here leaves only zero or one for the branches below.
            if (args.length > 1){
                p.sendMessage(toString(plugin.getConfig().getString("feed.args-limit")));
                return true;
            }
            if (args.length == 0) {
                // 20 is the top of the food bar. A player at 14 is raised to 20 and the cooldown
                // starts; a player already at 20 only gets the full message.
                if (p.getFoodLevel() != 20) {
                    p.setFoodLevel(20);
                    s.sendMessage(toString(plugin.getConfig().getString("feed.successfully").replace("%executor%", s.getName())));
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownFeed", plugin.getConfig().getInt("command-cooldown.feed"));
                    cooldown.start();
                } else if (p.getFoodLevel() == 20) {
                    s.sendMessage(toString(plugin.getConfig().getString("feed.full")));
                    return true;
                }
            } else if (args.length == 1) {
                // Returns null when no online player matches the name; the isOnline test also
                // turns away an offline reference.
                Player target = Bukkit.getPlayer(args[0]);
                if (target == null || !target.isOnline()) {
                    p.sendMessage(toString(plugin.getConfig().getString("not-online")));
                    return true;
                }
                if (target.getFoodLevel() != 20) {
                    target.setFoodLevel(20);
                    // %target% is filled inside the template before colour translation, and
                    // %executor% afterwards; both use literal replace.
                    target.sendMessage( toString(plugin.getConfig().getString("feed.successfully-target").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                    p.sendMessage(toString(plugin.getConfig().getString("feed.successfully-admin").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownFeed", plugin.getConfig().getInt("command-cooldown.feed"));
                    cooldown.start();
                    return true;
                } else if (target.getFoodLevel() == 20) {
                    s.sendMessage(toString(plugin.getConfig().getString("feed.full")));
                    return true;
                }
            }
        }
        return true;
    }
}
