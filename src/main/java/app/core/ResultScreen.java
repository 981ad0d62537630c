/*
 * Shows the end-of-round panel, which compares the round's score with the stored best, saves and
 * reports a new best, and leads to the menu, a fresh round or a screenshot. The constructor saves
 * the best and lays out the panel. The panel pops in from zero scale and then sets scoreAnimating.
 * After that, act counts displayedScore up to the round's score one frame at a time. If the round
 * beat the old best, a red copy of the score flies to bestLabel, and bestAnimating counts
 * bestScore up the same way, with both phases sharing scoreStep.
 */
package app.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ResultScreen extends BaseScreen {
    public TextLabel scoreLabel;
    public TextLabel bestLabel;
    public TextLabel newBestLabel;
    /**
     * Value shown on scoreLabel; it climbs from 0 to level.score during the count-up.
     */
    public int displayedScore = 0;
    /**
     * Holds the best from before this round was saved, so act can tell whether the round beat it;
     * it is then counted up to the new record on bestLabel.
     */
    public int bestScore = 0;
    /**
     * Increment shared by both count-ups; it grows by 2 each frame and is reset between the two
     * phases.
     */
    public int scoreStep = 0;
    /**
     * Set only by the panel's pop-in action, so act ignores the count until the panel has landed.
     */
    public boolean scoreAnimating = false;
    /**
     * Set only when the flying red label reaches bestLabel.
     */
    public boolean bestAnimating = false;
    /**
     * The round that just ended; its score drives the count-up, and its button fields and
     * screenshotTaken flag drive touchDown.
     */
    public GameScreen level;
    public Group panel;
    public Game game;

    public ResultScreen(GameScreen gameScreen, Game game) {
        super(new GameViewport(Metrics.width, Metrics.height));
        this.game = game;
        level = gameScreen;
        // Read before the save below, so the field still holds the previous best for the
        // comparisons in act.
        bestScore = GameAssets.settings.getBestScore();

        // Only a strictly higher score is saved; equalling the best leaves settings and the
        // services untouched.
        if (gameScreen.score > bestScore) {
            GameAssets.settings.setBestScore(gameScreen.score);
            // Report the new best score to the platform's game services
            if (GameServices.handler != null) {
                // On Android a score is sent only for a signed-in player; on iOS the two
                // leaderboard flags decide instead, and each sends on its own.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    if (GameServices.handler.isSignedIn()) {
                        GameServices.handler.submitScore(gameScreen.score);
                    }
                }

                if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                    if (GameServices.leaderboardEnabled) {
                        GameServices.handler.submitScore(gameScreen.score);
                    }
                    if (GameServices.secondaryLeaderboardEnabled) {
                        GameServices.handler.submitSecondaryScore(gameScreen.score);
                    }
                }
            }
        }

        panel = new Group();
        // Starts at zero scale, so it is invisible until the action at the end of the constructor
        // grows it.
        panel.setScale(0);
        addActor(panel);
        AlignedImage gameOver = new AlignedImage(GameAssets.gameOverSprite);
        // The panel takes the game-over sprite's size and is centred on the stage; every child
        // below is placed inside this box.
        panel.setBounds((getWidth() / 2) - gameOver.getWidth() / 2,
                (getHeight() / 2) - gameOver.getHeight() / 2, gameOver.getWidth(), gameOver.getHeight());
        // A centred origin makes the scale-up grow outward from the middle instead of from a
        // corner.
        panel.setOrigin(panel.getWidth() / 2, panel.getHeight() / 2);
        panel.addActor(gameOver);
        AlignedImage menuButton = new AlignedImage(GameAssets.menuButton);
        panel.addActor(menuButton);
        menuButton.setOrigin(menuButton.getWidth() / 2, menuButton.getHeight() / 2);
        // Menu and replay sit at fixed fractions of the panel width on the same row as share,
        // which is centred between them; the top of the row lies 32 units below 35% of the panel
        // height.
        menuButton.setPosition(panel.getWidth() * 0.1926f - menuButton.getWidth() / 2,
                panel.getHeight() * 0.35f - menuButton.getHeight() - 32);
        menuButton.addListener(
                new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // The sound plays on press, while the screen change waits for release.
                        GameAssets.playButtonSound();
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        Gdx.app.debug("Btn Up", "MenuButton");
                        final SlideTransition transition = SlideTransition.obtain(1.0F, 1, true, Interpolation.swingOut);
                        ResultScreen.this.game.setScreen(new MainMenuScreen(ResultScreen.this.game), transition);
                        super.touchUp(event, x, y, pointer, button);
                    }
                }
        );

        AlignedImage replayButton = new AlignedImage(GameAssets.restartButton);
        panel.addActor(replayButton);
        replayButton.setOrigin(replayButton.getWidth() / 2, replayButton.getHeight() / 2);
        replayButton.setPosition(panel.getWidth() * 0.7816f - replayButton.getWidth() / 2,
                panel.getHeight() * 0.35f - replayButton.getHeight() - 32);
        replayButton.addListener(
                new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        GameAssets.playButtonSound();
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        Gdx.app.debug("Btn Up", "ReplayButton");
                        final SliceTransition transition = SliceTransition.obtain(1.0F, 1, 10, Interpolation.swingOut);
                        // Clears the ended round's flag before a new GameScreen replaces it.
                        level.gameOver = false;
                        ResultScreen.this.game.setScreen(new GameScreen(ResultScreen.this.game), transition);
                        super.touchUp(event, x, y, pointer, button);
                    }
                }
        );

        AlignedImage shareButton = new AlignedImage(GameAssets.shareButton);
        panel.addActor(shareButton);
        shareButton.setPosition((panel.getWidth() - shareButton.getWidth()) / 2,
                panel.getHeight() * 0.35f - shareButton.getHeight() - 32);
        // Uses clicked rather than touchUp, so press and release must both land on the button
        // before a screenshot is saved.
        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameAssets.playButtonSound();
                ScreenshotUtil.saveScreenshot();
            }
        });
        // Hands the buttons to the game screen; touchDown below makes menu and replay visible
        // again through these fields.
        gameScreen.shareButton = shareButton;
        gameScreen.replayButton = replayButton;
        gameScreen.menuButton = menuButton;

        AlignedImage scoreLbl = new AlignedImage(GameAssets.scoreLabel);
        panel.addActor(scoreLbl);
        scoreLbl.setPosition((panel.getWidth() - scoreLbl.getWidth()) / 2, panel.getHeight() * 0.85f - 150);
        scoreLabel = new TextLabel("font/fontWhite.fnt", GameAssets.fontWhite);
        scoreLabel.setPosition(panel.getWidth() / 2,
                panel.getHeight() - 40 - 255);
        // Starts at 0 because act counts it up, while bestLabel shows the old best at once.
        scoreLabel.setValue(0);
        scoreLabel.setScale(1);
        panel.addActor(scoreLabel);
        AlignedImage bestLbl = new AlignedImage(GameAssets.bestLabel);
        panel.addActor(bestLbl);
        bestLbl.setPosition(panel.getWidth() / 2 - bestLbl.getWidth(),
                panel.getHeight() * 0.58f - 150);
        bestLabel = new TextLabel("font/fontWhite.fnt", GameAssets.fontWhite04);
        bestLabel.setPosition(panel.getWidth() / 2,
                panel.getHeight() * 0.78f - 255);
        bestLabel.setValue(bestScore);
        bestLabel.setAlignment(8);
        panel.addActor(bestLabel);
        // Bounces the panel in over 0.3 s, waits 0.1 s more, then lets act start the score count.
        panel.addAction(
                Actions.sequence(
                        Actions.scaleTo(1, 1, 0.3f, Interpolation.bounceOut),
                        Actions.delay(0.1f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                scoreAnimating = true;
                            }
                        }))
                )
        );
    }

    // Counts the score up, then carries a new best over to the best label
    @Override
    public void act(float delta) {

        if (scoreAnimating) {
            // Example with a score of 25: the step starts at 0 and grows by 2 per frame, so the
            // shown value goes 0, 2, 6, 12, 20, then 30, which is clamped to 25. A score of 0
            // matches at once, so no counting or sound happens.
            if (displayedScore != level.score) {
                displayedScore += scoreStep;
                GameAssets.playSound(GameAssets.tutSound);
                if (displayedScore >= level.score) {
                    displayedScore = level.score;
                    scoreAnimating = false;

                    // bestScore still holds the old best here, so this branch runs only when the
                    // round set a new record.
                    if (displayedScore > bestScore) {
                        GameAssets.playSound(GameAssets.winSound);
                        newBestLabel = null;
                        newBestLabel = new TextLabel("font/fontRed.fnt", GameAssets.fontRed);
                        // A red copy of the final score starts over scoreLabel and moves and
                        // rescales onto bestLabel over 0.4 s; the best count-up starts only after
                        // it lands and is removed.
                        newBestLabel.setPosition(scoreLabel.getX(), scoreLabel.getY());
                        newBestLabel.setValue(displayedScore);
                        panel.addActor(newBestLabel);
                        newBestLabel.addAction(
                                Actions.sequence(
                                        Actions.parallel(
                                                Actions.scaleTo(bestLabel.getScaleX(), bestLabel.getScaleY(), 0.4f),
                                                Actions.moveTo(bestLabel.getX(), bestLabel.getY(), 0.4f)
                                        ),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                newBestLabel.remove();
                                                newBestLabel = null;
                                                bestAnimating = true;
                                            }
                                        })
                                )
                        );
                    }

                    // Reset before the += 2 below, so the best count-up begins with a step of 2.
                    scoreStep = 0;
                }

                scoreLabel.setValue(displayedScore);
                scoreStep += 2;
            }
        }

        if (bestAnimating) {
            // Counts from the old best toward the new score with the same growing step; for an old
            // best of 10 and a score of 25 it shows 12, 16, 22, then 30, clamped to 25.
            if (bestScore != displayedScore) {
                bestScore += scoreStep;
                if (displayedScore <= bestScore) {
                    bestScore = displayedScore;
                    bestAnimating = false;
                }

                bestLabel.setValue(bestScore);
                GameAssets.playSound(GameAssets.tutSound);
                scoreStep += 2;
            }
        }
        super.act(delta);
    }

    // Shows the final score and best at once, skipping the count-up
    public void refresh() {
        // Stops both counters where they are; the best is reread from settings, which already
        // holds any record saved in the constructor, so both labels jump to their final values.
        scoreAnimating = bestAnimating = false;
        displayedScore = level.score;
        bestScore = GameAssets.settings.getBestScore();
        scoreLabel.setValue(displayedScore);
        bestLabel.setValue(bestScore);
    }

    // After a screenshot has hidden the buttons, a touch brings Menu and Replay back
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // With no pending screenshot the touch goes to normal handling; otherwise it is consumed
        // here, and only menu and replay are shown again while share stays as it was.
        if (!level.screenshotTaken) return super.touchDown(screenX, screenY, pointer, button);
        level.screenshotTaken = false;
        level.menuButton.setVisible(true);
        level.replayButton.setVisible(true);
        return true;
    }
}
