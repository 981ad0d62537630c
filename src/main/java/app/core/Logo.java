package app.core;

// The card behind the board
public class Logo extends AlignedImage {
    public Logo() {
        super(GameAssets.bgCard);
    }
}
