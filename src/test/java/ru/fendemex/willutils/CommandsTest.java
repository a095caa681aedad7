/*
 * Types each command as the ops Alice or Bob, or as a newly joined Carol holding one grant, then
 * checks the changed state and the reply. Expected replies come from the plug-in's config through
 * text(), with placeholders replaced by hand. Most are compared with last(), so a command that
 * sends anything after its main reply fails these checks. Delayed commands are moved forward by
 * scheduler ticks.
 */
package ru.fendemex.willutils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** One test a command, typed by players as the stand-in server runs it. */
class CommandsTest extends PluginTestBase {

    /**
     * RulesTest walks this list too; a label the plug-in does not register fails the console test,
     * because the reply is then the unknown-command line.
     */
    static final List<String> COMMANDS = Arrays.asList("gm", "heal", "feed", "fly", "craft", "ec", "wut", "online",
            "suicide", "invsee", "ptime", "get", "clearinventory", "gcoord", "tp", "tpm", "info", "fix", "glowing",
            "remelting", "bc");

    @Test
    void enablingRegistersEveryCommandAndWritesConfig() {
        assertTrue(new File(plugins, "WillUtils/config.yml").isFile());
        for (String command : COMMANDS) {
            // Clears the captured console output so console() begins with this command's reply,
            // not with earlier server lines or a previous answer.
            out.reset();
            type(server.getConsoleSender(), command);
            // The console prefixes each message with "[console] ", so the only-player text must be
            // the first thing each command says; the command name labels a failure.
            assertTrue(console().startsWith("[console] " + text("only-player")), command);
        }
    }

    @Test
    void gmSetsOwnModeAndAnotherPlayersMode() {
        type(alice, "gm 1");
        assertEquals(GameMode.CREATIVE, alice.getGameMode());
        assertEquals(text("GameMode.1").replace("%executor%", "Alice"), last(alice));
        // The target comes before the mode; 3 maps to spectator, and Alice is told who changed it
        // while Bob is told whom he changed.
        type(bob, "gm Alice 3");
        assertEquals(GameMode.SPECTATOR, alice.getGameMode());
        assertEquals(text("GameMode-Target.3").replace("%executor%", "Bob"), last(alice));
        assertEquals(text("GameMode-Admin.3").replace("%target%", "Alice"), last(bob));
    }

    @Test
    void healHealsSelfAndAnotherPlayer() {
        // Alice joined at full health, so this only answers heal.full and heals nothing.
        type(bob, "heal Alice");
        assertEquals(text("heal.full"), last(bob));
        alice.setHealth(5);
        type(alice, "heal");
        assertEquals(20, alice.getHealth());
        assertEquals(text("heal.successfully"), last(alice));
        alice.setHealth(5);
        type(bob, "heal Alice");
        assertEquals(20, alice.getHealth());
        assertEquals(text("heal.successfully-target").replace("%executor%", "Bob"), last(alice));
        assertEquals(text("heal.successfully-admin").replace("%target%", "Alice"), last(bob));
    }

    @Test
    void feedFillsSelfAndAnotherPlayer() {
        alice.setFoodLevel(3);
        type(alice, "feed");
        assertEquals(20, alice.getFoodLevel());
        assertEquals(text("feed.successfully").replace("%executor%", "Alice"), last(alice));
        alice.setFoodLevel(3);
        type(bob, "feed Alice");
        assertEquals(20, alice.getFoodLevel());
        assertEquals(text("feed.successfully-admin").replace("%target%", "Alice"), last(bob));
    }

    @Test
    void flyTogglesFlightOnAndOff() {
        // Without an argument fly acts on the sender, turning on both the permission to fly and
        // flying itself.
        type(alice, "fly");
        assertTrue(alice.getAllowFlight() && alice.isFlying());
        // Aimed at Alice it toggles her back, so both flags go off together.
        type(bob, "fly Alice");
        assertFalse(alice.getAllowFlight() || alice.isFlying());
        assertEquals(text("fly.off-admin").replace("%executor%", "Bob"), last(alice));
    }

    @Test
    void craftOpensWorkbench() {
        type(alice, "craft");
        assertEquals("Crafting", alice.getOpenView().getTitle());
    }

    @Test
    void ecOpensOwnAndAnotherPlayersEnderChest() {
        type(alice, "ec");
        // assertSame demands the player's own ender chest object, both for her and for Bob opening
        // hers.
        assertSame(alice.getEnderChest(), alice.getOpenView());
        type(bob, "ec Alice");
        assertSame(alice.getEnderChest(), bob.getOpenView());
        Player carol = server.join("Carol");
        // Carol holds only the permission for her own ender chest, so Alice's stays shut and Carol
        // is refused.
        server.grant("Carol", "will.utils.ec");
        type(carol, "ec Alice");
        assertNull(carol.getOpenView());
        assertEquals(text("no-permission"), last(carol));
    }

    @Test
    void wutReloadReadsChangedConfig() throws Exception {
        // The file now holds a single key, so the reply can carry this text only if the command
        // rereads the file.
        Files.write(new File(plugins, "WillUtils/config.yml").toPath(), "reload: 'read again'\n".getBytes(StandardCharsets.UTF_8));
        type(alice, "wut reload");
        assertTrue(alice.getMessages().contains("read again"));
    }

    @Test
    void onlineCountsPlayers() {
        type(alice, "online");
        assertEquals(text("online.value-player").replace("%online%", "2"), last(alice));
    }

    @Test
    void suicideKillsSelfOrAnotherAndBroadcasts() {
        type(alice, "suicide");
        assertEquals(0, alice.getHealth());
        assertEquals(text("suicide.broadcast").replace("%executor%", "Alice"), last(bob));
        alice.setHealth(20);
        type(bob, "suicide Alice");
        assertEquals(0, alice.getHealth());
        assertEquals(text("suicide.broadcast-target").replace("%target%", "Alice").replace("%executor%", "Bob"), last(bob));
        Player carol = server.join("Carol");
        // With only the self permission Carol may not kill Bob, whose health stays at 20.
        server.grant("Carol", "will.utils.suicide");
        type(carol, "suicide Bob");
        assertEquals(20, bob.getHealth());
        assertEquals(text("no-permission"), last(carol));
    }

    @Test
    void invseeOpensArmourThenInventory() {
        ItemStack helmet = new ItemStack(Material.IRON_HELMET, 1);
        // Armour arrays run from boots to helmet, so index 3 is the helmet.
        bob.getInventory().setArmorContents(new ItemStack[]{null, null, null, helmet});
        type(alice, "invsee Bob armor");
        // The armour view has nine slots: the four pieces in the same order, then five empty ones.
        assertArrayEquals(new ItemStack[]{null, null, null, helmet, null, null, null, null, null}, alice.getOpenView().getContents());
        type(alice, "invsee Bob");
        assertSame(bob.getInventory(), alice.getOpenView());
    }

    @Test
    void ptimePresetSetsPlayerTime() {
        type(alice, "ptime night");
        // The night preset is 13000 ticks, set as a fixed time rather than one that follows the
        // world clock.
        assertEquals(13000, alice.getPlayerTime());
        assertFalse(alice.isPlayerTimeRelative());
    }

    @Test
    void getTellsAnotherPlayersState() throws Exception {
        // A zero cooldown lets the get calls below run back to back.
        useConfig("command-cooldown:\n  get: 0\n");
        bob.teleport(new Location(12.8, 70, -3.7));
        bob.setHealth(15.5);
        bob.setFoodLevel(7);
        type(alice, "get coord Bob");
        // Coordinates are cut toward zero: 12.8 gives 12 and -3.7 gives -3, not -4; likewise
        // health 15.5 shows as 15.
        assertEquals(text("get.location-target").replace("%x%", "12").replace("%y%", "70").replace("%z%", "-3").replace("%target%", "Bob"), last(alice));
        type(alice, "get health Bob");
        assertEquals(text("get.health").replace("%health%", "15").replace("%target%", "Bob"), last(alice));
        type(alice, "get feed Bob");
        assertEquals(text("get.feed").replace("%feed%", "7").replace("%target%", "Bob"), last(alice));
        int before = alice.getMessages().size();
        type(alice, "get all Bob");
        List<String> all = plugin.getConfig().getStringList("get.all");
        assertEquals(all.size(), alice.getMessages().size() - before);
        assertEquals(ChatColor.translateAlternateColorCodes('&', all.get(1)).replace("%x%", "12").replace("%y%", "70")
                .replace("%z%", "-3"), alice.getMessages().get(before + 1));
        // The first get all starts the 3 second cooldown and the second, moments later, is
        // refused; the seconds left are rounded up, so about 2990 ms left shows as 3.
        useConfig("command-cooldown:\n  get: 3\n");
        type(alice, "get all Bob");
        type(alice, "get all Bob");
        assertEquals(text("cooldown-message.get").replace("%time%", "3"), last(alice));
    }

    @Test
    void clearInventoryEmptiesOwnAndAnotherPlayers() {
        alice.getInventory().setItem(4, new ItemStack(Material.DIRT, 3));
        type(alice, "clearinventory");
        assertNull(alice.getInventory().getItem(4));
        alice.getInventory().setItem(0, new ItemStack(Material.DIRT, 3));
        type(bob, "clearinventory Alice");
        assertNull(alice.getInventory().getItem(0));
        assertEquals(text("clinv.successfully-target").replace("%executor%", "Bob"), last(alice));
        Player carol = server.join("Carol");
        // Carol may clear only her own inventory, so Alice's stack of 3 stays.
        server.grant("Carol", "will.utils.clearinventory");
        alice.getInventory().setItem(0, new ItemStack(Material.DIRT, 3));
        type(carol, "clearinventory Alice");
        assertEquals(3, alice.getInventory().getItem(0).getAmount());
        assertEquals(text("no-permission"), last(carol));
    }

    @Test
    void gcoordSendsToEveryoneOrOnePlayer() {
        alice.teleport(new Location(10.7, 65, -3.2));
        // With no argument the sender's coordinates go to everyone, the sender included: 10.7
        // becomes 10 and -3.2 becomes -3.
        type(alice, "gcoord");
        String sent = text("gcoord.send").replace("%sender%", "Alice").replace("%x%", "10").replace("%y%", "65").replace("%z%", "-3");
        assertEquals(sent, last(alice));
        assertEquals(sent, last(bob));
        int before = bob.getMessages().size();
        // Aimed at Alice, Bob's own coordinates go only to her; Bob gets nothing, and his join
        // spot 0.5 64 0.5 reads 0 64 0.
        type(bob, "gcoord Alice");
        assertEquals(before, bob.getMessages().size());
        assertEquals(text("gcoord.send-target").replace("%executor%", "Bob").replace("%target%", "Alice")
                .replace("%x%", "0").replace("%y%", "64").replace("%z%", "0"), last(alice));
    }

    @Test
    void tpTeleportsAfterDelayAndStopsWhenTargetLeaves() {
        Location there = new Location(5, 70, 5);
        bob.teleport(there);
        type(alice, "tp Bob");
        // The teleport waits 60 ticks: after 59 Alice is still at her join x of 0.5, and the 60th
        // moves her onto Bob's location object.
        server.getScheduler().tick(59);
        assertEquals(0.5, alice.getLocation().getX());
        server.getScheduler().tick(1);
        assertSame(there, alice.getLocation());
        type(bob, "tp Alice");
        // Alice leaves before the delay ends, so Bob must stay where he is and be told the
        // teleport stopped.
        server.quit("Alice");
        server.getScheduler().tick(60);
        assertSame(there, bob.getLocation());
        assertEquals(text("tp.tp-stop").replace("%executor%", "Bob").replace("%target%", "Alice"), last(bob));
    }

    @Test
    void tpmBringsOtherPlayerAfterDelay() {
        Location here = new Location(-8, 80, 2);
        alice.teleport(here);
        type(alice, "tpm Bob");
        server.getScheduler().tick(60);
        assertSame(here, bob.getLocation());
        assertEquals(text("tp-me.successfully-other").replace("%executor%", "Alice").replace("%target%", "Bob"), last(bob));
    }

    @Test
    void infoSendsConfiguredLines() {
        type(alice, "info");
        List<String> lines = plugin.getConfig().getStringList("info");
        // Alice has received nothing before this, so the message count must equal the number of
        // info lines, each colour-translated and in order.
        assertEquals(lines.size(), alice.getMessages().size());
        for (int i = 0; i < lines.size(); i++) {
            assertEquals(ChatColor.translateAlternateColorCodes('&', lines.get(i)), alice.getMessages().get(i));
        }
    }

    @Test
    void fixRepairsItemInHandAndAll() {
        // Durability counts damage taken, so 100 means worn and 0 means fully repaired.
        alice.setItemInHand(new ItemStack(Material.DIAMOND_SWORD, 1, (short) 100));
        type(alice, "fix");
        assertEquals(0, alice.getItemInHand().getDurability());
        ItemStack pickaxe = new ItemStack(Material.IRON_PICKAXE, 1, (short) 30);
        ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS, 1, (short) 9);
        bob.getInventory().setItem(7, pickaxe);
        bob.getInventory().setArmorContents(new ItemStack[]{boots, null, null, null});
        // fix all covers inventory slots and armour; the checks read the stacks made here, so the
        // repair must show on these same objects.
        type(bob, "fix all");
        assertEquals(0, pickaxe.getDurability());
        assertEquals(0, boots.getDurability());
    }

    @Test
    void glowingSetsSelfAndAnotherPlayer() {
        type(alice, "glowing on");
        // glowing takes the state first and the target second, the reverse of gm.
        assertTrue(alice.isGlowing());
        type(bob, "glowing off Alice");
        assertFalse(alice.isGlowing());
    }

    @Test
    void remeltingSmeltsHeldStackOrRefuses() {
        alice.setItemInHand(new ItemStack(Material.IRON_ORE, 5));
        type(alice, "remelting");
        // Five iron ore become five iron ingots: the type comes from a furnace recipe and the
        // count is kept.
        assertEquals(Material.IRON_INGOT, alice.getItemInHand().getType());
        assertEquals(5, alice.getItemInHand().getAmount());
        bob.setItemInHand(new ItemStack(Material.DIRT, 2));
        type(bob, "remelting");
        // Dirt has no furnace recipe, so the stack stays as it was.
        assertEquals(Material.DIRT, bob.getItemInHand().getType());
        assertEquals(text("remelting.not-successfully").replace("%executor%", "Bob"), last(bob));
    }

    @Test
    void bcBroadcastsToEveryoneThenCoolsDown() {
        // Without text bc only answers its args-limit text, and the next bc still goes through.
        type(alice, "bc");
        type(alice, "bc hello world");
        // Each joined word is followed by a space, so %sms% ends with one.
        String sent = text("bc-sms").replace("%sms%", "hello world ").replace("%executor%", "Alice");
        for (Player player : server.getOnlinePlayers()) {
            assertEquals(sent, last(player));
        }
        type(alice, "bc again");
        // A third bc is refused: Bob's last message is still the broadcast, and Alice is told 5
        // seconds remain.
        assertEquals(sent, last(bob));
        assertEquals(text("cooldown-message.bc").replace("%time%", "5"), last(alice));
    }
}
