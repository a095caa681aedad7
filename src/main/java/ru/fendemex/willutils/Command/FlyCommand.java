/*
 * Handles the fly command: with no argument the sender toggles flight on themselves, and with one
 * argument they toggle it on one named online player. Each call first turns away console senders,
 * then players lacking both the fly and the admin permission (they get a chat message and a
 * title), then players still under the CooldownFly cooldown. Messages come from the plugin config,
 * with & colour codes translated and placeholders such as %executor% and %target% filled in. A
 * cooldown keyed by the sender's UUID starts only after a successful toggle, so rejected or
 * malformed calls never start one.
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

public class FlyCommand implements CommandExecutor {

    private WillUtils plugin;

    public FlyCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    /**
     * Turns & colour codes into section-sign codes so config texts show coloured; every message in
     * this class passes through it.
     */
    private static String toString(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {

        // Title timings and the no-permission title text are read from config on every call, so
        // they follow whatever config the plugin currently holds. The three numbers become the
        // fade-in, stay and fade-out ticks of sendTitle.
        Integer[] permission= {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};

        if(cmd.getName().equalsIgnoreCase("fly")){

            if(!(s instanceof Player)){

                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;

            }

            Player p = (Player) s;

            if(!s.hasPermission("will.utils.fly") && !s.hasPermission("will.utils.admin")){

                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;

            }

            // The cooldown check runs before the arguments are parsed, so even a malformed call
            // during a cooldown just gets the remaining time back.
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownFly")){

                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.fly").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownFly")))));
                return true;

            }

            if(args.length > 1){

                p.sendMessage(toString(plugin.getConfig().getString("fly.args-limit")).replaceAll("%executor%", p.getName()));
                return true;
            }

            else if(args.length == 1){

                // The same permission that lets a player fly also lets them toggle any other
                // online player, and the named target may be the sender themselves.
                Player target = Bukkit.getPlayer(args[0]);

                if(target == null || !target.isOnline()){

                    s.sendMessage(toString(plugin.getConfig().getString("not-online")).replaceAll("%executor%", p.getName()));
                    return true;

                }

                if(target.getAllowFlight() == false){

                    // Flight must be allowed before setFlying(true), because Bukkit rejects
                    // setFlying(true) on a player who may not fly.
                    target.setAllowFlight(true);
                    target.setFlying(true);
                    target.sendMessage(toString(plugin.getConfig().getString("fly.on-admin").replace("%executor%", p.getName())).replace("%target%", target.getName()));
                    p.sendMessage(toString(plugin.getConfig().getString("fly.on-admin-sender").replace("%executor%", p.getName())).replaceAll("%target%", target.getName()));
                    // The cooldown belongs to the sender, not the target, so one sender cannot
                    // chain toggles across several players while it runs.
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownFly", plugin.getConfig().getInt("command-cooldown.fly"));
                    cooldown.start();
                    return true;

                }
                else {

                    target.setAllowFlight(false);
                    target.setFlying(false);
                    target.sendMessage(toString(plugin.getConfig().getString("fly.off-admin").replace("%executor%", p.getName())).replace("%target%", target.getName()));
                    p.sendMessage(toString(plugin.getConfig().getString("fly.off-admin-sender").replace("%executor%", p.getName())).replaceAll("%target%", target.getName()));
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownFly", plugin.getConfig().getInt("command-cooldown.fly"));
                    cooldown.start();
                }
            }

            else if(args.length==0){

                if(p.getAllowFlight()==false){

                    p.setAllowFlight(true);
                    p.setFlying(true);
                    p.sendMessage(toString(plugin.getConfig().getString("fly.on-single").replace("%executor%", s.getName())));
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownFly", plugin.getConfig().getInt("command-cooldown.fly"));
                    cooldown.start();
                    return true;

                }else{
                    p.setAllowFlight(false);
                    p.setFlying(false);
                    p.sendMessage(toString(plugin.getConfig().getString("fly.off-single").replace("%executor%", s.getName())));
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownFly", plugin.getConfig().getInt("command-cooldown.fly"));
                    cooldown.start();
                }

            }
        }
        return true;
    }
}
