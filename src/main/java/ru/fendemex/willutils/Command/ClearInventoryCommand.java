/*
 * Handles clearinventory. With no argument it empties the sender's own inventory; with one player
 * name it empties that online player's inventory and notifies both sides. The sender must be a
 * player holding the clearinventory or admin permission, and the named form also needs admin. Both
 * success paths start the sender's "CooldownClinv" cooldown, which is checked before any argument
 * is looked at, so a sender under cooldown cannot clear anyone. Any other argument count replies
 * with clinv.args-limit.
 */
package ru.fendemex.willutils.Command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

public class ClearInventoryCommand implements CommandExecutor {

    private WillUtils plugin;
    private static String toString(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    public ClearInventoryCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        // Read on every call: the title timings and the translated no-permission title and
        // subtitle shared by both permission refusals below.
        final Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        final String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};
        if(cmd.getName().equalsIgnoreCase("clearinventory")){
            if(!(s instanceof Player)){
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p  = (Player) s;
            // The sender's own inventory is fetched up front but only cleared in the no-argument
            // branch.
            PlayerInventory inv = p.getInventory();
            if(!p.hasPermission("will.utils.clearinventory") && !p.hasPermission("will.utils.admin")){
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownClinv")) {
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.clinv").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownClinv")))));
                return true;
            }
            if(args.length==0){
                inv.clear();
                p.sendMessage(toString(plugin.getConfig().getString("clinv.successfully")));
                CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownClinv", plugin.getConfig().getInt("command-cooldown.clinv"));
                cooldown.start();
                return true;
            } else if(args.length==1){
                // Emptying another player's inventory takes the admin permission.
                if(!p.hasPermission("will.utils.admin")){
                    p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                    p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                    return true;
                }
                // Bukkit.getPlayer returns null when no online player matches the name; the
                // isOnline test also turns away an offline reference.
                Player target = Bukkit.getPlayer(args[0]);
                if(target==null || !target.isOnline()){
                    p.sendMessage(toString(plugin.getConfig().getString("not-online")));
                    return true;
                }
                PlayerInventory invt = target.getInventory();
                invt.clear();
                // %target% and %executor% are replaced with literal replace, so names go in as-is,
                // unlike the regex-based replaceAll used for the cooldown text.
                p.sendMessage(toString(plugin.getConfig().getString("clinv.successfully-admin")).replace("%target%", target.getName()).replace("%executor%", s.getName()));
                target.sendMessage(toString(plugin.getConfig().getString("clinv.successfully-target")).replace("%executor%", s.getName()).replace("%target%", target.getName()));
                // The cooldown goes on the sender, not on the target.
                CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownClinv", plugin.getConfig().getInt("command-cooldown.clinv"));
                cooldown.start();
            } else {
                p.sendMessage(toString(plugin.getConfig().getString("clinv.args-limit")));
                return true;
            }
        }
        return true;
    }
}
