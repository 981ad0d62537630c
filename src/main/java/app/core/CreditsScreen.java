package app.core;

import com.badlogic.gdx.Input;

// The credits; a touch closes them as the back key does
public class CreditsScreen extends BaseScreen {
    public MainMenuScreen menu;

    public CreditsScreen(MainMenuScreen menu) {
        super(new FitLayout(Metrics.width, Metrics.height));
        this.menu = menu;
        addActor(new AlignedImage(GameAssets.creditsBg));
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        menu.keyDown(Input.Keys.BACK);
        return true;
    }
}
