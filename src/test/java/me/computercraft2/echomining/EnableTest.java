/*
 * Covers plug-in enable and disable: the default config is written and read into Main's static
 * settings, both commands and the compass recipe are registered, a zero radius becomes 16, a
 * reload works with the player still online, and disable rewrites a missing config.
 */
package me.computercraft2.echomining;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import me.computercraft2.echomining.commands.CompassCommand;
import me.computercraft2.echomining.commands.EchoCommand;

import org.bukkit.Material;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {
    @Test
    void enableWritesAndReadsTheDefaultConfigAndRegistersEverything() throws Exception {
        // load skips start, so no config exists yet and the plug-in writes its own default one.
        load();
        assertTrue(new File(base, "plugins/EchoMining/config.yml").exists());
        assertEquals(16, Main.ECHO_DISTANCE);
        assertTrue(Main.PRINT_NUM_ORES);
        assertEquals(2500, Main.ECHO_COOLDOWN);
        assertEquals(32, Main.COMPASS_OUT_OF_RANGE_DIST);
        assertInstanceOf(EchoCommand.class, server.getPluginCommand("echo").getExecutor());
        assertInstanceOf(CompassCommand.class, server.getPluginCommand("echocompass").getExecutor());
        ShapedRecipe recipe = (ShapedRecipe) server.getRecipes().get(0);
        // A compass ringed by four redstone in a plus shape.
        assertArrayEquals(new String[] {" r ", "rcr", " r "}, recipe.getShape());
        assertEquals(Material.COMPASS, recipe.getIngredientMap().get('c'));
        assertEquals(Material.REDSTONE, recipe.getIngredientMap().get('r'));
        assertTrue(CustomItems.compareItem(recipe.getResult(), CustomItems.ECHO_COMPASS));
        // The range task and the listeners run: a join creates memory, so an echo is answered.
        command("echo");
        assertEquals("ECHO found nothing", lastMessage());
    }

    @Test
    void aSearchRadiusOfZeroFallsBackToSixteen() throws Exception {
        // A search-radius of 0 in the config is read back as 16.
        start(0, true, 0);
        assertEquals(16, Main.ECHO_DISTANCE);
    }

    @Test
    void reloadResetsCompassesAndKeepsEchoWorkingForPlayersOnline() throws Exception {
        start();
        block(2, 64, 0, Material.COAL_ORE);
        command("echocompass");
        command("echo");
        // Disabling and loading again reuses the same server and online player, with no new join.
        JavaPluginLoader.disable(server, plugin);
        plugin = JavaPluginLoader.load(server, getClass().getClassLoader(), base);
        // The reload resets the compass that the first echo pointed at 2 64 0, and a new echo
        // points it there again.
        assertEquals("tracked", target(compass()));
        command("echo");
        assertEquals("world 2 64 0", target(compass()));
    }

    @Test
    void disableWritesTheDefaultConfigWhenMissingAnd() throws Exception {
        load();
        File config = new File(base, "plugins/EchoMining/config.yml");
        // The config is deleted after enable, so only disable can recreate it.
        config.delete();
        JavaPluginLoader.disable(server, plugin);
        assertTrue(config.exists());
    }
}
