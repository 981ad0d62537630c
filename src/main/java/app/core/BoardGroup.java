package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;

// Holds the board's cells and tiles
public class BoardGroup extends Group {
}
