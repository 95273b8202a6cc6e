/*
 * Checks which events reset an echo compass back to tracked: a drop, a change of world, a quit,
 * and the periodic range check when the target is too far away or in another world. Each test
 * first points the compass at coal at 2 64 0 and clears the messages.
 */
package me.computercraft2.echomining;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class PlayerEventsTest extends ServerTest {
    /** Starts with the player's compass pointing at coal at 2 64 0. */
    void startPointed() throws Exception {
        start();
        block(2, 64, 0, Material.COAL_ORE);
        command("echocompass");
        command("echo");
        messages().clear();
    }

    void teleport(String world, int z) {
        Location to = new Location(server.getWorld(world), 0, 64, z);
        // The event is fired before the player moves, so listeners still see the old location on
        // the player.
        fire(new PlayerTeleportEvent(player, player.getLocation(), to));
        player.setLocation(to);
    }

    @Test
    void aDroppedCompassStopsPointing() throws Exception {
        startPointed();
        ItemStack item = player.getInventory().getItem(0);
        // The dropped entity wraps the same stack, so the reset shows on item.
        fire(new PlayerDropItemEvent(player, new Item(item)));
        assertEquals("tracked", target(compass(item)));
    }

    @Test
    void onlyAWorldChangeResetsCompasses() throws Exception {
        startPointed();
        // A move within the same world keeps the target, while going to world_nether resets it.
        teleport("world", 5);
        assertEquals("world 2 64 0", target(compass()));
        teleport("world_nether", 5);
        assertEquals("tracked", target(compass()));
    }

    @Test
    void quitResetsCompassesAndDropsMemoryThatJoinCreates() throws Exception {
        startPointed();
        server.quit(player);
        assertEquals("tracked", target(compass()));
        // After the quit, this player's echo gets the cooldown refusal at 0.0 seconds instead of a
        // result, while the newly joined player's echo works.
        command("echo");
        Player other = new Player(player.getLocation());
        server.join(other);
        server.dispatchCommand(other, "echo");
        assertEquals(List.of("You must wait 0.0 seconds to use this command."), messages());
        assertEquals(List.of("ECHO found 1 coal"), other.getMessages());
    }

    @Test
    void theRangeTaskResetsCompassesOutOfRangeOncePerTarget() throws Exception {
        startPointed();
        // At 2 64 31 the target is 31 blocks away, under the out-of-range distance of 32. At 2 64
        // 32 it is 32 away and gets reset, and 20 more ticks add no second notice.
        player.setLocation(new Location(server.getWorld("world"), 2, 64, 31));
        tick(10);
        assertEquals("world 2 64 0", target(compass()));
        player.setLocation(new Location(server.getWorld("world"), 2, 64, 32));
        tick(10);
        assertEquals("tracked", target(compass()));
        tick(20);
        assertEquals(List.of("[action bar] Echo Compass: Out Of Range"), messages());
    }

    @Test
    void aTargetInAnotherWorldIsOutOfRange() throws Exception {
        startPointed();
        player.setLocation(new Location(server.getWorld("world_nether"), 2, 64, 0));
        tick(10);
        assertEquals("tracked", target(compass()));
        assertEquals(List.of("[action bar] Echo Compass: Out Of Range"), messages());
    }
}
