/*
 * Checks /echo, which counts ores within the configured radius of the player, replies with counts
 * or with names only, and points each echo compass at the nearest matching ore, resetting it when
 * none is found. An optional ore argument filters both the count and the target and is stored in
 * the compass lore. Other tests cover an unknown ore, the permission and a sender that is not a
 * player.
 */
package me.computercraft2.echomining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class EchoCommandTest extends ServerTest {
    @Test
    void echoCountsOresAndPointsCompassesAtTheNearest() throws Exception {
        start();
        // The coal is 2 blocks from the player at 0 64 0 and the deepslate iron is √5 ≈ 2.24 away,
        // so the coal is nearest, and the deepslate form counts as iron.
        block(2, 64, 0, Material.COAL_ORE);
        block(0, 62, 1, Material.DEEPSLATE_IRON_ORE);
        command("echocompass");
        command("echo");
        assertEquals("ECHO found 1 coal, 1 iron", lastMessage());
        assertEquals("world 2 64 0", target(compass()));
        assertEquals("§7Current ore: §9ALL", lore());
    }

    @Test
    void onlyOresWithinTheSearchRadiusCount() throws Exception {
        start(3, true, 0);
        // Radius 3 counts the gold at 1 63 1 but not the gold at 2 64 2.
        block(1, 63, 1, Material.GOLD_ORE);
        block(2, 64, 2, Material.GOLD_ORE);
        command("echo");
        assertEquals("ECHO found 1 gold", lastMessage());
    }

    @Test
    void aFilterCountsAndTargetsOnlyItsOre() throws Exception {
        start();
        block(1, 64, 0, Material.COAL_ORE);
        block(0, 64, 5, Material.IRON_ORE);
        block(0, 64, -3, Material.DEEPSLATE_IRON_ORE);
        command("echocompass");
        // The iron filter skips the coal. Deepslate iron at distance 3 beats plain iron at 5, and
        // a filtered reply capitalises the ore name.
        command("echo iron");
        assertEquals("ECHO found 2 Iron", lastMessage());
        assertEquals("world 0 64 -3", target(compass()));
        assertEquals("§7Current ore: §9Iron", lore());
    }

    @Test
    void withoutOreCountTheRepliesNameTheOresOnly() throws Exception {
        start(16, false, 0);
        block(1, 64, 0, Material.COAL_ORE);
        block(2, 64, 0, Material.EMERALD_ORE);
        command("echo");
        command("echo coal");
        assertEquals(List.of("ECHO found coal, emerald", "ECHO found Coal"), messages());
    }

    @Test
    void findingNothingResetsTheCompasses() throws Exception {
        start();
        block(1, 64, 0, Material.COAL_ORE);
        command("echocompass");
        command("echo");
        // The diamond filter finds nothing here, so the compass goes back to tracked while its
        // lore still takes the new ore.
        command("echo diamond");
        assertEquals("ECHO found nothing", lastMessage());
        assertEquals("tracked", target(compass()));
        assertEquals("§7Current ore: §9Diamond", lore());
    }

    @Test
    void anUnknownOreIsRefusedWithoutUsingTheCooldown() throws Exception {
        start(16, true, 2.5);
        // "tin" is refused without using the cooldown. "lapis_lazuli" is accepted, finds nothing
        // and starts the cooldown, so the plain echo after it is refused.
        command("echo tin");
        command("echo lapis_lazuli");
        command("echo");
        assertEquals(List.of(
                "Invalid ore type. Valid: all, coal, iron, gold, diamond, redstone, lapis, copper, emerald",
                "ECHO found nothing", "You must wait 2.5 seconds to use this command."), messages());
    }

    @Test
    void echoNeedsItsPermission() throws Exception {
        start();
        player.setPermission("echomining.echo", false);
        command("echo");
        assertEquals(List.of("You don't the permission to use this command"), messages());
    }

    @Test
    void theConsoleGetsNoEcho() throws Exception {
        start();
        List<String> console = new ArrayList<>();
        // A lambda acts as a sender that is not a Player; neither command answers it, and the
        // player gets nothing either.
        server.dispatchCommand(console::add, "echo");
        server.dispatchCommand(console::add, "echocompass");
        assertTrue(console.isEmpty());
        assertTrue(messages().isEmpty());
    }
}
