/*
 * Handles the heal command, which sets the sender's health, or a named online player's health, to
 * 20. The checks run in a fixed order: player sender, permission, cooldown, then argument count,
 * and each one stops the command with a configured message. A heal happens only when the current
 * health is not exactly 20. Only a heal starts the CooldownHeal cooldown for the sender; a player
 * already at 20 gets the heal.full message and no cooldown. Messages and title timings come from
 * the plugin configuration with '&' colour codes translated.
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

public class HealCommand implements CommandExecutor {

    private WillUtils plugin;

    private static String toString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public HealCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        // Fade-in, stay and fade-out ticks for the title shown while the heal cooldown is active,
        // kept apart from the no-permission title timings.
        Integer[] speed_title_heal = {plugin.getConfig().getInt("title-heal.i1"), plugin.getConfig().getInt("title-heal.i2"), plugin.getConfig().getInt("title-heal.i3")};
        String[] title_heal = {toString(plugin.getConfig().getString("title-heal-active.title")), toString(plugin.getConfig().getString("title-heal-active.subtitle"))};
        String[] title_permission = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};
        if(cmd.getName().equalsIgnoreCase("heal")) {
            if(!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            if(!s.hasPermission("will.utils.heal") && !s.hasPermission("will.utils.admin")) {
                s.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title_permission[0], title_permission[1], permission[0], permission[1], permission[2]);
                return true;
            }
            //COOLDOWN
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownHeal")) {
                // A player in cooldown gets both a chat message with the remaining time in %time%
                // and the title-heal-active title.
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.heal").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownHeal")))));
                p.sendTitle(title_heal[0], title_heal[1], speed_title_heal[0], speed_title_heal[1], speed_title_heal[2]);
                return true;
            }
            // More than one argument is refused before any player lookup; zero arguments heal the
            // sender and one heals the named player.
            if(args.length > 1) {
                p.sendMessage(toString(plugin.getConfig().getString("heal.args-limit")));
                return true;
            }
            if(args.length == 0) {
                // Health is compared with exactly 20; for example, 19.5 is healed back to 20,
                // while a player at 20 falls through to the heal.full message.
                if(p.getHealth() != 20) {
                    p.setHealth(20);
                    s.sendMessage(toString(plugin.getConfig().getString("heal.successfully")));
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownHeal", plugin.getConfig().getInt("command-cooldown.heal"));
                    cooldown.start();
                    return true;
                }
                // No cooldown is started here, so a player at full health can try again at once.
                p.sendMessage(toString(plugin.getConfig().getString("heal.full")));
            } else if(args.length == 1) {
                Player target = Bukkit.getPlayer(args[0]);
                // An unknown or offline name gets the not-online message and starts no cooldown.
                if(target == null || !target.isOnline()) {
                    p.sendMessage(toString(plugin.getConfig().getString("not-online")));
                    return true;
                }
                if(target.getHealth() != 20) {
                    target.setHealth(20);
                    // The target and the sender each get a message naming both players; the
                    // cooldown that follows goes on the sender, not the target.
                    target.sendMessage(toString(plugin.getConfig().getString("heal.successfully-target").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                    p.sendMessage(toString(plugin.getConfig().getString("heal.successfully-admin").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownHeal", plugin.getConfig().getInt("command-cooldown.heal"));
                    cooldown.start();
                    return true;
                }
                // When the target is already at 20, heal.full goes to the sender with %player% set
                // to the sender's own name.
                p.sendMessage(toString(plugin.getConfig().getString("heal.full").replace("%player%", p.getName())));
                return true;
            }

        }

        return true;
    }

}
