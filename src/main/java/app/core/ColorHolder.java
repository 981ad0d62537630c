package app.core;

import com.badlogic.gdx.graphics.Color;

public class ColorHolder {

    public Color color;

    public ColorHolder() {
        // Each instance gets its own white Color.
        color = new Color(Color.WHITE);
    }
}
