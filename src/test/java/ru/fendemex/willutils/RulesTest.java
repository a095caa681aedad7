/*
 * Checks the gates every command passes before it acts, using the command list from CommandsTest.
 * These are refusal with a message and a title, cooldowns kept per player and per command, offline
 * targets and argument counts. It also checks that replies which change nothing leave no cooldown
 * behind.
 */
package ru.fendemex.willutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The rules every command rests on: permission, cooldown, target and argument checks. */
class RulesTest extends PluginTestBase {

    @Test
    void playerWithoutPermissionGetsMessageAndTitle() {
        // Carol is neither op nor granted anything; the refusal message and the title must each be
        // the first she receives.
        Player carol = server.join("Carol");
        String title = text("title-no-permission.title") + " / " + text("title-no-permission.subtitle");
        for (String command : CommandsTest.COMMANDS) {
            carol.getMessages().clear();
            carol.getTitles().clear();
            type(carol, command);
            assertEquals(text("no-permission"), carol.getMessages().get(0), command);
            assertEquals(title, carol.getTitles().get(0), command);
        }
    }

    @Test
    void cooldownAnswersWithSecondsLeftAndFreesAgain() throws Exception {
        // Only heal is given a 1 second cooldown here.
        useConfig("command-cooldown:\n  heal: 1\n");
        alice.setHealth(5);
        type(alice, "heal");
        alice.setHealth(5);
        // Called again within that second, heal changes nothing and reports 1 second left.
        type(alice, "heal");
        assertEquals(5, alice.getHealth());
        assertEquals(text("cooldown-message.heal").replace("%time%", "1"), last(alice));
        alice.setFoodLevel(5);
        // Feed still works and so does Bob's heal, because cooldowns are kept per command and per
        // player.
        type(alice, "feed");
        assertEquals(20, alice.getFoodLevel());
        bob.setHealth(5);
        type(bob, "heal");
        assertEquals(20, bob.getHealth());
        // Waiting 1100 ms, past the 1000 ms cooldown, frees heal again.
        Thread.sleep(1100);
        type(alice, "heal");
        assertEquals(20, alice.getHealth());
    }

    @Test
    void offlineTargetGetsNotOnline() {
        // Zed is not online and begins no online name, so even the prefix match finds nobody;
        // invsee has its own text for this.
        String[] lines = {"gm Zed 1", "heal Zed", "feed Zed", "fly Zed", "ec Zed", "get coord Zed", "clearinventory Zed",
                "gcoord Zed", "tp Zed", "tpm Zed"};
        for (String line : lines) {
            type(alice, line);
            assertEquals(text("not-online"), last(alice), line);
        }
        type(alice, "invsee Zed");
        assertEquals(text("invsee.not-online"), last(alice));
    }

    @Test
    void wrongArgumentCountGetsItsArgsLimitText() {
        String[][] cases = {{"gm 1 2 3", "GameMode.usage"}, {"heal a b", "heal.args-limit"}, {"feed a b", "feed.args-limit"},
                {"craft x", "craft.args-limit"}, {"wut", "args-limit"}, {"online x", "online.args-limit"},
                {"suicide a b", "suicide.args-limit"}, {"invsee", "invsee.args-limit"}, {"ptime", "ptime-messages.args-limit"},
                {"get coord", "get.args-limit"}, {"clearinventory a b", "clinv.args-limit"}};
        for (String[] c : cases) {
            // Messages are cleared first, so the args-limit text must be the very first reply.
            alice.getMessages().clear();
            type(alice, c[0]);
            assertEquals(text(c[1]), alice.getMessages().get(0), c[0]);
        }
        // These texts carry %executor%, which is replaced by the sender's name.
        String[][] named = {{"fly a b", "fly.args-limit"}, {"glowing", "glowing.args"}, {"bc", "bc-args-limit"}};
        for (String[] c : named) {
            type(alice, c[0]);
            assertEquals(text(c[1]).replace("%executor%", "Alice"), last(alice), c[0]);
        }
    }

    @Test
    void answersThatChangeNothingStartNoCooldown() {
        // Each group below pairs a reply that changes nothing with a call that must still work,
        // proving that the first left no cooldown.
        type(alice, "heal");
        assertEquals(text("heal.full"), last(alice));
        alice.setHealth(5);
        type(alice, "heal");
        assertEquals(20, alice.getHealth());

        // Preset names are matched by case, so Day falls back to the default reply.
        type(alice, "ptime Day");
        assertEquals(text("ptime-messages.default"), last(alice));
        type(alice, "ptime day");
        assertEquals(1000, alice.getPlayerTime());

        // A stick has no durability to repair, so fix answers no-id, while an undamaged sword
        // answers full.
        alice.setItemInHand(new ItemStack(Material.STICK, 1, (short) 5));
        type(alice, "fix");
        assertEquals(text("fix.no-id").replace("%executor%", "Alice"), last(alice));
        alice.setItemInHand(new ItemStack(Material.IRON_SWORD, 1));
        type(alice, "fix");
        assertEquals(text("fix.full").replace("%executor%", "Alice"), last(alice));
        alice.getItemInHand().setDurability((short) 40);
        type(alice, "fix");
        assertEquals(0, alice.getItemInHand().getDurability());

        // Alice already plays survival, so this only reports the mode as active.
        type(bob, "gm Alice 0");
        assertTrue(bob.getMessages().contains(text("GameMode-Admin.active").replace("%target%", "Alice")));
        type(bob, "gm Alice 1");
        assertEquals(GameMode.CREATIVE, alice.getGameMode());
    }
}
