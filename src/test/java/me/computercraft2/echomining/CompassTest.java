/*
 * Exercises the echo compass through its listeners: the /echocompass grant, a right click that
 * echoes, a left click that opens the ore menu, menu clicks and drags, moving the compass into a
 * chest, and crafting it. Each test starts the plug-in, puts the compass in slot 0 with
 * /echocompass, fires hand-built events, then reads the recorded messages, the compass lore and
 * its lodestone target. click and clickMenu return the event after it is fired, so a test can
 * check whether a listener cancelled it.
 */
package me.computercraft2.echomining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CompassTest extends ServerTest {
    /**
     * Uses the item in slot 0 as the held item and the block at x y z in world "world" as the
     * clicked block.
     */
    PlayerInteractEvent click(Action action, int x, int y, int z) {
        return fire(new PlayerInteractEvent(player, action, player.getInventory().getItem(0),
                server.getWorld("world").getBlockAt(x, y, z)));
    }

    /**
     * Clicks the open menu itself: the menu is both the view's top and the clicked inventory, the
     * slot's own item is the current item and the cursor is empty. A menu must be open first,
     * since getOpenInventory is null otherwise.
     */
    InventoryClickEvent clickMenu(int slot) {
        Inventory menu = player.getOpenInventory();
        return fire(new InventoryClickEvent(player, menu, menu, slot, menu.getItem(slot), null));
    }

    @Test
    void echocompassGivesTheCompassWithItsPermission() throws Exception {
        start();
        command("echocompass");
        assertTrue(CustomItems.compareItem(player.getInventory().getItem(0), CustomItems.ECHO_COMPASS));
        // With the node denied, a second /echocompass gives nothing, so slot 1 stays empty.
        player.setPermission("echomining.echocompass", false);
        command("echocompass");
        assertNull(player.getInventory().getItem(1));
        assertEquals(List.of("Here's your compass", "You don't the permission to use this command"), messages());
    }

    @Test
    void rightClickEchoesTheCurrentOre() throws Exception {
        // Radius 16, counts shown and a 2.5 second cooldown, so a second echo inside this test is
        // refused.
        start(16, true, 2.5);
        block(1, 64, 0, Material.LODESTONE);
        // The coal lies one block below the player, who stands at 0 64 0, and is the only ore in
        // range.
        block(0, 63, 0, Material.COAL_ORE);
        command("echocompass");
        assertFalse(click(Action.RIGHT_CLICK_AIR, 0, 0, 0).isCancelled());
        // A right click on a block is cancelled while one in the air is not. The messages hold one
        // echo result, followed by the cooldown refusal and then the permission refusal.
        assertTrue(click(Action.RIGHT_CLICK_BLOCK, 1, 64, 0).isCancelled());
        player.setPermission("echomining.echo", false);
        click(Action.RIGHT_CLICK_AIR, 0, 0, 0);
        assertEquals(List.of("Here's your compass", "[action bar] Current ore: ALL", "ECHO found 1 coal",
                "You must wait 2.5 seconds to use this command.", "You don't the permission to use echo"), messages());
        // The compass points at the coal, not at the lodestone that was clicked.
        assertEquals("world 0 63 0", target(compass()));
    }

    @Test
    void eachMenuSlotSetsItsOreAndTheMenuClosesOnTheNextTick() throws Exception {
        start();
        command("echocompass");
        // Menu slot n selects ores[n], and these names match the lore and action bar text exactly.
        String[] ores = {"ALL", "Coal", "Copper", "Iron", "Gold", "Diamond", "Emerald", "Redstone", "Lapis"};
        for (int slot = 0; slot < ores.length; slot++) {
            click(Action.LEFT_CLICK_AIR, 0, 0, 0);
            assertEquals("Select Ore", player.getOpenInventory().getTitle());
            // The click is cancelled, so the menu's icon is not taken out.
            assertTrue(clickMenu(slot).isCancelled());
            // The lore keeps its colour codes because it is read from the item, while chat lines
            // are recorded with their codes stripped.
            assertEquals("§7Current ore: §9" + ores[slot], lore());
            // The action bar line is second to last because one more message follows each
            // selection.
            assertEquals("[action bar] Current ore: " + ores[slot], messages().get(messages().size() - 2));
            // The shared menu is still open right after the click and closes only when the
            // scheduler runs one tick.
            assertSame(CustomInv.compassOreSelection, player.getOpenInventory());
            tick(1);
            assertNull(player.getOpenInventory());
        }
    }

    @Test
    void theMenuRefusesDragsAndOwnSlotsAndChecksCooldownAndPermission() throws Exception {
        start(16, true, 2.5);
        command("echocompass");
        click(Action.LEFT_CLICK_AIR, 0, 0, 0);
        // A click on the player's own slot 9 while the menu is open sends no message.
        fire(new InventoryClickEvent(player, player.getOpenInventory(), player.getInventory(), 9,
                player.getInventory().getItem(0), null));
        assertEquals(List.of("Here's your compass"), messages());
        assertTrue(fire(new InventoryDragEvent(player.getOpenInventory())).isCancelled());
        // The second and third clicks on slot 1 end with the cooldown refusal and then the
        // permission refusal.
        clickMenu(1);
        clickMenu(1);
        player.setPermission("echomining.echo", false);
        clickMenu(1);
        assertEquals(List.of("You must wait 2.5 seconds to use this command.", "You don't the permission to use echo"),
                messages().subList(messages().size() - 2, messages().size()));
    }

    @Test
    void aCompassPutIntoAChestStopsPointing() throws Exception {
        start();
        block(1, 64, 0, Material.COAL_ORE);
        command("echocompass");
        command("echo");
        // The same stack object is used as the cursor, so its meta shows any reset that the
        // listeners apply.
        ItemStack cursor = player.getInventory().getItem(0);
        Inventory chest = new Inventory(InventoryType.CHEST, 27, "Chest");
        // Raw slot 27 is past the chest's 27 slots, so this click lands in the player's own
        // inventory and the target stays.
        fire(new InventoryClickEvent(player, chest, player.getInventory(), 27, null, cursor));
        assertEquals("world 1 64 0", target(compass(cursor)));
        // Putting the compass into chest slot 0 resets its target.
        fire(new InventoryClickEvent(player, chest, chest, 0, null, cursor));
        assertEquals("tracked", target(compass(cursor)));
    }

    @Test
    void craftingTheCompassNeedsItsPermission() throws Exception {
        start();
        // Recipe 0 is the echo compass recipe registered at enable, and it is crafted once before
        // and once after the node is denied.
        CraftItemEvent allowed = fire(new CraftItemEvent(player, server.getRecipes().get(0)));
        player.setPermission("echomining.craft.echocompass", false);
        CraftItemEvent refused = fire(new CraftItemEvent(player, server.getRecipes().get(0)));
        assertFalse(allowed.isCancelled());
        assertTrue(refused.isCancelled());
    }
}
