/*
 * Handles the remelting command: a player with the remelting or admin permission swaps the stack
 * in hand for the result of the first furnace recipe whose input material matches it, keeping the
 * stack size. Checks run in order: the sender is a player, then permission, then cooldown, then
 * the recipe search. Every message, title and cooldown length is read from the plugin config on
 * each call. The CooldownRemelting cooldown starts only after a successful swap.
 */
package ru.fendemex.willutils.Command;

import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

/*
 * This class is designed to handle the functionality of the remelting.
 * The item in hand is replaced by its furnace recipe result, keeping the amount
 */

public class RemeltingCommand implements CommandExecutor {

    private WillUtils plugin;

    public RemeltingCommand(WillUtils plugin) {
        this.plugin = plugin;
    }

    private static String toString(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        // Fade-in, stay and fade-out times for the no-permission title, in the order sendTitle
        // takes them, built on every call before the command name is checked.
        Integer[] permission = new Integer[]{plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        String title[] = new String[]{toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};

        if (cmd.getName().equalsIgnoreCase("remelting")) {
            if (!(s instanceof Player)) {
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p = (Player) s;
            if (s.hasPermission("will.utils.remelting") || s.hasPermission("will.utils.admin")) {
                if (CooldownManager.isInCooldown(p.getUniqueId(), "CooldownRemelting")) {
                    p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.remelting").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownRemelting")))));
                    return true;
                }
                // Only the bare command acts; with any argument the method falls through to the
                // final return true without a message.
                if (args.length == 0) {
                    ItemStack result = null;
                    ItemStack itemInHand = p.getItemInHand();
                    // Stops at the first furnace recipe whose input material equals the held
                    // material; only the material is compared, so the iteration order decides
                    // which result wins.
                    Iterator<Recipe> iterator = Bukkit.recipeIterator();
                    while (iterator.hasNext()) {
                        Recipe recipe = iterator.next();
                        if (recipe instanceof FurnaceRecipe) {
                            FurnaceRecipe furnaceRecipe = (FurnaceRecipe) recipe;
                            if (furnaceRecipe.getInput().getType() == itemInHand.getType()) {
                                result = furnaceRecipe.getResult();
                                break;
                            }
                        }
                    }
                    // No match leaves the hand unchanged and starts no cooldown.
                    if (result != null) {
                        // Built before the swap, so %item% and %value_item% show the original
                        // material and amount.
                        p.sendMessage(toString(plugin.getConfig().getString("remelting.successfully")).replaceAll("%executor%", p.getName()).replaceAll("%item%", String.valueOf(itemInHand.getType())).replaceAll("%value_item%", String.valueOf(itemInHand.getAmount())));
                        // One for one: 32 held ore become 32 of the result, whatever amount the
                        // recipe itself yields.
                        result.setAmount(itemInHand.getAmount());
                        p.setItemInHand(result);

                        CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownRemelting", plugin.getConfig().getInt("command-cooldown.remelting"));
                        cooldown.start();
                        return true;
                    } else {
                        p.sendMessage(toString(plugin.getConfig().getString("remelting.not-successfully")).replaceAll("%executor%", p.getName()));
                        return true;
                    }

                }

            } else {
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }

        }
        return true;
    }
}
