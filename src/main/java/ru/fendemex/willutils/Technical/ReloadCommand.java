package ru.fendemex.willutils.Technical;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.fendemex.willutils.WillUtils;

public class ReloadCommand implements CommandExecutor {

    private WillUtils plugin;

    /**
     * Turns &-prefixed colour codes into chat colour codes.
     */
    private static String toString(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }


    public ReloadCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Read on every call, before the name check; the three ints are fade-in, stay and fade-out
        // ticks for the title below.
        Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"),plugin.getConfig().getInt("title-permission.i2"),plugin.getConfig().getInt("title-permission.i3")};
        String [] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))}; //надпись при несуществовании прав
        if (cmd.getName().equalsIgnoreCase("wut")){ //проверка на название команды
            if (!(sender instanceof Player)) { //проверка на игрока
                sender.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) sender;
            if (sender.hasPermission("will.utils.wut") || sender.hasPermission("will.utils.admin")){ //проверка на наличие прав
                // Exactly one argument, matched case-insensitively.
                if (args.length == 1 && args[0].toLowerCase().equals("reload")){
                    plugin.reloadConfig(); //перезагрузка конфига методом плагина
                    // Read after the reload, so this text comes from the new config, while the
                    // title values above hold the old ones.
                    p.sendMessage(toString(plugin.getConfig().getString("reload")));
                } else {
                    p.sendMessage(toString(plugin.getConfig().getString("args-limit"))); //уведомления о ошибке при превышении свободных строк или неправильном написании аргумента
                    return true;
                }
            } else {
                p.sendMessage(toString(plugin.getConfig().getString("no-permission"))); //уведомление об отсутствии прав
                p.sendTitle(title[0], title[1], permission[0],permission[1],permission[2]);
                return true;
            }
        }
        // Reached for other command names and also after a successful reload, whose answer is sent.
        return true;
    }
}
