/*
 * Holds the game's shared textures, sprites, sounds, fonts and sound preference as public statics
 * that any class can read. Startup must assign assetManager, call queueAssets, let the manager
 * finish loading, and then call loadAssets, which pulls each loaded file out by the same path it
 * was queued under. loadAssets also builds the label style and hands the background music to a new
 * MusicPlayer in AppServices. The sound helpers all read settings, and updateSoundButton also
 * reads atlas, so none of them can run before loadAssets.
 */
package app.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import java.util.ArrayList;

public class GameAssets {
    /**
     * Must be set before queueAssets, which uses it without a null check; loadAssets instead skips
     * all asset lookups when it is null.
     */
    public static AssetManager assetManager;
    public static TextureAtlas atlas;
    public static Sprite bestLabel;
    public static Sprite bgCard;
    public static Music bgm;
    /**
     * Filled by addSprites in name order, so index 0 holds box_c1 and index 11 holds box_c12.
     */
    public static ArrayList<Sprite> boxSprites;
    public static Sprite cartSprite;
    public static Sprite creditsBg;
    public static Sound tutSound;
    public static Sprite scoreButton;
    public static Sprite scoreLabel;
    /**
     * Replaced by a fresh GameSettings on every loadAssets call, so the sound checks below read
     * whatever state that new object starts with.
     */
    public static GameSettings settings;
    public static Label.LabelStyle labelStyle;
    public static Sprite bgGame;
    public static Sprite bgMenu;
    public static Sprite logo;
    public static Sprite menuButton;
    public static Sprite pauseButton;
    public static Sprite pauseSprite;
    public static Sprite playButton;
    public static Sprite restartButton;
    public static Sprite scoreTextSprite;
    public static Sprite shareButton;
    public static Sprite soundButton;
    public static Sprite infoButton;
    public static Sprite rateButton;
    public static Sprite bigPlayButton;
    public static Sprite gameOverSprite;
    public static Sound buttonSound;
    public static Sound clearSound;
    public static Sound winSound;
    public static BitmapFont fontRed;
    public static BitmapFont fontSmall;
    public static BitmapFont fontWhite;
    public static BitmapFont fontWhite08;
    public static BitmapFont fontWhite05;
    public static BitmapFont fontWhite04;
    public static BitmapFont fontWhite03;
    /**
     * Used both to queue and to fetch the atlas, so the two calls always agree on the key.
     */
    public static String packPath = "pack/game.pack";

    /**
     * Fills every static from an assetManager that has already finished loading the files queued
     * in queueAssets. boxSprites and settings are reset even when assetManager is null, but then
     * every sprite, sound and font stays null.
     */
    public static void loadAssets() {
        boxSprites = new ArrayList<>();
        settings = new GameSettings();
        AssetManager manager = assetManager;
        if (manager != null) {
            TextureAtlas spriteAtlas = manager.get(packPath);
            atlas = spriteAtlas;
            // Appends twelve copies named box_c1 through box_c12 from the just-fetched atlas.
            addSprites(boxSprites, spriteAtlas, 12, "box_c");
            logo = atlas.createSprite("logo");
            bgMenu = atlas.createSprite("bg_menu");
            bgGame = atlas.createSprite("bg_game");
            bgCard = atlas.createSprite("bg_card");
            infoButton = atlas.createSprite("btn_info");
            rateButton = atlas.createSprite("btn_rate");
            // Runs only after atlas and settings are both assigned above, because it reads both to
            // pick the on or off sprite.
            updateSoundButton();
            bigPlayButton = atlas.createSprite("btn_big_play");
            playButton = atlas.createSprite("btn_play");
            menuButton = atlas.createSprite("btn_menu");
            pauseButton = atlas.createSprite("btn_pause");
            scoreButton = atlas.createSprite("btn_score");
            restartButton = atlas.createSprite("btn_restart");
            gameOverSprite = atlas.createSprite("game_over");
            pauseSprite = atlas.createSprite("pause");
            creditsBg = atlas.createSprite("bg_credits");
            cartSprite = atlas.createSprite("cart");
            scoreLabel = atlas.createSprite("score_label");
            bestLabel = atlas.createSprite("best_label");
            scoreTextSprite = atlas.createSprite("score_lable");
            shareButton = atlas.createSprite("btn_share");
            // Stored looping at full volume here; applyMusic later lowers it to 0.5 each time it
            // starts playback.
            Music music = assetManager.get("sound/bgm.mp3", Music.class);
            bgm = music;
            music.setVolume(1.0f);
            bgm.setLooping(true);
            // The MusicPlayer receives this same bgm instance, not a separate copy loaded from
            // disk.
            AppServices.musicPlayer = new MusicPlayer(bgm);
            buttonSound = assetManager.get("sound/button.mp3", Sound.class);
            clearSound = assetManager.get("sound/clear.mp3", Sound.class);
            tutSound = assetManager.get("sound/tutut.mp3", Sound.class);
            winSound = assetManager.get("sound/game_win.mp3", Sound.class);
            BitmapFont redFont = assetManager.get("font/fontRed.fnt", BitmapFont.class);
            fontRed = redFont;
            // Linear filtering on the font's glyph texture smooths text that is drawn scaled; each
            // of the seven fonts gets the same treatment.
            redFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            BitmapFont smallFont = assetManager.get("font/fontSmall.fnt", BitmapFont.class);
            fontSmall = smallFont;
            smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            BitmapFont whiteFont = assetManager.get("font/fontWhite.fnt", BitmapFont.class);
            fontWhite = whiteFont;
            whiteFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            BitmapFont whiteFont08 = assetManager.get("font/fontWhite08.fnt", BitmapFont.class);
            fontWhite08 = whiteFont08;
            whiteFont08.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            BitmapFont whiteFont05 = assetManager.get("font/fontWhite05.fnt", BitmapFont.class);
            fontWhite05 = whiteFont05;
            whiteFont05.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            BitmapFont whiteFont04 = assetManager.get("font/fontWhite04.fnt", BitmapFont.class);
            fontWhite04 = whiteFont04;
            whiteFont04.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            BitmapFont whiteFont03 = assetManager.get("font/fontWhite03.fnt", BitmapFont.class);
            fontWhite03 = whiteFont03;
            whiteFont03.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // Solid-colour 1x1 texture; the sprite built from it is not kept
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            Color blendColor = Color.WHITE;
            pixmap.setColor(blendColor);
            pixmap.fill();
            Texture whiteTexture = new Texture(pixmap);
            pixmap.dispose();
            new Sprite(whiteTexture, 1, 1);
            whiteTexture.dispose();
            // Index 2 is box_c3, so the label background relies on addSprites having produced at
            // least three sprites.
            TextureRegionDrawable spriteRegion = new TextureRegionDrawable(boxSprites.get(2));
            Label.LabelStyle style = new Label.LabelStyle();
            labelStyle = style;
            style.font = fontWhite;
            // fontColor shares the Color.WHITE instance that filled the pixmap above.
            style.fontColor = blendColor;
            style.background = spriteRegion;
        }
    }

    /**
     * Counts from 1 up to and including count, so count 12 with prefix "box_c" asks the atlas for
     * box_c1 through box_c12, and a count of 0 adds nothing. Each sprite from the atlas is wrapped
     * in a new Sprite before being added.
     */
    public static void addSprites(ArrayList<Sprite> list, TextureAtlas spriteAtlas, int count, String prefix) {
        for (int index = 1; index <= count; index++) {
            list.add(new Sprite(spriteAtlas.createSprite(prefix + index)));
        }
    }

    /**
     * Only registers files with the manager; nothing is usable until the manager's loading
     * completes, for example through update or finishLoading. Each font queues its png as a
     * Texture next to its fnt file, and every key here must match the one passed to get in
     * loadAssets.
     */
    public static void queueAssets() {
        assetManager.load(packPath, TextureAtlas.class);
        assetManager.load("sound/bgm.mp3", Music.class);
        assetManager.load("sound/button.mp3", Sound.class);
        assetManager.load("sound/clear.mp3", Sound.class);
        assetManager.load("sound/tutut.mp3", Sound.class);
        assetManager.load("sound/game_win.mp3", Sound.class);
        assetManager.load("font/fontRed.png", Texture.class);
        assetManager.load("font/fontRed.fnt", BitmapFont.class);
        assetManager.load("font/fontSmall.png", Texture.class);
        assetManager.load("font/fontSmall.fnt", BitmapFont.class);
        assetManager.load("font/fontWhite.png", Texture.class);
        assetManager.load("font/fontWhite.fnt", BitmapFont.class);
        assetManager.load("font/fontWhite08.png", Texture.class);
        assetManager.load("font/fontWhite08.fnt", BitmapFont.class);
        assetManager.load("font/fontWhite05.png", Texture.class);
        assetManager.load("font/fontWhite05.fnt", BitmapFont.class);
        assetManager.load("font/fontWhite04.png", Texture.class);
        assetManager.load("font/fontWhite04.fnt", BitmapFont.class);
        assetManager.load("font/fontWhite03.png", Texture.class);
        assetManager.load("font/fontWhite03.fnt", BitmapFont.class);
    }

    /**
     * With sound on, any current playback is stopped first, so play restarts the track from the
     * beginning at half volume. With sound off, the music is stopped only if it is playing and
     * nothing is restarted.
     */
    public static void applyMusic(Music music) {
        if (settings.isSoundOn()) {
            if (music.isPlaying()) {
                music.stop();
            }
            music.setVolume(0.5f);
            music.play();
            return;
        }
        if (music.isPlaying()) {
            music.stop();
        }
    }

    /**
     * Plays at full volume only when sound is on and discards the returned sound id, so the
     * instance cannot be stopped individually later.
     */
    public static void playSound(Sound sound) {
        if (settings.isSoundOn()) {
            sound.play(1.0f);
        }
    }

    /**
     * Depends on loadAssets having set buttonSound, otherwise playSound receives null.
     */
    public static void playButtonSound() {
        playSound(buttonSound);
    }

    /**
     * Creates a new sprite each call instead of changing the old one, so code holding the previous
     * soundButton reference keeps showing the old image; call this again after toggling the
     * setting.
     */
    public static void updateSoundButton() {
        if (settings.isSoundOn()) {
            soundButton = atlas.createSprite("btn_sound_on");
        } else {
            soundButton = atlas.createSprite("btn_sound_off");
        }
    }
}
