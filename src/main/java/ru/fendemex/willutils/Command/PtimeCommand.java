/*
 * Handles the ptime command, which sets the time of day that only the sender sees, using one of
 * four named presets. After the player-sender, permission and CooldownPtime cooldown checks, it
 * needs exactly one argument. It maps day, midnight, night or noon to a tick value and a message
 * from the configuration. Each preset sets the player time, sends a confirmation and starts the
 * cooldown; an unknown name gets the default message and no cooldown. The world's own time is not
 * changed, because only the player's time is set.
 */
package ru.fendemex.willutils.Command;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

public class PtimeCommand implements CommandExecutor {

    private WillUtils plugin;

    /**
     * Translates '&' colour codes in config text into chat colours before the text is sent.
     */
    private static String toString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }



    public PtimeCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        // Fade-in, stay and fade-out ticks for the no-permission title, read from config on each
        // call.
        Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};
        if(cmd.getName().equalsIgnoreCase("ptime")) {
            if(!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            // Passing needs will.utils.ptime or will.utils.admin; a failure shows both a chat
            // message and the no-permission title.
            if(!p.hasPermission("will.utils.ptime") && !p.hasPermission("will.utils.admin")) {
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }
            //COOLDOWN
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownPtime")) {
                // The remaining time for this sender's CooldownPtime entry fills %time% in
                // cooldown-message.ptime.
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.ptime")
                        .replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownPtime")))));
                return true;
            }
            // No argument, or more than one, gets the args-limit message before the preset switch
            // is reached.
            if(args.length != 1) { //Если аргументы не равны 1
                p.sendMessage(toString(plugin.getConfig().getString("ptime-messages.args-limit")));
                return true;
            }
            // Matching is case-sensitive, so Day or NOON fall to the default branch and start no
            // cooldown.
            switch(args[0]) {
                case "day":
                    // With relative set to false the configured ticks are the time the player
                    // sees, whatever the world time, and it stays there.
                    p.setPlayerTime(plugin.getConfig().getInt("ptime-args.day"), false);
                    p.sendMessage(toString(plugin.getConfig().getString("ptime-messages.day")));
                    // Each case declares its own cooldown variable because all cases share one
                    // switch scope, where declaring the same name twice would not compile.
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownPtime", plugin.getConfig().getInt("command-cooldown.ptime"));
                    cooldown.start();
                    break;
                case "midnight":
                    // Each preset reads its own ptime-args key, so a preset's time can be changed
                    // by editing the configuration alone.
                    p.setPlayerTime(plugin.getConfig().getInt("ptime-args.midnight"), false);
                    p.sendMessage(toString(plugin.getConfig().getString("ptime-messages.midnight")));
                    CooldownManager cooldown1 = new CooldownManager(p.getUniqueId(), "CooldownPtime", plugin.getConfig().getInt("command-cooldown.ptime"));
                    cooldown1.start();
                    break;
                case "night":
                    p.setPlayerTime(plugin.getConfig().getInt("ptime-args.night"), false);
                    p.sendMessage(toString(plugin.getConfig().getString("ptime-messages.night")));
                    CooldownManager cooldown2 = new CooldownManager(p.getUniqueId(), "CooldownPtime", plugin.getConfig().getInt("command-cooldown.ptime"));
                    cooldown2.start();
                    break;
                case "noon":
                    p.setPlayerTime(plugin.getConfig().getInt("ptime-args.noon"), false);
                    p.sendMessage(toString(plugin.getConfig().getString("ptime-messages.noon")));
                    CooldownManager cooldown3 = new CooldownManager(p.getUniqueId(), "CooldownPtime", plugin.getConfig().getInt("command-cooldown.ptime"));
                    cooldown3.start();
                    break;
                default:
                    // The default message is the only reply to an unknown preset, and since no
                    // cooldown starts the sender can retry at once.
                    p.sendMessage(toString(plugin.getConfig().getString("ptime-messages.default")));
                    break;

            }
        }
        // Returning true on every path keeps Bukkit from printing the command's usage text.
        return true;
    }
}
