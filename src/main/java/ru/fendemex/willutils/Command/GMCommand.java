/*
 * Handles the gm command, which switches game mode either for the sender or for another online
 * player. With one argument the sender picks a mode: 0 survival, 1 creative, 2 adventure, 3
 * spectator. With two arguments the first names the player and the second is the same digit. Calls
 * pass through the same gates in order: player only, the gm or admin permission, then the
 * CooldownGm cooldown keyed by the sender's UUID. Mode digits are matched as exact strings, so
 * words such as "creative" or "01" fall to the default message. The cooldown starts only after a
 * mode is actually set, so invalid digits, offline targets and usage errors leave the sender free
 * to retry at once.
 */
package ru.fendemex.willutils.Command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

public class GMCommand implements CommandExecutor {

    private WillUtils plugin;

    /**
     * Translates & colour codes in config texts; all messages sent by this class go through it.
     */
    private static String toString(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    public GMCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {

        // Read on each call: the title timings (fade-in, stay and fade-out ticks) and the
        // no-permission title and subtitle. They are used only when the permission check fails.
        Integer[] permission= {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};

        // The executor checks the command name, so if it is registered for other commands, those
        // calls do nothing and still return true.
        if(cmd.getName().equalsIgnoreCase("gm")){

            if(!(s instanceof Player)){

                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                // Returning false here and at the permission check makes Bukkit also show the
                // command's usage text from the plugin description, if one is set, after the
                // plugin's own message.
                return false;
            }

            Player p = (Player) s;

            if(!p.hasPermission("will.utils.gm") && !p.hasPermission("will.utils.admin")){

                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return false;
            }

            // A player under cooldown gets the time left and nothing else, whatever arguments were
            // given; %time% is filled with the value CooldownManager reports.
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownGm")){

                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.gm").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownGm")))));
                return true;

            }

            // More than two arguments only prints the usage text and then reaches the final
            // return; no mode is changed.
            if (args.length > 2){

                p.sendMessage(toString(plugin.getConfig().getString("GameMode.usage")));

            }
            else if (args.length == 1){
                // Self form, where the single argument is the mode digit. Unlike the two-argument
                // form, the mode is set even if the player already has it, and the cooldown still
                // starts.
                switch (args[0]) {
                    case "0":
                        p.setGameMode(GameMode.SURVIVAL);
                        p.sendMessage(toString(plugin.getConfig().getString("GameMode.0").replace("%executor%", p.getName())));
                        CooldownManager cooldown1 = new CooldownManager(p.getUniqueId(), "CooldownGm", plugin.getConfig().getInt("command-cooldown.gm"));
                        cooldown1.start();
                        break;

                    case "1":
                        p.setGameMode(GameMode.CREATIVE);
                        p.sendMessage(toString(plugin.getConfig().getString("GameMode.1").replace("%executor%", p.getName())));
                        CooldownManager cooldown2 = new CooldownManager(p.getUniqueId(), "CooldownGm", plugin.getConfig().getInt("command-cooldown.gm"));
                        cooldown2.start();
                        break;

                    case "2":
                        p.setGameMode(GameMode.ADVENTURE);
                        p.sendMessage(toString(plugin.getConfig().getString("GameMode.2").replace("%executor%", p.getName())));
                        CooldownManager cooldown3 = new CooldownManager(p.getUniqueId(), "CooldownGm", plugin.getConfig().getInt("command-cooldown.gm"));
                        cooldown3.start();
                        break;

                    case "3":
                        p.setGameMode(GameMode.SPECTATOR);
                        p.sendMessage(toString(plugin.getConfig().getString("GameMode.3").replace("%executor%", p.getName())));
                        CooldownManager cooldown4 = new CooldownManager(p.getUniqueId(), "CooldownGm", plugin.getConfig().getInt("command-cooldown.gm"));
                        cooldown4.start();
                        break;

                    // Any other argument, for example "c" or "4", only sends the fallback text and
                    // starts no cooldown.
                    default:
                        p.sendMessage(toString(plugin.getConfig().getString("GameMode.default").replace("%executor%", p.getName())));
                        break;

                }
            } else if (args.length == 2){
                    // Two-argument form: args[0] names the target and args[1] gives the mode, so
                    // "/gm Steve 1" puts Steve in creative. Bukkit.getPlayer can resolve a partial
                    // name to an online player.
                    Player target = Bukkit.getPlayer(args[0]);
                    if (target == null || !target.isOnline()) {
                        p.sendMessage(toString(plugin.getConfig().getString("not-online")).replaceAll("%executor%", p.getName()));
                        return true;
                    }
                    switch (args[1]) {

                        case "0":
                            // A target already in the requested mode gets no message; only the
                            // sender is told, through GameMode-Admin.active, and no cooldown
                            // starts.
                            if (target.getGameMode() == GameMode.SURVIVAL) {
                                p.sendMessage(toString(plugin.getConfig().getString("GameMode-Admin.active").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                                return true;
                            }
                            target.setGameMode(GameMode.SURVIVAL);
                            // Both sides are informed: the target gets a GameMode-Target text and
                            // the sender a GameMode-Admin text, each with %target% and %executor%
                            // filled in.
                            target.sendMessage(toString(plugin.getConfig().getString("GameMode-Target.0").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                            p.sendMessage(toString(plugin.getConfig().getString("GameMode-Admin.0").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                            // The cooldown is keyed to the sender, so changing another player's
                            // mode also blocks the sender's own use of gm until it ends.
                            CooldownManager cooldown5 = new CooldownManager(p.getUniqueId(), "CooldownGm", plugin.getConfig().getInt("command-cooldown.gm"));
                            cooldown5.start();
                            break;

                        case "1":
                            if (target.getGameMode() == GameMode.CREATIVE) {
                                p.sendMessage(toString(plugin.getConfig().getString("GameMode-Admin.active").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                                return true;
                            }
                            target.setGameMode(GameMode.CREATIVE);
                            target.sendMessage(toString(plugin.getConfig().getString("GameMode-Target.1").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                            p.sendMessage(toString(plugin.getConfig().getString("GameMode-Admin.1").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                            CooldownManager cooldown6 = new CooldownManager(p.getUniqueId(), "CooldownGm", plugin.getConfig().getInt("command-cooldown.gm"));
                            cooldown6.start();
                            break;

                        case "2":
                            if (target.getGameMode() == GameMode.ADVENTURE) {
                                p.sendMessage(toString(plugin.getConfig().getString("GameMode-Admin.active").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                                return true;
                            }
                            target.setGameMode(GameMode.ADVENTURE);
                            target.sendMessage(toString(plugin.getConfig().getString("GameMode-Target.2").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                            p.sendMessage(toString(plugin.getConfig().getString("GameMode-Admin.2").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                            CooldownManager cooldown7 = new CooldownManager(p.getUniqueId(), "CooldownGm", plugin.getConfig().getInt("command-cooldown.gm"));
                            cooldown7.start();
                            break;

                        case "3":
                            if (target.getGameMode() == GameMode.SPECTATOR) {
                                p.sendMessage(toString(plugin.getConfig().getString("GameMode-Admin.active").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                                return true;
                            }
                            target.setGameMode(GameMode.SPECTATOR);
                            target.sendMessage(toString(plugin.getConfig().getString("GameMode-Target.3").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                            p.sendMessage(toString(plugin.getConfig().getString("GameMode-Admin.3").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                            CooldownManager cooldown8 = new CooldownManager(p.getUniqueId(), "CooldownGm", plugin.getConfig().getInt("command-cooldown.gm"));
                            cooldown8.start();
                            break;

                        // An unknown mode digit for an online target is reported to the sender
                        // only, and the target's mode stays as it was.
                        default:
                            p.sendMessage(toString(plugin.getConfig().getString("GameMode-Admin.default").replace("%target%", target.getName())).replace("%executor%", s.getName()));
                            break;
                    }
            } else {
                // This branch is reached only with zero arguments, since every other count is
                // handled above; the sender gets the admin usage text.
                p.sendMessage(toString(plugin.getConfig().getString("GameMode-Admin.usage")).replaceAll("%executor%", p.getName()));
                return true;

            }
        }


        // Every answer has been sent by now, so Bukkit adds no usage text.
        return true;
    }
}
