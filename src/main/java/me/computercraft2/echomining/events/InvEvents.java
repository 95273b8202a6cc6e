/*
 * Drives the ore-selection menu and guards the echo compass around inventories. Clicks and drags
 * inside the shared menu are cancelled so its icons stay put. A click on one of its slots becomes
 * the player's stored ore choice, which is announced in the action bar, echoed at once and
 * followed by a deferred close of the menu, all gated by the echo permission and cooldown.
 * Clicking the compass into a non-player inventory resets it, and crafting it needs its own
 * permission.
 */
package me.computercraft2.echomining.events;

import me.computercraft2.echomining.CustomInv;
import me.computercraft2.echomining.CustomItems;
import me.computercraft2.echomining.Main;
import me.computercraft2.echomining.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class InvEvents implements Listener {

    private Main main;

    public InvEvents(Main main) {
        this.main = main;
    }

    /**
     * Closes the inventory from a scheduler task on the main thread at a later tick, after the
     * current click event has finished being handled, rather than inside the handler.
     */
    public void scheduleCloseInv(Player player) {
        Bukkit.getScheduler().runTask(main,
                new Runnable() {
                    @Override
                    public void run() {
                        player.closeInventory();
                    }
                });
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {

        if (e.getInventory().equals(CustomInv.compassOreSelection)) {
            e.setCancelled(true);

            ItemStack clickedItem = e.getCurrentItem();
            // The raw-slot bound keeps only clicks in the menu itself, not in the player's
            // inventory shown below it. Empty slots do nothing.
            if (clickedItem != null && !clickedItem.getType().isAir() && e.getRawSlot() < e.getInventory().getSize()) {

                Player player = (Player) e.getWhoClicked();
                if (player.hasPermission("echomining.echo")) {
                    String oreToBeFound = "";
                    int slot = e.getRawSlot();
                    PlayerData data = main.getPlayerData(player);
                    if (main.echoCommand.echoCooldownPassed(data)) {
                        // The slot number picks the ore, e.g. slot 3 gives Iron. Slot 0, and any
                        // slot past 8 that holds an item, leave the empty string, which shows as
                        // ALL.
                        switch (slot) {
                            case 0:
                                oreToBeFound = "";
                                break;
                            case 1:
                                oreToBeFound = "Coal";
                                break;
                            case 2:
                                oreToBeFound = "Copper";
                                break;
                            case 3:
                                oreToBeFound = "Iron";
                                break;
                            case 4:
                                oreToBeFound = "Gold";
                                break;
                            case 5:
                                oreToBeFound = "Diamond";
                                break;
                            case 6:
                                oreToBeFound = "Emerald";
                                break;
                            case 7:
                                oreToBeFound = "Redstone";
                                break;
                            case 8:
                                oreToBeFound = "Lapis";
                                break;
                        }

                        // Saved before echoing so a later right click with the compass repeats
                        // this choice. While on cooldown the previous choice is kept.
                        data.currentOre = oreToBeFound;

                        main.sendActionBarMsg(player, "Current ore: " + ChatColor.BLUE + (oreToBeFound == "" ? "ALL" : oreToBeFound));
                        main.echoCommand.doEcho(player, oreToBeFound);
                        data.setEchoTimer();
                        scheduleCloseInv(player);
                    } else {
                        player.sendMessage(ChatColor.RED + "You must wait " + (Main.ECHO_COOLDOWN / 1000)
                                + " seconds to use this command.");
                    }
                } else {
                    player.sendMessage(ChatColor.RED + "You don't the permission to use echo");
                }
            }
        }

        // Runs for every inventory click, not just the menu. A compass held on the cursor and
        // clicked into a container other than the player's own is reset. The null check covers
        // clicks outside any inventory.
        if (CustomItems.compareItem(e.getCursor(), CustomItems.ECHO_COMPASS) && e.getClickedInventory() != null &&e.getClickedInventory().getType() != InventoryType.PLAYER) {
            CustomItems.resetEchoCompass(e.getCursor());
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent e) {

        // Drags are cancelled as a whole because one drag can cover several menu slots.
        if (e.getInventory().equals(CustomInv.compassOreSelection)) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onCraftItem(CraftItemEvent e) {

        if (e.getWhoClicked() instanceof Player) {
            Player player = (Player) e.getWhoClicked();
            // The recipe's result is checked, so any recipe producing the echo compass needs the
            // craft permission.
            if (CustomItems.compareItem(e.getRecipe().getResult(), CustomItems.ECHO_COMPASS)) {
                if (!player.hasPermission("echomining.craft.echocompass")) {
                    e.setCancelled(true); // no permission, so the craft is cancelled
                }
            }
        }
    }
}
