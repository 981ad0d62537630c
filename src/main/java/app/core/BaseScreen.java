/*
 * Stage on a given viewport, which the credits and pause screens extend.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

// The project's stage
public class BaseScreen extends Stage {
    public BaseScreen(Viewport viewport) {
        super(viewport);
    }
}
