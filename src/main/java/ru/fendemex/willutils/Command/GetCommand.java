/*
 * Handles the get command, which reports one online player's block coordinates, health or food
 * level, or all of them, to the sending player. The field comes first and the player name second,
 * as in "/get health Steve". After the usual player-only, permission (get or admin) and
 * CooldownGet checks, exactly two arguments are required. The target is then resolved and its
 * values are read before the field is chosen. A successful report starts the sender's cooldown; a
 * wrong field, a wrong count or an offline target does not.
 */
package ru.fendemex.willutils.Command;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

public class GetCommand implements CommandExecutor {

    private WillUtils plugin;

    private static String toString(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public GetCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {

        // The lines for the "all" report are fetched up front. If the list is empty, "all" sends
        // nothing but still starts the cooldown.
        List<String> messages = plugin.getConfig().getStringList("get.all");

        Integer[] permission= {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};

        if(cmd.getName().equalsIgnoreCase("get")) {

            if (!(s instanceof Player)) {

                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }

            Player p = (Player) s;

            if (!p.hasPermission("will.utils.get") && !p.hasPermission("will.utils.admin")) {

                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }

            // A player in cooldown is told the time left before the arguments are even looked at.
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownGet")){

                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.get").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownGet")))));
                return true;

            }

            // Missing and extra arguments both get the same get.args-limit text, and this path
            // fills in none of its placeholders.
            if (args.length != 2){
                p.sendMessage(toString(plugin.getConfig().getString("get.args-limit")));
                return true;
            }

            // The target is resolved before the field is checked, so an offline name is reported
            // even if the field is also invalid.
            Player target = Bukkit.getPlayer(args[1]);

            if(target == null || !target.isOnline()) {

                p.sendMessage(toString(plugin.getConfig().getString("not-online")));
                return true;

            }

            // Casting truncates toward zero rather than flooring: x = -12.7 becomes -12 and 12.7
            // becomes 12, and health 19.5 becomes 19.
            int x = (int) target.getLocation().getX();
            int y = (int) target.getLocation().getY();
            int z = (int) target.getLocation().getZ();
            int health = (int) target.getHealth();
            int feed = target.getFoodLevel();

            switch (args[0]){
                case "coord":
                    // The coordinate placeholders are filled after colour translation; the values
                    // are plain integers, so the order makes no difference to the result.
                    p.sendMessage(toString(plugin.getConfig().getString("get.location-target").replaceAll("%x%", String.valueOf(x))).replaceAll("%y%", String.valueOf(y)).replaceAll("%z%", String.valueOf(z)).replace("%executor%", s.getName()).replace("%target%", target.getName()));
                    CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownGet", plugin.getConfig().getInt("command-cooldown.get"));
                    cooldown.start();
                    break;

                case "health":
                    p.sendMessage(toString(plugin.getConfig().getString("get.health")).replaceAll("%health%", String.valueOf(health)).replace("%executor%", s.getName()).replace("%target%", target.getName()));
                    CooldownManager cooldown1 = new CooldownManager(p.getUniqueId(), "CooldownGet", plugin.getConfig().getInt("command-cooldown.get"));
                    cooldown1.start();
                    break;

                case "feed":
                    p.sendMessage(toString(plugin.getConfig().getString("get.feed")).replaceAll("%feed%", String.valueOf(feed)).replace("%executor%", s.getName()).replace("%target%", target.getName()));
                    CooldownManager cooldown2 = new CooldownManager(p.getUniqueId(), "CooldownGet", plugin.getConfig().getInt("command-cooldown.get"));
                    cooldown2.start();
                    break;

                case "all":
                    // Each configured line is coloured and then has every placeholder replaced, so
                    // a line may use any mix of %x%, %health%, %feed% and the two names.
                    messages.forEach(message -> {
                        p.sendMessage(toString(message)
                                .replaceAll("%executor%", p.getName())
                                .replaceAll("%target%", target.getName())
                                .replaceAll("%feed%", String.valueOf(feed))
                                .replaceAll("%health%", String.valueOf(health))
                                .replaceAll("%x%", String.valueOf(x))
                                .replaceAll("%y%", String.valueOf(y))
                                .replaceAll("%z%", String.valueOf(z))
                        );


                    });
                    CooldownManager cooldown3 = new CooldownManager(p.getUniqueId(), "CooldownGet", plugin.getConfig().getInt("command-cooldown.get"));
                    cooldown3.start();
                    break;

                // An unknown field name reuses the args-limit text, here with %target% and
                // %executor% filled in, and starts no cooldown.
                default:
                    p.sendMessage(toString(plugin.getConfig().getString("get.args-limit").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                    break;
            }
        }

    return true;
    }
}
