/*
 * Wraps a libGDX Preferences store. Sound defaults to on and the best score to 0, and each setter
 * flushes at once so the value is written to storage straight away.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

// Sound switch and best score, saved at once
public class GameSettings {
    public final Preferences preferences = Gdx.app.getPreferences("app.core.settings");

    public boolean isSoundOn() {
        return preferences.getBoolean("soundOn", true);
    }

    public void setSoundOn(boolean soundOn) {
        preferences.putBoolean("soundOn", soundOn).flush();
    }

    public int getBestScore() {
        return preferences.getInteger("bestScore", 0);
    }

    public void setBestScore(int bestScore) {
        preferences.putInteger("bestScore", bestScore).flush();
    }
}
