/*
 * Pause overlay stage, with a centred panel that holds the pause image and two buttons. Resume,
 * like the back or escape key, sets the game screen back to PLAY. Menu starts a slide transition
 * to a new main menu. Both buttons play the button sound first.
 */
package app.core;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// The pause overlay: resume goes back to the game, menu to the main menu
public class PauseScreen extends BaseScreen {
    public GameScreen level;
    public Group panel;

    public PauseScreen(final GameScreen gameScreen, final Game game) {
        super(new GameViewport(Metrics.width, Metrics.height));
        level = gameScreen;
        panel = new Group();
        addActor(panel);
        AlignedImage pause = new AlignedImage(GameAssets.pauseSprite);
        // The panel takes the image's size and is centred in the stage, so the buttons below are
        // placed by fractions of the panel.
        panel.setBounds((getWidth() - pause.getWidth()) / 2, (getHeight() - pause.getHeight()) / 2, pause.getWidth(), pause.getHeight());
        panel.addActor(pause);

        AlignedImage resumeButton = new AlignedImage(GameAssets.playButton);
        panel.addActor(resumeButton);
        // Each button is centred on a fixed fraction of the panel width, and its top edge sits at
        // 35% of the panel height.
        resumeButton.setPosition(panel.getWidth() * 0.7816f - resumeButton.getWidth() / 2, panel.getHeight() * 0.35f - resumeButton.getHeight());
        resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameAssets.playButtonSound();
                gameScreen.setState(GameState.PLAY);
            }
        });

        AlignedImage menuButton = new AlignedImage(GameAssets.menuButton);
        panel.addActor(menuButton);
        menuButton.setPosition(panel.getWidth() * 0.1926f - menuButton.getWidth() / 2, panel.getHeight() * 0.35f - menuButton.getHeight());
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameAssets.playButtonSound();
                // A new menu is built on each tap, and Game takes input away until the one-second
                // swingOut slide ends.
                game.setScreen(new MainMenuScreen(game), SlideTransition.obtain(1.0F, 1, true, Interpolation.swingOut));
            }
        });
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            level.setState(GameState.PLAY);
            return true;
        }
        // Other keys go to the stage's own handling.
        return super.keyDown(keycode);
    }
}
