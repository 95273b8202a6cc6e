/*
 * Handles the command that gives a player the Echo Compass. It checks the echomining.echocompass
 * permission and tells the player whether the compass fit in their inventory.
 */
package me.computercraft2.echomining.commands;

import java.util.logging.Logger;

import me.computercraft2.echomining.CustomItems;
import me.computercraft2.echomining.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CompassCommand implements CommandExecutor {
    private final Main main;
    private final Logger logger;

    public CompassCommand(Main main) {
        this.main = main;
        this.logger = main.getLogger();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders that are not players get only a line in the server log, with no reply.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission("echomining.echocompass")) {
                // When the inventory is full, addItem returns the compass as leftover.
                if (player.getInventory().addItem(CustomItems.ECHO_COMPASS).isEmpty()) {
                    player.sendMessage(ChatColor.GREEN + "Here's your compass");
                } else {
                    player.sendMessage(ChatColor.RED + "Your inventory is full");
                }
            } else {
                player.sendMessage(ChatColor.RED + "You don't the permission to use this command");
            }
        } else {
            logger.info("You must call this command as a player");
        }
        // Returning true in every branch keeps Bukkit from printing the command's usage text.
        return true;
    }
}
