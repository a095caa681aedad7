/*
 * Handles the suicide command: with no argument it sets the executor's health to 0, and with one
 * player name it sets that online player's health to 0, which also needs the admin permission.
 * Checks run in order: the sender is a player, then the suicide or admin permission, then
 * cooldown, then the argument count. Messages, titles and the cooldown length come from the plugin
 * config, and a broadcast announces each kill. The CooldownSuicide cooldown starts on the executor
 * only after a kill, never on the target.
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

/*
 * The class is a suicide command.
 * It kills the executor, or, for a player holding the admin permission, the named target player
 */

public class SuicideCommand implements CommandExecutor {

    private WillUtils plugin;
    private static String toString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public SuicideCommand(WillUtils plugin) {
        this.plugin = plugin;

    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        // Fade-in, stay and fade-out for the no-permission title, passed to sendTitle in that
        // order.
        Integer[] permission = new Integer[]{plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        String title[] = new String[]{toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};

        if (cmd.getName().equalsIgnoreCase("suicide")) {
            if (!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            if (p.hasPermission("will.utils.suicide") || p.hasPermission("will.utils.admin")) {
                if (CooldownManager.isInCooldown(p.getUniqueId(), "CooldownSuicide")) {
                    p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.suicide").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownSuicide")))));
                    return true;
                }
                // More than one name is refused before any lookup.
                if (args.length > 1) {
                    p.sendMessage(toString(plugin.getConfig().getString("suicide.args-limit")));
                    return true;
                }
                if (args.length == 1) {
                    // Killing another player takes the admin permission.
                    if (!p.hasPermission("will.utils.admin")) {
                        // Same denial output as a missing base permission: chat message plus
                        // title.
                        p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                        p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                        return true;
                    }
                    Player target = Bukkit.getPlayer(args[0]);
                    // An unknown or offline name ends the command with no message and no cooldown.
                    if (target != null && target.isOnline()) {
                        // A target already at 0 health is skipped, again silently and without a
                        // cooldown.
                        if (target.getHealth() != 0) {
                            target.setHealth(0);
                            target.sendMessage(toString(plugin.getConfig().getString("suicide.target").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                            Bukkit.broadcastMessage(toString(plugin.getConfig().getString("suicide.broadcast-target")).replaceAll("%target%", target.getName()).replaceAll("%executor%", p.getName()));

                            // Keyed to the executor's UUID, so an admin killing several players
                            // waits between each kill.
                            CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownSuicide", plugin.getConfig().getInt("command-cooldown.suicide"));
                            cooldown.start();
                            return true;
                        }
                    }
                } else if (args.length == 0) {
                    // Same guard as for a target: a player already at 0 health gets no message,
                    // broadcast or cooldown.
                    if (p.getHealth() != 0) {
                        p.setHealth(0);

                        p.sendMessage(toString(plugin.getConfig().getString("suicide.successfully").replace("%executor%", s.getName())));
                        Bukkit.broadcastMessage(toString(plugin.getConfig().getString("suicide.broadcast")).replaceAll("%executor%", p.getName()));

                        CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownSuicide", plugin.getConfig().getInt("command-cooldown.suicide"));
                        cooldown.start();
                        return true;
                    }

                }
            } else {
                // Players with neither permission get the chat message and the configured title,
                // and the cooldown is never checked for them.
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }

        }
        return true;
    }
}
