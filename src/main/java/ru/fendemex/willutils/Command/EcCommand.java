/*
 * Handles ec. With exactly one name, an admin opens that online player's ender chest; with any
 * other argument count the sender opens their own. Checks for a player sender, the ec or admin
 * permission and the "CooldownEc" cooldown come first and return early. After either chest opens,
 * control falls through to one shared cooldown start, while refusals return before reaching it.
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

public class EcCommand implements CommandExecutor {

    private WillUtils plugin;
    public EcCommand(WillUtils plugin){
        this.plugin = plugin;
    }

    private static String toString(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        // title-permission.i1 to i3 give the fade-in, stay and fade-out ticks for both refusal
        // titles below.
        final Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        final String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};

        if(cmd.getName().equalsIgnoreCase("ec")) {
            if (!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            if(!s.hasPermission("will.utils.ec") && !s.hasPermission("will.utils.admin")){
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownEc")) {
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.ec").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownEc")))));
                return true;
            }
            // Only exactly one argument selects another player; zero or two or more fall to the
            // else branch and open the sender's own chest.
            if (args.length == 1) {
                // Opening another player's ender chest takes the admin permission.
                if (!p.hasPermission("will.utils.admin")) {
                    p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                    p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                    return true;
                }
                Player other = Bukkit.getPlayer(args[0]);
                if (other == null || !other.isOnline()) {
                    p.sendMessage(toString(plugin.getConfig().getString("not-online")));
                    return true;
                }
                // The view shows the other player's own ender chest inventory, so changes made in
                // it change their stored items.
                p.openInventory(other.getEnderChest());
            } else {
                p.openInventory(p.getEnderChest());
            }
            // Reached by both open paths; the duration is command-cooldown.ec.
            CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownEc", plugin.getConfig().getInt("command-cooldown.ec"));
            cooldown.start();
        }
        return true;
    }
}
