/*
 * Keeps per-player echo state in step with the player's session. Memory is set up on login, and
 * the echo compass is reset on quit and on moving to another world. A dropped compass is marked as
 * lodestone-tracked.
 */
package me.computercraft2.echomining.events;

import me.computercraft2.echomining.CustomItems;
import me.computercraft2.echomining.Main;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;

public class PlayerEvents implements Listener {

    private Main main;

    public PlayerEvents(Main main) {
        this.main = main;
    }

    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent e) {
        main.InitPlayerMemory(e.getPlayer());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        // The reset runs before the player's stored data is cleared.
        main.echoCommand.resetEchoCompass(e.getPlayer());
        main.CleanPlayerMemory(e.getPlayer());
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent e) {
        if (CustomItems.compareItem(e.getItemDrop().getItemStack(), CustomItems.ECHO_COMPASS)) {
            ItemStack item = e.getItemDrop().getItemStack();
            CompassMeta cMeta = (CompassMeta) item.getItemMeta();
            // Only the meta of the dropped stack changes, and the drop itself goes ahead.
            cMeta.setLodestoneTracked(true);
            item.setItemMeta(cMeta);
        }
    }

    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent e) {
        Location from = e.getFrom();
        Location to = e.getTo();
        // Teleports within the same world leave the compass as it is.
        if (from.getWorld() != to.getWorld()) {
            main.echoCommand.resetEchoCompass(e.getPlayer());
        }
    }
}
