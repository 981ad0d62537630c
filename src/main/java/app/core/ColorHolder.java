package app.core;

import com.badlogic.gdx.graphics.Color;

public class ColorHolder {

    public Color color;

    public ColorHolder() {
        // Each instance gets its own BlendColor built from 1,1,1,1.
        color = new Color(1,1,1,1);
    }
}
