/*
 * Handles the gcoord command, which shares the sending player's current block coordinates. With no
 * arguments it sends them to the whole server; with one argument naming an online player, it sends
 * them to that player privately. Checks run in order: player only, the gcoord or admin permission,
 * then the CooldownGcoord cooldown keyed by the sender's UUID. Under cooldown the sender gets both
 * a chat message with the time left and a title whose fade-in, stay and fade-out ticks come from
 * title-gcoord. The cooldown starts only after coordinates are actually sent.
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

public class GlobalCoordCommand implements CommandExecutor {

    private WillUtils plugin;

    private static String toString(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    public GlobalCoordCommand (WillUtils plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args){

        // Two separate timing sets are read: title-permission for the no-permission title and
        // title-gcoord for the cooldown title.
        Integer[] permission= {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        Integer[] speed_title_gcoord = {plugin.getConfig().getInt("title-gcoord.i1"), plugin.getConfig().getInt("title-gcoord.i2"), plugin.getConfig().getInt("title-gcoord.i3")};

        String[] title_gcoord = {toString(plugin.getConfig().getString("title-gcoord-active.title")), toString(plugin.getConfig().getString("title-gcoord-active.subtitle"))};
        String[] title_permission = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};

        if(cmd.getName().equalsIgnoreCase("gcoord")){

            if(!(s instanceof Player)){

                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;

            }

            Player p = (Player) s;

            if(!p.hasPermission("will.utils.gcoord") && !p.hasPermission("will.utils.admin")){

                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title_permission[0], title_permission[1], permission[0], permission[1], permission[2]);
                return true;

            }

            if (CooldownManager.isInCooldown(p.getUniqueId(),"CooldownGcoord")) {
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.gcoord").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownGcoord")))));
                p.sendTitle(title_gcoord[0], title_gcoord[1], speed_title_gcoord[0], speed_title_gcoord[1], speed_title_gcoord[2]);
                return true;

            }

            // Coordinates are truncated toward zero, so -0.4 becomes 0. They are read before the
            // argument count is checked.
            int x = (int) p.getLocation().getX();
            int y = (int) p.getLocation().getY();
            int z = (int) p.getLocation().getZ();
            if(args.length == 0){

                // broadcastMessage reaches every online player and the console. This text fills
                // %sender%, while the private text uses %executor% and %target%.
                Bukkit.broadcastMessage(toString(plugin.getConfig().getString("gcoord.send")).replace("%sender%", s.getName()).replaceAll("%x%", String.valueOf(x)).replaceAll("%y%", String.valueOf(y)).replaceAll("%z%", String.valueOf(z)));
                CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownGcoord", plugin.getConfig().getInt("command-cooldown.gcoord"));
                cooldown.start();

            } else if (args.length == 1){
                // The private form does not check that the target differs from the sender, so
                // naming oneself just sends the text back.
                Player target = Bukkit.getPlayer(args[0]);
                if (target == null || !target.isOnline()) {
                    p.sendMessage(toString(plugin.getConfig().getString("not-online")));
                    return true;
                }
                target.sendMessage(toString(plugin.getConfig().getString("gcoord.send-target")).replace("%executor%", s.getName()).replaceAll("%target%", target.getName()).replaceAll("%x%", String.valueOf(x)).replaceAll("%y%", String.valueOf(y)).replaceAll("%z%", String.valueOf(z)));
                CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownGcoord", plugin.getConfig().getInt("command-cooldown.gcoord"));
                cooldown.start();
                return true;

            }
        }

        // Two or more arguments fall through to here: nothing is sent and no cooldown starts.
        return true;
    }
}
