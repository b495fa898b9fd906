/*
 * Runs the game screen as a state machine with four states: start screen, playing, paused and game
 * over. The current state decides what update() advances, what draw() paints and which handler
 * onTouch() passes input to. The constructor loads the saved skin, high score and gold and builds
 * objects with placeholder sizes. setResolution() must run before draw, update or touch handling,
 * because it creates the force bar and labels and lays everything out relative to the screen
 * width. During play, holding a touch charges the force bar and releasing it launches the
 * character; landing callbacks then advance the ground and level, add gold or end the run.
 */
package com.evvelor.ficher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.evvelor.ficher.common.GameConfig;
import com.evvelor.ficher.common.ResourceManager;
import com.evvelor.ficher.gameobject.BackGround;
import com.evvelor.ficher.gameobject.Button;
import com.evvelor.ficher.gameobject.ForceProgressBar;
import com.evvelor.ficher.gameobject.GroundManager;
import com.evvelor.ficher.gameobject.Label;
import com.evvelor.ficher.gameobject.LevelManager;
import com.evvelor.ficher.gameobject.MainCharacter;
import com.evvelor.ficher.gameobject.Skin;

/**
 * Registered as a touch listener, so every touch goes through onTouch and is routed by gameState.
 */
public class GameWorld implements View.OnTouchListener {

	//gameState
	private int gameState = 0;
	/**
	 * gameState starts at 0, which is STATE_FIRST_START_GAME, so a new instance opens on the start
	 * screen.
	 */
	public final static int STATE_FIRST_START_GAME = 0;
	public final static int STATE_PLAYING_GAME = 1;
	public final static int STATE_PAUSE_GAME = 2;
	public final static int STATE_GAME_OVER = 3;

	/**
	 * Speeds and gravity are tuned for a 1000 px wide screen and scaled by width; on a 1080 px
	 * screen the ratio is 1.08 and gravity becomes 0.00108.
	 */
	private static final float STANDARD_SCREEN_WIDTH = 1000f;
	private final float GRAVITY_ON_STANDARD_SCREEN = 0.001f;
	/**
	 * Static and zero until setResolution runs, then recomputed on every resolution change.
	 */
	public static float gravity;
	/**
	 * Multiplies jump velocities in processPlaying so a full charge covers the same fraction of
	 * the screen on any width.
	 */
	private float speedRatioWithStandardScreenSize;

	//data
	private MainActivity mainActivity;

	private Skin currentSkin;
	/**
	 * highScore and gold mirror the values in GameConfig and are saved again whenever they change.
	 */
	private int highScore;
	private int gold;

	//Graphic component
	private BackGround mBackGround;
	/**
	 * Both rects stay empty until setResolution fills them from the screen size.
	 */
	private Rect backgroundLogoDrawRect;
	private Rect fogBackgroundRectDraw;

	private Bitmap backgroundLogo;
	private Bitmap imagePlay;
	private Bitmap imageExit;

	private Paint mPaint;
	private Paint fogPaint;

	//Game object
	private LevelManager levelManager;
	private GroundManager mGroundManager;
	private MainCharacter mainCharacter;
	/**
	 * The start-screen figure always uses skin 0, while gameOverCharacterSkin previews the
	 * player's current skin on the game-over screen.
	 */
	private MainCharacter logoMainCharacter;
	private MainCharacter gameOverCharacterSkin;
	/**
	 * Null until setResolution, so update or draw in the playing state before that call would
	 * fail.
	 */
	private ForceProgressBar forceProgressBar;

	private Label labelScore;
	private Label labelHighScoreTitle;
	private Label labelHighScore;
	private Label labelGoldInGameOver;
	private Label labelGold;

	/**
	 * Has no bitmap or size and is never drawn; its PRESSED state only marks that a charge is in
	 * progress.
	 */
	private Button buttonForce;
	private Button buttonPlay;
	private Button buttonExit;
	private Button buttonReplay;
	private Button buttonChangeSkin;
	private Button buttonTurnOnOffSound;
	private Button buttonRating;
	private Button buttonSharing;


	private Vibrator mVibrator;

	public GameWorld(Context context) {
		// The context must be a MainActivity, otherwise this cast throws ClassCastException.
		mainActivity = (MainActivity)context;

		ResourceManager resourceManager = ResourceManager.getInstance(context);
		// loadConfig runs before any GameConfig getter so the skin, high score and gold below come
		// from saved data.
		GameConfig.getInstance(context).loadConfig();
		currentSkin = resourceManager.getSkin(GameConfig.getInstance().getSkinData().getCurrentSkinId());
		highScore = GameConfig.getInstance().getHighScore();
		gold = GameConfig.getInstance().getGold();

		mBackGround = new BackGround();
		backgroundLogoDrawRect = new Rect();
		fogBackgroundRectDraw = new Rect();

		backgroundLogo = resourceManager.getBitmap("background-logo");
		imagePlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_play);
		imageExit = BitmapFactory.decodeResource(context.getResources(), R.drawable.button_exit);


		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fogPaint = new Paint();

		levelManager = new LevelManager();
		// Takes the first level here; resetGame resets levelManager and takes the first level
		// again for each new run.
		mGroundManager = new GroundManager(levelManager.nextLevel());

		// The 10/100/30/30 sizes are placeholders that setResolution overwrites with width-based
		// values.
		mainCharacter = new MainCharacter(10f,100f,30,30, mGroundManager, currentSkin);
		logoMainCharacter = new MainCharacter(10f,100f,30,30, mGroundManager, resourceManager.getSkin(0));
		logoMainCharacter.setIdle();
		gameOverCharacterSkin = new MainCharacter(10f,100f,30,30, mGroundManager, currentSkin);
		mainCharacter.setOnLandingListener(new MainCharacter.LandingListener() {
			@Override
			public void onLandingCurrentGround() {
				// Landing back on the ground the character stood on calls fallDownGround instead
				// of scoring.
				mGroundManager.fallDownGround();
			}

			@Override
			public void onLandingNextGround() {
				labelScore.setText("S: "+mainCharacter.getScore());

				// The next level is set before nextGround so the new ground is generated with it.
				mGroundManager.setLevel(levelManager.nextLevel());
				mGroundManager.nextGround();
			}

			@Override
			public void earnGold() {
				// Each coin is saved immediately, so gold survives even if the run never finishes.
				gold++;
				GameConfig.getInstance().saveGold(gold);
				labelGold.setText("G: "+gold);
				if(GameConfig.getInstance().getSoundAvailable()){
					ResourceManager.getInstance().playGoldSound();
				}
			}

			@Override
			public void onDie(int score) {
				// Only a strictly higher score is saved; tying the high score writes nothing.
				if(score>highScore) {
					GameConfig.getInstance().saveHighScore(score);
					highScore = score;
					labelHighScore.setText(String.valueOf(highScore));
				}
				labelGoldInGameOver.setText(String.valueOf(gold));
				// Switches to game over, which also posts the share reminder and ads to the main
				// thread.
				changeState(GameWorld.STATE_GAME_OVER);
				vibrate(300);
			}
		});
		mGroundManager.setMainCharacter(mainCharacter, mBackGround);


		// All buttons start with zero size and get their layout in setResolution.
		buttonForce = new Button(0f, 0f, 0f, 0f, null);
		buttonPlay = new Button(0f, 0f, 0f, 0f, imagePlay);
		buttonExit = new Button(0f, 0f, 0f, 0f, imageExit);
		buttonReplay = new Button(0f, 0f, 0f, 0f, resourceManager.getBitmap("button-replay"));
		buttonChangeSkin = new Button(0f, 0f, 0f, 0f, resourceManager.getBitmap("button-change-skin"));
		// The icon follows the saved sound setting and is swapped each time onTouch toggles it.
		buttonTurnOnOffSound = new Button(0f, 0f, 0f, 0f, GameConfig.getInstance().getSoundAvailable() ? resourceManager.getBitmap("button-sound-active") : resourceManager.getBitmap("button-sound-inactive"));
		buttonRating = new Button(0f, 0f, 0f, 0f, resourceManager.getBitmap("button-rating"));
		buttonSharing = new Button(0f, 0f, 0f, 0f, resourceManager.getBitmap("button-sharing"));


		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	/**
	 * On API 26 and later uses VibrationEffect with the default amplitude; older versions use the
	 * duration-only overload.
	 */
	private void vibrate(int duration) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mVibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
		} else {
			mVibrator.vibrate(duration);
		}
	}

	public void setResolution(float width, float height) {
		mBackGround.setResolution(width, height);

		// The bar is 80% of the width starting at 10%, so it is centred: at width 1000 it runs
		// from x 100 to 900.
		float forceBarWidth = width / 5f * 4f;

		forceProgressBar = new ForceProgressBar(width / 10f,height / 20f,forceBarWidth,width/100f);

		speedRatioWithStandardScreenSize = width/STANDARD_SCREEN_WIDTH;
		gravity = speedRatioWithStandardScreenSize * GRAVITY_ON_STANDARD_SCREEN;

		// Keeps the logo's aspect ratio at full screen width: a 1000x1500 bitmap on a 1080x1920
		// screen gets height 1620 and top (1920-1620)/2 = 150.
		float backgroundLogoRatio = (float)backgroundLogo.getHeight()/(float)backgroundLogo.getWidth();
		backgroundLogoDrawRect.left = 0;
		backgroundLogoDrawRect.right = (int) width;
		int backgroundLogoHeight = (int) (backgroundLogoRatio * width);
		float logoTop = (height-backgroundLogoHeight)/2f;
		backgroundLogoDrawRect.top = (int) logoTop;
		backgroundLogoDrawRect.bottom = backgroundLogoDrawRect.top+backgroundLogoHeight;

		fogBackgroundRectDraw.left = 0;
		// The fog covers the bottom third of the screen, from two thirds of the height down to the
		// bottom edge.
		fogBackgroundRectDraw.top = (int) (height/1.5f);
		fogBackgroundRectDraw.right = backgroundLogoDrawRect.right;
		fogBackgroundRectDraw.bottom = (int) height;
		// The gradient goes from fully transparent white to white with alpha 0xD9 over the fog
		// rect's height.
		Shader fogShader = new LinearGradient(0, 0, 0, fogBackgroundRectDraw.height(),
				Color.parseColor("#00ffffff"), Color.parseColor("#D9ffffff"), Shader.TileMode.MIRROR);
		fogPaint.setShader(fogShader);

		float scoreX = width*0.03f;
		float scoreY = height*0.07f;
		float scoreTextSize = width/30f;
		// Labels are recreated on each call, so their text is set again from the current score,
		// high score and gold.
		labelScore = new Label(scoreX, scoreY, scoreTextSize, Color.BLACK);
		labelScore.setText("S: "+mainCharacter.getScore());

		mGroundManager.setResolution(width,height);
		mainCharacter.setDeadLineY(height);
		// Status is reset before sizing and placing the character, so the placement below is what
		// a fresh run starts from.
		mainCharacter.resetStatus();
		mainCharacter.setWidth(width/25f);
		mainCharacter.setHeight(width/15f);
		// Places the character half its own width from the left edge at 60% of the screen height.
		mainCharacter.setX(mainCharacter.getWidth()/2f);
		mainCharacter.setY(height*0.6f);
		//Set size and position for logo main character
		logoMainCharacter.setIdle();
		// Start-screen positions are fractions of the logo rect, offset by logoTop so they follow
		// the centred logo.
		logoMainCharacter.setX(backgroundLogoDrawRect.width()/5);
		logoMainCharacter.setY(backgroundLogoDrawRect.height()*0.355f+logoTop);
		logoMainCharacter.setHeight(backgroundLogoDrawRect.height()*0.08f);
		logoMainCharacter.setWidth(backgroundLogoDrawRect.width()/16);
		//Set size and position for play button
		buttonPlay.setX(backgroundLogoDrawRect.width()*0.406f);
		buttonPlay.setY(height*0.8f+logoTop);
		buttonPlay.setHeight(backgroundLogoDrawRect.height()*0.075f);
		buttonPlay.setWidth(backgroundLogoDrawRect.width()*0.358f);

		buttonExit.setX(backgroundLogoDrawRect.width()*0.234f);
		buttonExit.setY(height*0.803f+logoTop);
		buttonExit.setHeight(backgroundLogoDrawRect.height()*0.068f);
		// Width is taken from the logo height as well, which makes the exit button square.
		buttonExit.setWidth(backgroundLogoDrawRect.height()*0.068f);

		labelHighScoreTitle = new Label(width/2f, height*0.2f, width/13f, Color.BLACK);
		labelHighScoreTitle.setGravity(Gravity.CENTER);
		labelHighScoreTitle.setText("High Score");

		// Game-over labels stack downward: each starts scoreY below the bottom of the label above
		// it.
		labelHighScore = new Label(width/2f, labelHighScoreTitle.getBottom()+scoreY, width/5f, Color.BLACK);
		labelHighScore.setGravity(Gravity.CENTER);
		labelHighScore.setText(String.valueOf(highScore));

		// This x is only a starting value; drawOverGame recentres the label on every frame.
		labelGoldInGameOver = new Label(width/2f, labelHighScore.getBottom()+scoreY, width/18f, Color.parseColor("#ef9d29"));
		labelGoldInGameOver.setText(String.valueOf(gold));

		// The in-game gold label sits one label height below the score label.
		labelGold = new Label(scoreX, labelScore.getBottom()+labelScore.getHeight(), scoreTextSize, Color.parseColor("#ef9d29"));
		labelGold.setText("G: "+gold);

		// Replay is 10% wider than tall and placed a quarter of its width below the gold label,
		// centred horizontally.
		buttonReplay.setWidth(width/4f*1.1f);
		buttonReplay.setHeight(width/4f);
		buttonReplay.setY(labelGoldInGameOver.getBottom()+buttonReplay.getWidth()/4f);
		buttonReplay.setX(width/2f-buttonReplay.getWidth()/2f);

		//Set size and position for main character skin
		gameOverCharacterSkin.setIdle();
		gameOverCharacterSkin.setX(width/4f);
		gameOverCharacterSkin.setY(buttonReplay.getBottom()+buttonReplay.getHeight()/1.5f);
		gameOverCharacterSkin.setWidth(width/20f);
		gameOverCharacterSkin.setHeight(gameOverCharacterSkin.getWidth()*1.5f);

		buttonChangeSkin.setY(gameOverCharacterSkin.getY());
		// The change-skin button starts one character width to the right of the preview figure and
		// matches its height.
		buttonChangeSkin.setX(gameOverCharacterSkin.getRight()+gameOverCharacterSkin.getWidth());
		buttonChangeSkin.setWidth(width/3f);
		buttonChangeSkin.setHeight(gameOverCharacterSkin.getHeight());

		// The sound button is square, 10% of the width, spanning x 0.85w to 0.95w with its top
		// 0.15w above the bottom edge.
		buttonTurnOnOffSound.setY(height-width*0.15f);
		buttonTurnOnOffSound.setX(width*0.85f);
		buttonTurnOnOffSound.setWidth(width*0.1f);
		buttonTurnOnOffSound.setHeight(buttonTurnOnOffSound.getWidth());

		// Rating ends and sharing begins at the centre line; at width 1000 they span 250 to 500
		// and 500 to 750, each 100 high.
		buttonRating.setWidth(width*0.25f);
		buttonRating.setY(height-width*0.18f);
		buttonRating.setX(width/2f-buttonRating.getWidth());
		buttonRating.setHeight(buttonRating.getWidth()*0.4f);

		buttonSharing.setWidth(width*0.25f);
		buttonSharing.setY(height-width*0.18f);
		buttonSharing.setX(width/2f);
		buttonSharing.setHeight(buttonSharing.getWidth()*0.4f);

	}

	/**
	 * Paused frames draw the same scene as playing, so the last frame stays visible; the sound
	 * button is drawn last in every state so it sits on top.
	 */
	public void draw(Canvas canvas, int width, int height) {
		switch (gameState) {
			case STATE_FIRST_START_GAME:
				canvas.drawBitmap(backgroundLogo,null,backgroundLogoDrawRect,mPaint);
				logoMainCharacter.draw(canvas);
				buttonPlay.draw(canvas);
				buttonExit.draw(canvas);
				break;

			case STATE_PLAYING_GAME:
			case STATE_PAUSE_GAME:
				mBackGround.draw(canvas);
				mGroundManager.draw(canvas);
				mainCharacter.draw(canvas);
				forceProgressBar.draw(canvas);
				canvas.drawRect(fogBackgroundRectDraw, fogPaint);
				labelScore.draw(canvas);
				labelGold.draw(canvas);
				break;

			case STATE_GAME_OVER:
				drawOverGame(canvas, width,height);
				break;
		}
		buttonTurnOnOffSound.draw(canvas);
	}

	/**
	 * Shares a lock with onTouch, so a touch is never handled in the middle of an update step; the
	 * paused state has no case, so nothing moves.
	 */
	public synchronized void update(long deltaTime){
		switch (gameState){
			case STATE_FIRST_START_GAME:
				logoMainCharacter.update(deltaTime);
				break;
			
			case STATE_PLAYING_GAME:
				mGroundManager.update(deltaTime);
				mainCharacter.update(deltaTime);
				// The bar charges by deltaTime on each frame while the press lasts.
				if(buttonForce.getState()==Button.PRESSED) {
					forceProgressBar.forceUp(deltaTime);
				}
				break;
			
			case STATE_GAME_OVER:
				gameOverCharacterSkin.update(deltaTime);
				break;
		}
	}

	@Override
	public synchronized boolean onTouch(View view, MotionEvent motionEvent) {
		// The sound toggle is checked first in every state and returns early, so a tap on it never
		// reaches the state handlers.
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
			if(buttonTurnOnOffSound.isTouchOnThis(motionEvent.getX(),motionEvent.getY())){
				buttonTurnOnOffSound.setButtonState(Button.PRESSED);
				return true;
			}
		}else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
			if(buttonTurnOnOffSound.isTouchOnThis(motionEvent.getX(),motionEvent.getY())){
				buttonTurnOnOffSound.setButtonState(Button.RELEASED);
				// The click sound plays only when switching sound on, not when muting.
				if(GameConfig.getInstance().getSoundAvailable()){
					buttonTurnOnOffSound.setBitmap(ResourceManager.getInstance().getBitmap("button-sound-inactive"));
					GameConfig.getInstance().setSoundAvailable(false);
				} else {
					ResourceManager.getInstance().playButtonClickSound();
					buttonTurnOnOffSound.setBitmap(ResourceManager.getInstance().getBitmap("button-sound-active"));
					GameConfig.getInstance().setSoundAvailable(true);
				}
				return true;
			}
		}
		switch (gameState){
			case STATE_FIRST_START_GAME:
				processFirstStartGame(motionEvent);
				break;

			case STATE_PLAYING_GAME:
				processPlaying(motionEvent);
				break;

			case STATE_GAME_OVER:
				processGameOver(motionEvent);
				break;
		}
		return true;
	}

	/**
	 * Only a running game is paused by the activity lifecycle; the start and game-over screens
	 * keep their state.
	 */
	public void pauseGameByActivityCycle(){
		if(gameState==STATE_PLAYING_GAME){
			changeState(STATE_PAUSE_GAME);
		}
	}

	public void continueGameByActivityCycle(){
		if(gameState==STATE_PAUSE_GAME) {
			changeState(STATE_PLAYING_GAME);
		}
	}

	/**
	 * Unlike continueGameByActivityCycle, this switches to playing from any state.
	 */
	public void continueGame(){
		changeState(STATE_PLAYING_GAME);
	}

	public void pauseGameAndDoNothing(){
		changeState(STATE_PAUSE_GAME);
	}

	public void backToHomeScreen(){
		changeState(STATE_FIRST_START_GAME);
	}

	/**
	 * Buttons are marked pressed on ACTION_DOWN and act on ACTION_UP only if the finger is still
	 * over them; any ACTION_UP releases both.
	 */
	private void processFirstStartGame(MotionEvent motionEvent){
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
			if(buttonPlay.isTouchOnThis(motionEvent.getX(),motionEvent.getY())){
				buttonPlay.setButtonState(Button.PRESSED);
			}
			if(buttonExit.isTouchOnThis(motionEvent.getX(),motionEvent.getY())) {
				buttonExit.setButtonState(Button.PRESSED);
			}
		} else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
			if(buttonPlay.isTouchOnThis(motionEvent.getX(),motionEvent.getY())){
				// The state changes before resetGame, and the tutorial popup is requested on each
				// Play tap.
				changeState(STATE_PLAYING_GAME);
				mainActivity.showTutorialPopup();

				resetGame();

				if(GameConfig.getInstance().getSoundAvailable()) {
					ResourceManager.getInstance().playButtonClickSound();
				}
			}
			if(buttonExit.isTouchOnThis(motionEvent.getX(),motionEvent.getY())) {
				mainActivity.showExitGameDialog();

				if(GameConfig.getInstance().getSoundAvailable()) {
					ResourceManager.getInstance().playButtonClickSound();
				}
			}
			buttonPlay.setButtonState(Button.RELEASED);
			buttonExit.setButtonState(Button.RELEASED);
		}
	}

	private void processPlaying(MotionEvent motionEvent){
		// Input is ignored while the ground or the character moves, so a new charge can only start
		// once everything has settled.
		if(mGroundManager.isGroundMoving()||mainCharacter.isCharacterMoving()){
			return;
		}
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			buttonForce.setButtonState(Button.PRESSED);
		} else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
			if(buttonForce.getState()==Button.PRESSED) {
				buttonForce.setButtonState(Button.RELEASED);
				// Horizontal speed is progress*0.8*ratio and vertical is -progress*1.5*ratio,
				// negative being upward; progress 10 at ratio 1.08 gives 8.64 and -16.2.
				mainCharacter.jump(forceProgressBar.getProgress()*0.8f*speedRatioWithStandardScreenSize,-forceProgressBar.getProgress()*1.5f*speedRatioWithStandardScreenSize);
				// Clearing the bar after each jump makes the next charge start from zero.
				forceProgressBar.resetProgress();
			}
		}
	}


	/**
	 * Uses the same press-then-release pattern as the start screen, across the four game-over
	 * buttons.
	 */
	private void processGameOver(MotionEvent motionEvent) {
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
			if(buttonReplay.isTouchOnThis(motionEvent.getX(),motionEvent.getY())){
				buttonReplay.setButtonState(Button.PRESSED);
			}
			if(buttonChangeSkin.isTouchOnThis(motionEvent.getX(),motionEvent.getY())){
				buttonChangeSkin.setButtonState(Button.PRESSED);
			}
			if(buttonRating.isTouchOnThis(motionEvent.getX(),motionEvent.getY())){
				buttonRating.setButtonState(Button.PRESSED);
			}
			if(buttonSharing.isTouchOnThis(motionEvent.getX(),motionEvent.getY())) {
				buttonSharing.setButtonState(Button.PRESSED);
			}
		} else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
			if(buttonReplay.isTouchOnThis(motionEvent.getX(),motionEvent.getY())){
				// The game is reset before the state changes, so the first playing update sees the
				// fresh ground and character.
				resetGame();

				changeState(STATE_PLAYING_GAME);
				if(GameConfig.getInstance().getSoundAvailable()) {
					ResourceManager.getInstance().playButtonClickSound();
				}
			}
			if(buttonChangeSkin.isTouchOnThis(motionEvent.getX(),motionEvent.getY())){
				//Change skin for character
				mainActivity.showDialogChangeSkin(gold);
				if(GameConfig.getInstance().getSoundAvailable()) {
					ResourceManager.getInstance().playButtonClickSound();
				}
			}
			if(buttonRating.isTouchOnThis(motionEvent.getX(),motionEvent.getY())){
				mainActivity.openLinkRatingApp();
				if(GameConfig.getInstance().getSoundAvailable()) {
					ResourceManager.getInstance().playButtonClickSound();
				}
			}
			if(buttonSharing.isTouchOnThis(motionEvent.getX(),motionEvent.getY())){
				mainActivity.shareApp();
				if(GameConfig.getInstance().getSoundAvailable()) {
					ResourceManager.getInstance().playButtonClickSound();
				}
			}
			buttonReplay.setButtonState(Button.RELEASED);
			buttonChangeSkin.setButtonState(Button.RELEASED);
			buttonRating.setButtonState(Button.RELEASED);
			buttonSharing.setButtonState(Button.RELEASED);
		}

	}

	public int getState(){
		return gameState;
	}

	/**
	 * levelManager is reset before nextLevel so a new run starts at the first level again; the
	 * score label is set to zero directly.
	 */
	private void resetGame(){
		mainCharacter.resetStatus();
		mGroundManager.reset();
		levelManager.reset();
		mGroundManager.setLevel(levelManager.nextLevel());
		forceProgressBar.resetProgress();
		labelScore.setText("S: 0");
		resetAllButton();
	}

	/**
	 * Back in the paused state does nothing; the playing and game-over states ask the activity to
	 * confirm, passing the current state.
	 */
	public void backPressProcessing(){
		if(gameState==STATE_FIRST_START_GAME) {
			mainActivity.showExitGameDialog();
		} else if (gameState==STATE_PLAYING_GAME||gameState==STATE_GAME_OVER) {
			mainActivity.showConfirmBackToHome(gameState);
		}
	}

	private void resetAllButton(){
		buttonExit.setButtonState(Button.RELEASED);
		buttonForce.setButtonState(Button.RELEASED);
		buttonPlay.setButtonState(Button.RELEASED);
		buttonChangeSkin.setButtonState(Button.RELEASED);
		buttonReplay.setButtonState(Button.RELEASED);
	}

	/**
	 * Fills the screen with a flat colour first, since this screen draws no background bitmap.
	 */
	private void drawOverGame(Canvas canvas, float width, float height){
		//Draw bg
		mPaint.setColor(Color.parseColor("#fae0fd"));
		canvas.drawRect(0f,0f,width,height,mPaint);

		buttonReplay.draw(canvas);
		labelHighScoreTitle.draw(canvas);
		labelHighScore.draw(canvas);

		//Center the gold label together with the coin drawn after it
		float goldWidth = labelGoldInGameOver.getWidth() + 1.5f*labelGoldInGameOver.getHeight();
		labelGoldInGameOver.setX(width/2f-goldWidth/2f);
		labelGoldInGameOver.draw(canvas);
		mPaint.setColor(Color.parseColor("#ef9d29"));
		// The coin centre is one label height right of the text and level with its middle, with a
		// radius of half the label height.
		canvas.drawCircle(labelGoldInGameOver.getRight()+labelGoldInGameOver.getHeight()/2f+labelGoldInGameOver.getHeight()/2f,labelGoldInGameOver.getY()+labelGoldInGameOver.getHeight()/2f,labelGoldInGameOver.getHeight()/2f, mPaint);

		gameOverCharacterSkin.draw(canvas);
		buttonChangeSkin.draw(canvas);
		buttonRating.draw(canvas);
		buttonSharing.draw(canvas);
	}

	/**
	 * The activity's UI calls are posted to the main looper so they run on the UI thread whichever
	 * thread changes state; gameState itself changes at once, before those posts run.
	 */
	private void changeState(int state){
		if(state==STATE_GAME_OVER){
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mainActivity.showDialogRemindShareApp();
					mainActivity.showAds();
				}
			});
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mainActivity.hideAds();
				}
			});
		}
		gameState = state;
	}

	/**
	 * Updates both gold labels and saves the new total straight away.
	 */
	public void plusGold(int plus){
		gold+=plus;
		GameConfig.getInstance().saveGold(gold);
		labelGoldInGameOver.setText(String.valueOf(gold));
		labelGold.setText("G: "+gold);
	}

	/**
	 * Gold is deducted and saved, then the skin is recorded as owned and current and saved; only
	 * the game and game-over characters switch, and the start-screen figure keeps skin 0.
	 */
	public void changeSkin(int skinId, int price){
		gold-=price;
		labelGold.setText("G: "+gold);
		labelGoldInGameOver.setText(String.valueOf(gold));

		GameConfig.getInstance().saveGold(gold);
		GameConfig.SkinData skinData = GameConfig.getInstance().getSkinData();
		skinData.addSkinOwned(skinId);
		skinData.setCurrentSkinId(skinId);
		GameConfig.getInstance().saveSkinData(skinData);
		currentSkin = ResourceManager.getInstance().getSkin(skinId);
		mainCharacter.setSkin(currentSkin);
		gameOverCharacterSkin.setSkin(currentSkin);
	}
}
