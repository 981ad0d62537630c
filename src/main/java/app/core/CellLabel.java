package app.core;

// One cell of the board
public class CellLabel extends Label {
    public CellLabel(String text, LabelStyle style) {
        super(text, style);
    }
}
