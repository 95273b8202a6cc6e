/*
 * Handles clicks made while holding the echo compass. A right click shows the player's stored ore
 * choice in the action bar and runs an echo for it, subject to the echo permission and cooldown. A
 * left click opens the shared ore-selection menu. The menu handler writes the stored choice, so
 * the compass repeats whatever ore was last picked there.
 */
package me.computercraft2.echomining.events;

import me.computercraft2.echomining.CustomInv;
import me.computercraft2.echomining.CustomItems;
import me.computercraft2.echomining.Main;
import me.computercraft2.echomining.PlayerData;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class CompassEvents implements Listener {
    private Main main;

    public CompassEvents(Main main) {
        this.main = main;
    }



    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {

        boolean isHoldingCompass = CustomItems.compareItem(e.getItem(), CustomItems.ECHO_COMPASS);

        // Cancelling keeps the normal lodestone interaction from acting on the echo compass. The
        // three checks are independent, so a right click on a lodestone still reaches the echo
        // below.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK && isHoldingCompass) {
            Block block = e.getClickedBlock();
            if (block.getType() == Material.LODESTONE) {
                e.setCancelled(true);
            }
        }
        
        if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) && isHoldingCompass) {
            Player player = e.getPlayer();
            PlayerData data = main.getPlayerData(player);
            String currentOre = data.currentOre;

            // A null choice means the player's data has no ore set, and it is only logged. An
            // empty string is a valid choice and is shown as ALL.
            if (currentOre != null) {
                if (player.hasPermission("echomining.echo")) {
                    if (main.echoCommand.echoCooldownPassed(data)) {
                        String shownOre = currentOre;
                        if (shownOre == "") {
                            shownOre = "ALL";
                        }
                        main.sendActionBarMsg(player, "Current ore: " + ChatColor.BLUE + shownOre);
                        main.echoCommand.doEcho(player, currentOre);
                        // The timer restarts only after an echo actually ran, so refused clicks do
                        // not extend the wait.
                        data.setEchoTimer();

                    } else {
                        // Integer division turns the millisecond cooldown into whole seconds, so
                        // 2500 ms would read as 2.
                        player.sendMessage(ChatColor.RED + "You must wait " + (Main.ECHO_COOLDOWN/1000) + " seconds to use this command.");
                    }
                } else {
                    player.sendMessage(ChatColor.RED + "You don't the permission to use echo");
                }
            } else {
                Main.logger.warning("currentOres retrieval failed");
            }
        }

        if ((e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK) && isHoldingCompass) {
            
            CustomInv.openInventory(CustomInv.compassOreSelection, e.getPlayer());
        }
    }
}
