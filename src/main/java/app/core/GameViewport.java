package app.core;

import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

/**
 * Viewport definition for the game - defines the games scaling
 **/
public class GameViewport extends ScalingViewport {

    public GameViewport(float gameWidth, float gameHeight) {
        // Stretch scaling fills the whole screen and distorts the image when the screen's aspect
        // ratio differs from the game size.
        super(Scaling.stretch, gameWidth, gameHeight);
    }

}
