/*
 * Runs the 4x4 sliding-tile game screen. show() builds five BaseScreen layers and the pause
 * overlay, places the title, sound and pause buttons, board cells and score label, then starts
 * play. render() acts and draws each layer in a fixed order, then draws the result or pause
 * overlay on top according to state. setState() rebuilds one InputMultiplexer so only the
 * processors for the current phase get input, and pauses or resumes the PausableActor and music
 * player. Arrow keys on the input stage and flings caught by the GestureDetector both end in
 * Tile.move, and show() must run before setState, restart or addScore because they use the widgets
 * it creates.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GameScreen extends AbstractScreen implements GestureDetector.GestureListener {

	/**
	 * Current phase. render uses it to pick the overlay, and the key and button handlers check it
	 * before they toggle pause.
	 */
	public GameState state;
	
	public Logo logo;
	
	/**
	 * Added to gameStage. setState pauses it in PAUSE and OVER and resumes it in PLAY.
	 */
	public PausableActor stage;
	/**
	 * Cleared and refilled by each setState call, then installed as the global input processor.
	 * getInputProcessor returns this same object.
	 */
	public InputMultiplexer actions = new InputMultiplexer();

	/**
	 * gameOver() sets this to false and running to true. restart() sets running back to false, and
	 * isRunning reports it.
	 */
	public boolean gameOver;
	public boolean running;
	public int score;
	
	/**
	 * render draws these in the order background, ui, input, game, root, so later layers appear on
	 * top. updateGroup skips any that are still null before show() runs.
	 */
	public BaseScreen backgroundStage;
	public BaseScreen uiStage;
	public BaseScreen inputStage;
	public BaseScreen gameStage;
	public BaseScreen rootGroup;
	
	public BoardGroup board;
	public TextLabel scoreLabel;
	
	/**
	 * Stays null until half a second after gameOver(). updateGroup's null check keeps render from
	 * drawing it during that gap, even though state is already OVER.
	 */
	public ResultScreen gameOverScreen;
	public PauseScreen pauseScreen;
	
	public Game game;
	
	public AlignedImage soundButton = null;
	public AlignedImage pauseButton = null;
	public AlignedImage titleImage = null;
	public AlignedImage shareButton, replayButton, menuButton;
	public boolean screenshotTaken;
	
	/**
	 * There are cellCount cells with gaps only between them. With cellSize 100, gap 10 and 4 cells
	 * this is 4*100 + 10*3 = 430.
	 */
	public final float boardWidth = Metrics.cellSize * Metrics.cellCount + Metrics.gap * (Metrics.cellCount-1);
	/**
	 * Each row takes padding plus gap, which matches the row spacing in createBoard. With padding
	 * 100, gap 10 and 4 rows this is 440.
	 */
	public final float boardHeight = (Metrics.padding+ Metrics.gap ) * Metrics.cellCount;
	
	
	/**
	 * show() assigns this and getInstance() returns it, so it is null until the first show.
	 */
	public static GameScreen current;
	
	
	public GameScreen (Game game){
		super (game);
		this.game =game;
	}
	
	@Override
	public void render(float delta) {
		// The render delta parameter is ignored. The frame time is capped at 1/60 s, so a 0.2 s
		// stall advances actions by only about 0.0167 s.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		float dt = Math.min(Gdx.graphics.getDeltaTime(), 1f/60f);
		
		updateGroup(backgroundStage,dt);
		updateGroup(uiStage,dt);
		updateGroup(inputStage,dt);
		updateGroup(gameStage,dt);
		updateGroup(rootGroup,dt);
		// The overlay is drawn after all five layers so it sits on top. In PLAY no overlay is
		// drawn.
		if (state == GameState.OVER){
			updateGroup(gameOverScreen,dt);
		}else if (state == GameState.PAUSE) {
			updateGroup(pauseScreen, dt);
		}
	}
	
	/**
	 * Runs act before draw so a frame shows this frame's updates. A null group is skipped.
	 */
	public final void updateGroup(BaseScreen group, float dt) {
		if (group != null){
			group.act(dt);
			group.draw();
		}
	}
	

	@Override
	public void show() {
		current = this;
		rootGroup = new BaseScreen(new GameViewport(Metrics.width,Metrics.height));

		backgroundStage = new BaseScreen(new FitLayout(Metrics.width,Metrics.height));
		gameStage = new BaseScreen(new FitLayout(Metrics.width,Metrics.height));
		// This subclass overrides keyDown. It receives keys only while it is in the multiplexer,
		// which setState arranges only in PLAY.
		inputStage = new BaseScreen (new GameViewport(Metrics.width,Metrics.height)){
			@Override
			public boolean keyDown(int keycode) {
				Gdx.app.log("Key Down |GameScreen", String.valueOf(keycode));
				// These two keys toggle between playing and paused
				if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE ){
					if (state == GameState.PLAY)
						setState(GameState.PAUSE);
					else if(state == GameState.PAUSE)
						setState(GameState.PLAY);
				}

				// This is a separate chain from the BACK/ESCAPE check, so arrow keys are tested on
				// every key press. At most one branch matches.
				if (keycode == Input.Keys.LEFT){
					Tile.move(Direction.LEFT);
				}else if (keycode == Input.Keys.RIGHT){
					Tile.move(Direction.RIGHT);
				}else if (keycode == Input.Keys.DOWN){
					Tile.move(Direction.DOWN);
				}else if (keycode == Input.Keys.UP){
					Tile.move(Direction.UP);
				}
				// The super call lets the stage still deliver the key to its own actors.
				return super.keyDown(keycode);
			}
		};
		stage = new PausableActor();
		gameStage.addActor(stage);
		uiStage = new BaseScreen(new GameViewport(Metrics.width, Metrics.height));

		pauseScreen = new PauseScreen(this,game);
		
		AlignedImage background = new AlignedImage(GameAssets.bgGame);
		background.setPosition(0,0);
		backgroundStage.addActor(background);

		titleImage = new AlignedImage(GameAssets.logo);
		titleImage.setWidth(rootGroup.getWidth());
		// The title spans the full root width and sits 8 units above the 87% row used by both
		// buttons.
		titleImage.setPosition(0f, rootGroup.getHeight() * 0.87f + 8.0f);
		rootGroup.addActor(titleImage);
		titleImage.setOrigin(titleImage.getWidth() / 2.0F, titleImage.getHeight()/2.0f);

		logo = new Logo();
		// The logo is centered in the input stage, then lowered by half the title's height.
		logo.setPosition(inputStage.getWidth()/2.0f - logo.getWidth()/2.0f ,inputStage.getHeight()/2.0f -logo.getHeight()/2.0f - titleImage.getHeight()/2.0f );
		uiStage.addActor(logo);

		soundButton = new AlignedImage(GameAssets.soundButton);
		// The sound button is centered at 12% of the width, mirroring the pause button at 88%.
		soundButton.setPosition(rootGroup.getWidth() * 0.12f - soundButton.getWidth()/2.0f, rootGroup.getHeight()*0.87f);
		rootGroup.addActor(soundButton);
		soundButton.setOrigin(soundButton.getWidth() / 2.0F, soundButton.getHeight() / 2.0F);

		soundButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				GameAssets.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log("Btn Up", "SoundButton");
				// applyMusic is called only when bgm's playing state disagrees with the new
				// setting: still playing after sound is turned off, or stopped after it is turned
				// on.
				if (GameAssets.settings.isSoundOn()){
					GameAssets.settings.setSoundOn(false);
					if (GameAssets.bgm.isPlaying()) {
						GameAssets.applyMusic(GameAssets.bgm);
					}
				}else{
					GameAssets.settings.setSoundOn(true);
					if (!GameAssets.bgm.isPlaying()) {
						GameAssets.applyMusic(GameAssets.bgm);
					}
				}
				// setDrawable reads GameAssets.soundButton after updateSoundButton runs, so the
				// image picks up whatever region that call leaves there.
				GameAssets.updateSoundButton();
				soundButton.setDrawable(new TextureRegionDrawable(GameAssets.soundButton));
				super.touchUp(event, x, y, pointer, button);
			}
		});

		pauseButton = new AlignedImage(GameAssets.pauseButton);
		rootGroup.addActor(pauseButton);
		pauseButton.setPosition(rootGroup.getWidth()*0.88F - pauseButton.getWidth()/2.0F, rootGroup.getHeight()*0.87f);
		pauseButton.setOrigin(pauseButton.getWidth() / 2.0F, pauseButton.getHeight()/2.0f);
		pauseButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				GameAssets.playButtonSound();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.log("Btn Up","PauseButton");
				// The button only pauses. Unpausing is left to the pause screen, which is the sole
				// processor while paused.
				if (state == GameState.PLAY)
					setState(GameState.PAUSE);
				super.touchUp(event, x, y, pointer, button);
			}
		});

		board = new BoardGroup();
		board.setSize(boardWidth,boardHeight);
		// The board takes its x and y from the logo's size, and sits one row (padding plus gap)
		// lower than the logo.
		board.setPosition(inputStage.getWidth()/2.0f - logo.getWidth()/2.0f,
				inputStage.getHeight()/2.0f - logo.getHeight()/2.0f - (Metrics.padding + Metrics.gap) - titleImage.getHeight()/2.0f);
		uiStage.addActor(board);

		scoreLabel = new TextLabel("font/fontWhite08.fnt",GameAssets.fontWhite08);
		// The score sits 122 units above the 87% button row.
		scoreLabel.setPosition(rootGroup.getWidth()/2.0f,rootGroup.getHeight()*0.87f + 66.0f + 44.0f + 12.0f);
		scoreLabel.setValue(0);
		scoreLabel.setScale(1.0f);
		rootGroup.addActor(scoreLabel);

		// createBoard calls restart, which writes to scoreLabel, so the label must be created
		// first.
		createBoard();
		setState(GameState.PLAY);
	}
	
	/**
	 * Clearing the multiplexer first drops the previous phase's processors. The multiplexer offers
	 * each event to processors in the order they are added. PLAY gets the gesture detector, input
	 * stage and root group. PAUSE gets only pauseScreen, and OVER gets only gameOverScreen, which
	 * must already exist.
	 */
	public void setState(GameState newState) {
		actions.clear();
		if (newState == GameState.PLAY){
			stage.resume();
			// In play, the gesture detector gets events before the input stage and the root group.
			actions.addProcessor(new GestureDetector(this));
			actions.addProcessor(inputStage);
			actions.addProcessor(rootGroup);
			state =GameState.PLAY;
			// The music player may be absent, so it is null-checked in every branch.
			MusicPlayer player = AppServices.musicPlayer;
			if (player != null) {
				player.resume();
			}
			// The HUD is visible only in PLAY. Both other branches hide all four items.
			pauseButton.setVisible(true);
			soundButton.setVisible(true);
			scoreLabel.setVisible(true);
			titleImage.setVisible(true);
		}else if (newState == GameState.PAUSE) {
			state =GameState.PAUSE;
			stage.pause();
			MusicPlayer player = AppServices.musicPlayer;
			if (player != null) {
				player.pause();
			}
			actions.addProcessor(pauseScreen);
			pauseButton.setVisible(false);
			soundButton.setVisible(false);
			scoreLabel.setVisible(false);
			titleImage.setVisible(false);
		}else if ( newState == GameState.OVER){
			stage.pause();
			actions.addProcessor(gameOverScreen);
			state = GameState.OVER;
			MusicPlayer player = AppServices.musicPlayer;
			if (player != null) {
				player.pause();
			}
			pauseButton.setVisible(false);
			soundButton.setVisible(false);
			scoreLabel.setVisible(false);
			titleImage.setVisible(false);
		}
		// The processor is installed only after it has been filled for the new state.
		Gdx.input.setInputProcessor(actions);
	}
	
	public void gameOver(){
		state = GameState.OVER;
		gameOver = false;
		running = true;
		// Show the result screen after a short delay
		inputStage.addAction(
				Actions.delay(0.5f,
						Actions.run(
								new Runnable() {
									@Override
									public void run() {
										// A new ResultScreen is built on each game over, and then
										// setState routes input to it.
										gameOverScreen = new ResultScreen (GameScreen.this,GameScreen.getGame(GameScreen.this));
										setState(GameState.OVER);
									}
								}
						)
				)
		);
		System.out.println("game Over");
	}
	
	/**
	 * Adds 16 hidden, transparent placeholder cells. Column i sits at x = i*(cellSize+gap) and row
	 * j at y = (gap+padding)*(4-j). With gap 10 and padding 100, row 0 is at y=440 and row 3 at
	 * y=110.
	 */
	public final void createBoard(){
		for (int i=0;i<4;i++){
			for (int j=0;j<4;j++){
				CellLabel cell = new CellLabel("",GameAssets.labelStyle);
				cell.setColor(Color.CLEAR);
				cell.setSize(Metrics.cellSize, Metrics.padding);
				cell.setPosition(i*(Metrics.cellSize + Metrics.gap), (Metrics.gap + Metrics.padding)*(4 - j));
				cell.setVisible(false);
				board.addActor(cell);
			}
		}
		restart();
	}
	
	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {

	}

	/**
	 * Sets state directly without calling setState, so the input processors stay as they are. The
	 * two Tile objects are constructed only for their constructors' effect and are not kept here.
	 */
	public void restart() {
		running = false;
		state = GameState.PLAY;
		Tile.reset();
		new Tile();
		new Tile();
		score = 0;
		scoreLabel.setValue(0);
	}

	/**
	 * The gesture callbacks that return false leave the event unhandled, so the multiplexer passes
	 * it on to the input stage and root group.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {

		// The axis with the larger absolute velocity wins, and a tie goes vertical. Touch y grows
		// downward, so (300, -500) gives UP.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX > 0){
				Tile.move(Direction.RIGHT);
			}else {
				Tile.move(Direction.LEFT);
			}
		}
		else
		{
			if (velocityY > 0) {
				Tile.move(Direction.DOWN);
			} else {
				Tile.move(Direction.UP);
			}
		}

		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	@Override
	public void resize(int width, int height) {

	}

	/**
	 * Tiles are added to the board after the 16 cells, so they are drawn above them.
	 */
	public void addTile(Tile tile) {
		board.addActor(tile);
	}
	
	public boolean isRunning(){
		return this.running;
	}


	/**
	 * Keeps the field and the label in step. restart resets both to 0.
	 */
	public void addScore(int n){
		score += n;
		scoreLabel.setValue(score);
	}
	
	@Override
	public InputProcessor getInputProcessor() {
		return  actions;
	}

	@Override
	public void dispose() {
		
	}

	public static GameScreen getInstance() {
		return current;
	}
	
	/**
	 * A static accessor that the delayed runnable in gameOver uses to reach the Game.
	 */
	public static Game getGame (GameScreen gs){
		return  gs.game;
	}
	

}
