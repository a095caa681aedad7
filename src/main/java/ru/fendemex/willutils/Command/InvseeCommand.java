/*
 * Handles the invsee command, which opens another online player's inventory for the sender. With
 * armor as a second argument it opens a view of that player's armor instead. It runs the
 * player-sender, permission and CooldownInvsee cooldown checks in that order, then accepts only
 * one or two arguments. Opening the full inventory passes the target's own inventory object to
 * openInventory and then starts the cooldown. The armor view is a new nine-slot inventory filled
 * with the armor contents, and that path starts no cooldown.
 */
package ru.fendemex.willutils.Command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

public class InvseeCommand implements CommandExecutor {

    private WillUtils plugin;

    private static String toString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public InvseeCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {

        Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};

        if(cmd.getName().equalsIgnoreCase("invsee")) {
            if(!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            if(!p.hasPermission("will.utils.invsee") && !p.hasPermission("will.utils.admin")) {
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }
            //COOLDOWN
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownInvsee")) {
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.invsee").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownInvsee")))));
                return true;
            }
            // No arguments, or more than two, get the args-limit message before any player lookup.
            if(args.length < 1 || args.length > 2) {
                p.sendMessage(toString(plugin.getConfig().getString("invsee.args-limit")));
                return true;
            }
            if(args.length == 1) {
                Player other = Bukkit.getPlayer(args[0]);
                if(other == null || !other.isOnline()) {
                    p.sendMessage(toString(plugin.getConfig().getString("invsee.not-online")));
                    return true;
                }
                // Opens the inventory object returned by the target's getInventory; the cooldown
                // starts only after this open.
                p.openInventory(other.getInventory());
                CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownInvsee", plugin.getConfig().getInt("command-cooldown.invsee"));
                cooldown.start();
            } else if(args.length == 2) {
                Player other = Bukkit.getPlayer(args[0]);
                // In the two-argument form an unknown or offline name ends the command silently,
                // unlike the one-argument form, which sends invsee.not-online.
                if(other == null || !other.isOnline()) return true;
                // The view name is lowercased, so ARMOR and armor both match; any other name
                // matches no case and nothing opens.
                switch (args[1].toLowerCase()) {
                    case "armor":
                        ItemStack[] ArmorStack = other.getInventory().getArmorContents();
                        // A null holder and a size of 9 give a standalone inventory; the armor
                        // array is then copied into it from slot 0.
                        Inventory ArmorInventory = Bukkit.createInventory(null, 9);
                        ArmorInventory.setContents(ArmorStack);
                        p.openInventory(ArmorInventory);
                }
            }
        }
        return true;
    }
}
