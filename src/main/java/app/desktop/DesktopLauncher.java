/*
 * Desktop entry point. It sets the ads and leaderboard bridges and then opens a 360 by 640 window
 * titled Merge that runs Game.
 */
package app.desktop;

import app.core.AdsManager;
import app.core.Game;
import app.core.GameServices;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

// Starts the game in a portrait desktop window, with the stand-ins from stubs/
public class DesktopLauncher {
    public static void main(String[] args) {
        // The bridges are set before the Lwjgl3Application, whose constructor runs the game loop.
        AdsManager.instance = new DesktopAdsManager();
        GameServices.handler = new DesktopGameServices();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Merge");
        config.setWindowedMode(360, 640);
        new Lwjgl3Application(new Game(), config);
    }
}
