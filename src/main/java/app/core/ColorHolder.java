package app.core;

public class ColorHolder {

    public BlendColor color;

    public ColorHolder() {
        // Each instance gets its own BlendColor built from 1,1,1,1.
        color = new BlendColor(1,1,1,1);
    }
}
