package app.core;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;

// Base of the game's screens; Game hands input to getInputProcessor once the screen is shown
public abstract class AbstractScreen implements Screen {
    public AbstractScreen(Game game) {
    }

    @Override
    public void hide() {
    }

    public abstract InputProcessor getInputProcessor();
}
