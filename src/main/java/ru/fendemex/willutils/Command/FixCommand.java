/*
 * Handles fix. It resets durability to 0 on damaged items whose numeric type id appears in the
 * config list fix-item, either for the held item (no arguments) or across the whole inventory
 * ("all"). The id list is read into fixableItems once, in the constructor, and both the
 * single-item path and FixItem consult it. Player, permission and "CooldownRepair" cooldown checks
 * come first. A sender under cooldown gets both a chat message and the title-fix-active title.
 * Only the two repair paths start the cooldown.
 */
package ru.fendemex.willutils.Command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.fendemex.willutils.Technical.CooldownManager;
import ru.fendemex.willutils.WillUtils;

public class FixCommand implements CommandExecutor {

    private WillUtils plugin;
    private static String toString(String s){
        return ChatColor.translateAlternateColorCodes('&', s);
    }
    /**
     * Holds the numeric item type ids copied from fix-item; contains compares them with the boxed
     * id from getTypeId.
     */
    private final List<Integer> fixableItems;
    public FixCommand(WillUtils plugin){
        this.plugin = plugin;
        this.fixableItems = new ArrayList<Integer>();
        loadFixable();
    }
    /**
     * Clears before adding, so calling it again replaces the list rather than appending
     * duplicates.
     */
    private void loadFixable(){
        fixableItems.clear();
        fixableItems.addAll(plugin.getConfig().getIntegerList("fix-item"));
    }
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        final Integer[] permission = {plugin.getConfig().getInt("title-permission.i1"), plugin.getConfig().getInt("title-permission.i2"), plugin.getConfig().getInt("title-permission.i3")};
        // Timings for the cooldown title: fade-in, stay and fade-out ticks from title-fix.i1 to
        // i3.
        final Integer[] speed_title_fix = {plugin.getConfig().getInt("title-fix.i1"), plugin.getConfig().getInt("title-fix.i2"), plugin.getConfig().getInt("title-fix.i3")};
        //title-no-permission
        final String[] title = {toString(plugin.getConfig().getString("title-no-permission.title")), toString(plugin.getConfig().getString("title-no-permission.subtitle"))};
        final String[] title_fix = {toString(plugin.getConfig().getString("title-fix-active.title")), toString(plugin.getConfig().getString("title-fix-active.subtitle"))};
        if(cmd.getName().equalsIgnoreCase("fix")){
            if(!(s instanceof Player)){
                s.sendMessage(toString(plugin.getConfig().getString("only-player")));
                return true;
            }
            Player p  =(Player) s;
            if(!s.hasPermission("will.utils.fix") && !s.hasPermission("will.utils.admin")){
                p.sendMessage(toString(plugin.getConfig().getString("no-permission")));
                p.sendTitle(title[0], title[1], permission[0], permission[1], permission[2]);
                return true;
            }
            if(CooldownManager.isInCooldown(p.getUniqueId(), "CooldownRepair")) {
                p.sendMessage(toString(plugin.getConfig().getString("cooldown-message.fix").replaceAll("%time%", String.valueOf(CooldownManager.getTimeLeft(p.getUniqueId(), "CooldownRepair")))));
                p.sendTitle(title_fix[0], title_fix[1], speed_title_fix[0], speed_title_fix[1], speed_title_fix[2]);
                return true;
            }
            if(args.length==0){
                ItemStack itemStack = p.getItemInHand();
                // Durability here counts damage taken, so 0 means undamaged. An undamaged item
                // gets fix.full, and a damaged item whose id is not on the list gets fix.no-id.
                if(itemStack.getDurability() != 0){
                    if (fixableItems.contains(itemStack.getTypeId())) {
                        // The held item read above is repaired through the main-hand slot.
                        p.getInventory().getItemInMainHand().setDurability((short) 0);
                        p.sendMessage(toString(plugin.getConfig().getString("fix.successfully").replaceAll("%executor%", p.getName())));
                        CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownRepair", plugin.getConfig().getInt("command-cooldown.fix"));
                        cooldown.start();
                    } else{
                        p.sendMessage(toString(plugin.getConfig().getString("fix.no-id")).replaceAll("%executor%", p.getName()));
                    }
                } else{
                    p.sendMessage(toString(plugin.getConfig().getString("fix.full").replaceAll("%executor%", p.getName())));
                }
            } else if(args.length==1 && args[0].equalsIgnoreCase("all")){
                // FixItem repairs what it can; the message and cooldown here follow regardless of
                // how many items it changed.
                FixItem(p);
                p.sendMessage(toString(plugin.getConfig().getString("fix.fix-all-successfully")).replaceAll("%executor%", p.getName()));
                CooldownManager cooldown = new CooldownManager(p.getUniqueId(), "CooldownRepair", plugin.getConfig().getInt("command-cooldown.fix"));
                cooldown.start();
            }
        }
        return true;
    }

    /**
     * Walks every stack the inventory iterator yields, skipping empty slots and undamaged items,
     * then skipping ids not in fixableItems, and sets durability 0 on each stack that remains.
     */
    public void FixItem(Player p){
        for (ItemStack itemStack : p.getInventory()){
            if (itemStack == null || itemStack.getDurability() == 0) continue;
            if(!fixableItems.contains(itemStack.getTypeId())){
                continue;
            }
            itemStack.setDurability((short)0);
        }
    }
}
