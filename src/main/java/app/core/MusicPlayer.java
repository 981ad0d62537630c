package app.core;

import com.badlogic.gdx.audio.Music;

// Pauses the background music, and resumes it only while sound is on
public class MusicPlayer {
    public final Music music;

    public MusicPlayer(Music music) {
        this.music = music;
    }

    public void pause() {
        music.pause();
    }

    public void resume() {
        if (GameAssets.settings.isSoundOn()) music.play();
    }
}
