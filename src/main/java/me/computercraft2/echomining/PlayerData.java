/*
 * Per-player echo state: the chosen ore name, the tracked ore location (null means none) and the
 * time stamped by setEchoTimer.
 */
package me.computercraft2.echomining;

import org.bukkit.Location;

public class PlayerData {
    public String currentOre;
    public Location oreLoc;
    public long echoTime;

    public PlayerData() {
        currentOre = "";
        oreLoc = null;
        echoTime = 0;
    }

    public void setEchoTimer() {
        echoTime = Main.getCurrentTime();
    }
}
