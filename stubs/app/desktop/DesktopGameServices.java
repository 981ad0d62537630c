package app.desktop;

import app.core.GameServices;
import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the platform's game services (sign-in and leaderboards): never signed in, it logs
 * the scores it is given.
 */
public class DesktopGameServices extends GameServices {
    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public void submitScore(int score) {
        Gdx.app.log("GameServices", "submitScore " + score);
    }

    @Override
    public void submitSecondaryScore(int score) {
        Gdx.app.log("GameServices", "submitSecondaryScore " + score);
    }
}
