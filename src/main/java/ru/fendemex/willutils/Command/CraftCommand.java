/*
 * Handles craft. A player with the craft or admin permission who gives no arguments gets a virtual
 * crafting table, after which the "CooldownCraft" cooldown starts for command-cooldown.craft
 * seconds as configured. A non-player sender, a missing permission, an active cooldown or any
 * argument each produce a config message instead, checked in that order.
 */
package ru.fendemex.willutils.Command;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

public class CraftCommand implements CommandExecutor {

    private WillUtils plugin;
    private static String toString(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    public CraftCommand(WillUtils plugin){
        this.plugin = plugin;
    }
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        // Title timings and no-permission title text are loaded on every call, even when the
        // sender passes all checks.
        final Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        final String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};
        if(cmd.getName().equalsIgnoreCase("craft")){
            if(!(s instanceof Player)){
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            if(!s.hasPermission("will.utils.craft") && !s.hasPermission("will.utils.admin")){
                s.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownCraft")) {
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.craft").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownCraft")))));
                return true;
            }
            if(args.length==0){
                // A null location with force set to true opens a workbench view not tied to any
                // block, so no crafting table has to exist near the player.
                p.openWorkbench(null, true);
                CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownCraft", plugin.getConfig().getInt("command-cooldown.craft"));
                cooldown.start();
                return true;
            } else{
                // Any argument count above zero lands here, and no cooldown starts.
                s.sendMessage(toString(plugin.getConfig().getString("craft.args-limit")));
            }
        }
        return true;
    }
}
