/*
 * Game entry point that loads the texture atlas and assets and registers tween accessors, then on
 * each render lets the current screen draw before checking asset loading. The main menu appears
 * only once Assets.manager.update() first returns true. Much of the game state lives in public
 * static fields, such as TicksSinceLayoutStart, which Shake reads to pace its motion.
 */
package com.renlavia.StupidHumanCastles;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Model.Helpers.EntityPickers;
import com.renlavia.StupidHumanCastles.Model.Tweens.ActorTween;
import com.renlavia.StupidHumanCastles.Model.Tweens.SpriteTween;
import com.renlavia.StupidHumanCastles.Screens.LevelSelectScreen;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.Screens.MainMenuScreen;

public class StupidHumanCastles extends Game {

	public static Assets assets; // Our assets library
	
	public static TextureAtlas Atlas; // Our image assets

	public static String VERSION = "1.81";
	public static String LOG = "Stupid Human Castles";

    public static final boolean IsDemoBuild = false;
    public static final boolean HtmlBuild = false;

    public static final boolean DebugAllowAllLevels = false;
	public static final boolean DebugAllowClearLocalStorage = false; // enables option to clear the local storage (save game data)
	public static final boolean DebugEnableAutoPause = false; // auto pause when losing focus
	public static final boolean DebugHideUnitInfo = false;
	public static final boolean DebugPrintConsoleLogs = false;
	public static final boolean DebugShowMouseLocation = false;
	public static final boolean DebugShowPivotPoint = false;
	public static final boolean DebugSkipIntroToLevel = false;
	public static final boolean DebugAllowWinKey = false;
    public static final boolean DebugForceLineBlock = false;

    /**
     * One static tween manager and one entity list serve the whole game, so all code using these
     * fields sees the same instances.
     */
    public static TweenManager TweenManager = new TweenManager();

	public static Array<SpriteEntity> EntitiesArray = new Array<SpriteEntity>();
	public static Array<Integer> UnitRosterArray = new Array<Integer>(); // Store all units we have used
	public static final int PREVIEW_TETRIMO_WIDTH = 20;
	public static final int TETRIMO_WIDTH = 40;

	public static final int BLOCK_ATTACK_SPEED = 250;
	public static final int BLOCK_FASTTRACK_SPEED = 200;
	public static final int BLOCK_MOVE_SPEED = 60;

    public static float VirtualWidth = 0f;
    public static float VirtualHeight = 0f;

	public static EntityPickers EntityPickers = new EntityPickers();

	public static boolean ContinualDownKeyAllowed = false;
	public static boolean InputButtonReleased = true;


	/**
	 * Incremented once per render call, after the screen draws; Shake tests it modulo its
	 * animation speed.
	 */
	public static int TicksSinceLayoutStart = 0;
	public static float MilliSecondsLevelHasRun = 0;
	public static boolean LevelWon = false;
	public static boolean Paused = false;
	public static boolean GameLost = false;

	public static int CurrentLevel = 0;
	public static boolean JustFinishedLastLevel = false;
	public static boolean NewUnitHasBeenShown = false;
	public static int HighestLevelCompleted = 1;
	public static float SceneFadeSpeed = 0.5f;

	public static boolean LayoutIsRestarting = false;
	
	public static boolean FastTrackingUnits = false;
	public static boolean WaitingForBlockBufferTime = false;
	public static float blockBufferWaitTime = 0;
	public static float Level10SpeedModifier = 0f;
	
	public static boolean ForceTweenUpdate = false;
	
	public static float BlockBufferTime = 0.6f;
	public static float CastleBufferTime = 0.2f;
	public static float TopLineBufferTime = 0.7f;
	public static float ContinusMoveBufferTime = 0.2f;
	public static int StartLineDetectorY = 252;
	public static float SwipeVelocityY = 0;
	
	public static boolean SelectControlsScreenCameFromMainMenu = false;

    public static boolean SoundIsEnabled = true;
	public static final String ControlTypeKey = "ControlType";

	public static MainGameScreen mainGameScreen;
	public static LevelSelectScreen levelSelectScreen;
	public static MainMenuScreen mainMenuScreen;

	FPSLogger fpsLog;
	
	/**
	 * Stops assets from being recreated and the screen from being replaced on later frames after
	 * loading has finished.
	 */
	private boolean hasLoadedFirstLevel = false;
	
	@Override
	public void create() {
		fpsLog = new FPSLogger();
		
		// create the texture atlas to store our image assets in
		Atlas = new TextureAtlas(Gdx.files.internal("images-output/game.atlas"));
		
		// load the assets
		assets = new Assets();
		assets.LoadAssets();
		// Catching the back key keeps Android's back button from closing the app and leaves its
		// handling to the game.
		Gdx.input.setCatchBackKey(true);
		
		// The Universal Tween Engine limits how many values one tween may animate together;
		// raising the limit to 6 lets the Sprite and Actor accessors registered next tween up to
		// six attributes at once.
		Tween.setCombinedAttributesLimit(6);
		Tween.registerAccessor(Sprite.class, new SpriteTween());
		Tween.registerAccessor(Actor.class, new ActorTween());
	}
	
	@Override
	public void render() {
		// Game.render forwards to the current screen, which stays null until the menu is set
		// below, so early frames draw nothing from here.
		super.render();
		
		// Assets.manager.update() is polled every frame; CreateAssets and the main menu run once,
		// on the first frame it returns true.
		if(Assets.manager.update() && !hasLoadedFirstLevel) {
			assets.CreateAssets();
			this.setScreen(new MainMenuScreen(this));
			hasLoadedFirstLevel = true;
		}
		
		TicksSinceLayoutStart++;
	}

	@Override
	public void dispose() {
		// Game.dispose only hides the current screen, so the screen is also disposed here
		// explicitly.
		super.dispose();
		if (this.getScreen() != null)
			this.getScreen().dispose();
	}


}
