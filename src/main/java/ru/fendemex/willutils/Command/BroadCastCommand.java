/*
 * Handles the bc command. A player with the bc or admin permission sends the joined arguments as a
 * server-wide broadcast, built from the bc-sms template with %sms% and %executor% filled in.
 * Checks run in a fixed order: player sender, permission, cooldown, then argument count, and each
 * failure replies and returns early. The per-player cooldown under the key "CooldownBc" starts
 * only after a broadcast goes out, so rejected calls never start it. Every message text and timing
 * comes from the plugin config, re-read on each call.
 */
package ru.fendemex.willutils.Command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

public class BroadCastCommand implements CommandExecutor, Listener {

    private WillUtils plugin;
    private static String toString(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    public BroadCastCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        // The three title-permission values become the fade-in, stay and fade-out ticks of the
        // no-permission title sent below.
        final Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        //title-no-permission
        final String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};
        if(cmd.getName().equalsIgnoreCase("bc")){
            if(!(s instanceof Player)){
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            if(!s.hasPermission("will.utils.bc") && !s.hasPermission("will.utils.admin")){
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownBc")) {
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.bc").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownBc")))));
                return true;
            }
            if(args.length>=1){
                // Each argument is followed by one space, so "hi all" broadcasts as "hi all " with
                // a trailing space.
                String bc_sms = "";
                for(int i = 0; i<args.length; i++){
                    bc_sms+=args[i] + " ";
                }
                Bukkit.getServer().broadcastMessage(toString(plugin.getConfig().getString("bc-sms")).replace("%sms%", bc_sms).replaceAll("%executor%", p.getName()));
                // The cooldown length is command-cooldown.bc, read at the moment of sending.
                CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownBc", plugin.getConfig().getInt("command-cooldown.bc"));
                cooldown.start();
            } else{
                p.sendMessage(toString(plugin.getConfig().getString("bc-args-limit")).replaceAll("%executor%", p.getName()));
            }
        }
        return true;
    }
}
