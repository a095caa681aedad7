/*
 * Handles the glowing command, which turns the glowing effect on or off for the sender or for a
 * named online player. A call runs three checks in order: the sender must be a player, must hold a
 * permission, and must not be in cooldown. Any failed check stops the command with a configured
 * message, and the arguments are read only after all three pass. Each successful toggle starts a
 * new cooldown keyed by the sender's UUID and the name CooldownGlowing, so the next call stops at
 * the cooldown check until it ends. All text comes from the plugin configuration with '&' colour
 * codes translated and %executor% or %target% filled in.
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

public class GlowingCommand implements CommandExecutor {

    private WillUtils plugin;

    /**
     * Turns '&'-prefixed colour codes in config text into chat colour codes, so config files can
     * write colours with '&'.
     */
    private static String toString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }


    public GlowingCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        // Fade-in, stay and fade-out times for the no-permission title, in ticks as sendTitle
        // takes them, read from config on every call.
        Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        // Title and subtitle for the no-permission case; they are read before the command name is
        // checked, so they are built even when unused.
        String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};
        // Any other command routed to this executor skips the whole block and reaches return true
        // with no effect.
        if(cmd.getName().equalsIgnoreCase("glowing")) {
            // Console and other non-player senders get the only-player message; the cast to Player
            // below relies on this check.
            if(!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            // Holding either the specific node or the admin node lets the command through.
            if(!s.hasPermission("will.utils.glowing") && !s.hasPermission("will.utils.admin")) {
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }
            //COOLDOWN
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownGlowing")) {
                // Because the cooldown check comes before argument parsing, a player in cooldown
                // gets only this remaining-time message, even for malformed arguments; %time%
                // takes what CooldownManager reports for the same UUID and key that start()
                // registers below.
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.glowing").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownGlowing")))));
                return true;
            }
            // One argument toggles the sender's own glow; an argument other than on or off matches
            // neither branch, so nothing is sent and no cooldown starts.
            if(args.length == 1) //Если аргументов 1:
            {
                if(args[0].equalsIgnoreCase("on")) { //Если аргумент 1 будет on, то
                    p.setGlowing(true);//Включаем свечение.
                    p.sendMessage(toString(plugin.getConfig().getString("glowing.on-me")).replaceAll("%executor%", p.getName()));
                    // The cooldown starts only after the effect is applied and the message sent,
                    // with its length read from command-cooldown.glowing.
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownGlowing", plugin.getConfig().getInt("command-cooldown.glowing"));
                    cooldown.start();
                } else if(args[0].equalsIgnoreCase("off")) { //Если аргумент 1 будет off, то
                    p.setGlowing(false);//Выключаем свечение.
                    p.sendMessage(toString(plugin.getConfig().getString("glowing.off-me")).replaceAll("%executor%", p.getName()));
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownGlowing", plugin.getConfig().getInt("command-cooldown.glowing"));
                    cooldown.start();
                }
            } else if(args.length == 2) //Если аргументов 2:
            {
                // With two arguments the second is the target's name and the first is on or off;
                // the cooldown still goes on the sender, not the target.
                Player target = Bukkit.getPlayer(args[1]);//Объявляем переменную target.
                // If the named player is not found or is offline, the command ends with no message
                // and no cooldown.
                if(target != null && target.isOnline()) {//Если target не равен null и онлайн.
                    if(args[0].equalsIgnoreCase("on"))//Если аргумент 1 равен on, то
                    {
                        target.setGlowing(true);//Включаем свечение цели.
                        // The target gets its own message and the sender a separate confirmation,
                        // both with %target% and %executor% filled in.
                        target.sendMessage(toString(plugin.getConfig().getString("glowing.on-target")).replace("%target%", target.getName()).replace("%executor%", p.getName()));
                        p.sendMessage(toString(plugin.getConfig().getString("glowing.on-executor")).replaceAll("%target%", target.getName()).replaceAll("%executor%", p.getName()));
                        CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownGlowing", plugin.getConfig().getInt("command-cooldown.glowing"));
                        cooldown.start();
                    } else if(args[0].equalsIgnoreCase("off"))//Если аргумент 1 равен off, то
                    {
                        target.setGlowing(false);//Выключаем свечение цели.
                        target.sendMessage(toString(plugin.getConfig().getString("glowing.off-target")).replaceAll("%target%", target.getName()).replaceAll("%executor%", p.getName()));
                        p.sendMessage(toString(plugin.getConfig().getString("glowing.off-executor")).replaceAll("%target%", target.getName()).replaceAll("%executor%", p.getName()));
                        CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownGlowing", plugin.getConfig().getInt("command-cooldown.glowing"));
                        cooldown.start();
                    }
                }
            } else if(args.length != 2) { //Если аргументы не равны 2
                p.sendMessage(toString(plugin.getConfig().getString("glowing.args")).replaceAll("%executor%", p.getName()));
                return true;
            } else if(args.length != 1) { //Если аргументы не равны 1
                p.sendMessage(toString(plugin.getConfig().getString("glowing.args")).replaceAll("%executor%", p.getName()));
                return true;
            }
        }
        // Returning true tells Bukkit the command was handled, so the usage text from the command
        // definition is not printed.
        return true;
    }
}
