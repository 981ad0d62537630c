/*
 * Logs under one tag, gated by a mutable level: 0 silences everything, 1 allows debug and error, 2
 * adds info, and 3 adds verbose.
 */
package app.core;

import com.badlogic.gdx.Gdx;

public class Logger {
    public final String tag;
    public int level;

    public Logger(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public void debug(String message) {
        if (level >= 1) Gdx.app.log(tag, message);
    }

    public void error(String message, Throwable error) {
        if (level >= 1) Gdx.app.error(tag, message, error);
    }

    public int getLevel() {
        return level;
    }

    public void info(String message) {
        // Info and verbose both go through Gdx.app.debug.
        if (level >= 2) Gdx.app.debug(tag, message);
    }

    public void verbose(String message) {
        if (level >= 3) Gdx.app.debug(tag, message);
    }
}
