package app.core;

public class ResultScreen extends BaseScreen {
    public TextLabel scoreLabel;
    public TextLabel bestLabel;
    public TextLabel newBestLabel;
    public int displayedScore = 0;
    public int bestScore = 0;
    public int scoreStep = 0;
    public boolean scoreAnimating = false;
    public boolean bestAnimating = false;
    public GameScreen level;
    public Group panel;
    public Game game;

    public ResultScreen(GameScreen gameScreen, Game game) {
        super(new ufe72(Constants.WORLD_WIDTH, Constants.WORLD_HEIGHT));
        this.game = game;
        level = gameScreen;
        // This holds the best score from before this game. The update below saves only to
        // settings, so this field keeps the old value for the new-best check and the count-up
        // later.
        bestScore = GameAssets.settings.getBestScore();

        // Only a strictly higher score counts as a new best; tying the best leaves it unchanged.
        if (gameScreen.score > bestScore) {
            GameAssets.settings.setBestScore(gameScreen.score);
            // Report the new best score to the platform's game services
            if (GameServices.handler != null) {
                // On Android the score is submitted only when the player is signed in. On iOS the
                // per-leaderboard flags below decide instead.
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
        panel.ㆍ(0);
        ˑ(panel);
        AlignedImage gameOver = new AlignedImage(GameAssets.gameOverSprite);
        panel.ॱι((ㆍ() / 2) - gameOver.ˌ() / 2,
                (ᶥ() / 2) - gameOver.ʾ() / 2, gameOver.ˌ(), gameOver.ʾ());
        panel.ᐧ(panel.ˌ() / 2, panel.ʾ() / 2);
        panel.ʻˋ(gameOver);
        AlignedImage menuButton = new AlignedImage(GameAssets.menuButton);
        panel.ʻˋ(menuButton);
        menuButton.ᐧ(menuButton.ˌ() / 2, menuButton.ʾ() / 2);
        menuButton.ᶥ(panel.ˌ() * 0.1926f - menuButton.ˌ() / 2,
                panel.ʾ() * 0.35f - menuButton.ʾ() - 32);
        menuButton.ˋॱ(
                new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        GameAssets.playButtonSound();
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        Gdx.app.ˋ("Btn Up", "MenuButton");
                        final SlideTransition transition = SlideTransition.obtain(1.0F, 1, true, Interpolation.ʾ);
                        ResultScreen.this.game.setScreen(new MainMenuScreen(ResultScreen.this.game), transition);
                        super.touchUp(event, x, y, pointer, button);
                    }
                }
        );

        AlignedImage replayButton = new AlignedImage(GameAssets.restartButton);
        panel.ʻˋ(replayButton);
        replayButton.ᐧ(replayButton.ˌ() / 2, replayButton.ʾ() / 2);
        replayButton.ᶥ(panel.ˌ() * 0.7816f - replayButton.ˌ() / 2,
                panel.ʾ() * 0.35f - replayButton.ʾ() - 32);
        replayButton.ˋॱ(
                new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        GameAssets.playButtonSound();
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        Gdx.app.ˋ("Btn Up", "ReplayButton");
                        final SliceTransition transition = SliceTransition.obtain(1.0F, 1, 10, Interpolation.ʾ);
                        level.gameOver = false;
                        ResultScreen.this.game.setScreen(new GameScreen(ResultScreen.this.game), transition);
                        super.touchUp(event, x, y, pointer, button);
                    }
                }
        );

        AlignedImage scoreLbl = new AlignedImage(GameAssets.scoreLabel);
        panel.ʻˋ(scoreLbl);
        scoreLbl.ᶥ((panel.ˌ() - scoreLbl.ˌ()) / 2, panel.ʾ() * 0.85f - 150);
        scoreLabel = new TextLabel("font/fontWhite.fnt", GameAssets.fontWhite);
        scoreLabel.ᶥ(panel.ˌ() / 2,
                panel.ʾ() - 40 - 255);
        scoreLabel.setValue(0);
        scoreLabel.ㆍ(1);
        panel.ʻˋ(scoreLabel);
        AlignedImage bestLbl = new AlignedImage(GameAssets.bestLabel);
        panel.ʻˋ(bestLbl);
        bestLbl.ᶥ(panel.ˌ() / 2 - bestLbl.ˌ(),
                panel.ʾ() * 0.58f - 150);
        bestLabel = new TextLabel("font/fontWhite.fnt", GameAssets.fontWhite04);
        bestLabel.ᶥ(panel.ˌ() / 2,
                panel.ʾ() * 0.78f - 255);
        bestLabel.setValue(bestScore);
        bestLabel.setAlignment(8);
        panel.ʻˋ(bestLabel);
        panel.ˊॱ(
                Actions.ॱˋ(
                        Actions.ॱˊ(1, 1, 0.3f, Interpolation.ـ),
                        Actions.delay(0.1f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Counting starts only when this runnable fires, 0.1 s after the
                                // preceding action, so the score stays at 0 until then.
                                scoreAnimating = true;
                            }
                        }))
                )
        );
    }

    // Counts the score up, then carries a new best over to the best label
    @Override
    public void ˏˎ(float delta) {

        if (scoreAnimating) {
            // With a score of 0 this never runs, so no counting sound plays and no new best is
            // shown.
            if (displayedScore != level.score) {
                // The step starts at 0 and grows by 2 each frame, so the shown score runs 0, 2, 6,
                // 12, 20. After n frames it is n(n-1), which means large scores finish in few
                // frames.
                displayedScore += scoreStep;
                GameAssets.playSound(GameAssets.tutSound);
                // The last step usually overshoots, so the value is clamped to the real score.
                if (displayedScore >= level.score) {
                    displayedScore = level.score;
                    scoreAnimating = false;

                    // This compares against the best loaded before this game. A higher score flies
                    // a red copy over to the best label before the best starts counting.
                    if (displayedScore > bestScore) {
                        GameAssets.playSound(GameAssets.winSound);
                        newBestLabel = null;
                        newBestLabel = new TextLabel("font/fontRed.fnt", GameAssets.fontRed);
                        newBestLabel.ᶥ(scoreLabel.ˍ(), scoreLabel.ˎˏ());
                        newBestLabel.setValue(displayedScore);
                        panel.ʻˋ(newBestLabel);
                        newBestLabel.ˊॱ(
                                Actions.ॱˋ(
                                        Actions.ˋॱ(
                                                Actions.ͺ(bestLabel.ˊᐝ(), bestLabel.ˋˊ(), 0.4f),
                                                Actions.ʽ(bestLabel.ˍ(), bestLabel.ˎˏ(), 0.4f)
                                        ),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                newBestLabel.ॱͺ();
                                                newBestLabel = null;
                                                // The best label counts up only after the flying
                                                // label has arrived and been removed.
                                                bestAnimating = true;
                                            }
                                        })
                                )
                        );
                    }

                    // This reset plus the += 2 below leaves the step at 2, which is where the
                    // best-score count starts.
                    scoreStep = 0;
                }

                scoreLabel.setValue(displayedScore);
                scoreStep += 2;
            }
        }

        if (bestAnimating) {
            if (bestScore != displayedScore) {
                bestScore += scoreStep;
                // The best counts from the old best up to the new score, with the overshoot
                // clamped the same way.
                if (displayedScore <= bestScore) {
                    bestScore = displayedScore;
                    bestAnimating = false;
                }

                bestLabel.setValue(bestScore);
                GameAssets.playSound(GameAssets.tutSound);
                scoreStep += 2;
            }
        }
        super.ˏˎ(delta);
    }
}
