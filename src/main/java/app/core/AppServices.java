package app.core;

public class AppServices {
    // Set once the music is loaded
    public static MusicPlayer musicPlayer;
}
