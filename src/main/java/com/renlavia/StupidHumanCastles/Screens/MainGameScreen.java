/*
 * Runs the main play screen: it builds the camera from a virtual viewport, creates the logic
 * modules, wires up input, and on each frame calls Update and then Draw. Most shared state lives
 * in static fields on StupidHumanCastles, such as the pause, win, lose and restart flags, the
 * current level, the tick count and EntitiesArray. The modules read and change these fields, and
 * so does this screen. Update decides what runs from the restart flag, a 50-tick start delay, the
 * level number and the pause, win and lose flags. Draw sorts the shared entity list by height,
 * then draws each entity group in a fixed layer order, followed by the UI stage and the overlays.
 */
package com.renlavia.StupidHumanCastles.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.Arrows.DownArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.Arrows.LeftArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.Arrows.RightArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.Arrows.RotateArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.PivotPoint;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.PreviewBlock;
import com.renlavia.StupidHumanCastles.Model.Entities.BottomBlockLine;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Boulder;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Castle;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.CastleDebri;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Catapault;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.CountdownTimerBackground;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.FireArcher;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.FireArcherArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.HealthRecharge;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.ArcherStunned;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.CannonSmoke;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.CastleBurning;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.CastlePoisoned;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.Explosions;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.FireTrail;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.ShieldLines;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.TownPeople;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.UnitBurnt;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.UnitElectrocuted;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.UnitExploding;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.UnitPoisoned;
import com.renlavia.StupidHumanCastles.Model.Entities.HealthBar.HealthBar;
import com.renlavia.StupidHumanCastles.Model.Entities.LineDetectors.LineDetector;
import com.renlavia.StupidHumanCastles.Model.Entities.PreviewBlockBackground;
import com.renlavia.StupidHumanCastles.Model.Entities.ScoreSkulls.LargeSkull;
import com.renlavia.StupidHumanCastles.Model.Entities.ShieldWall;
import com.renlavia.StupidHumanCastles.Model.Entities.SideGrass;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.CastleHealth;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.DamageInflicted;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.LevelTime;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.LineBonus;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.BlackOverlay;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.TerrainMiddleBackground;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.WhiteOverlay;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.MoveEffects;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.UnitOgre;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Model.Helpers.SoundWithDelay;
import com.renlavia.StupidHumanCastles.Model.Logic.Levels.LevelSetup;
import com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.Blocks;
import com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.Gestures;
import com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.Input;
import com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.LoseConditions;
import com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.MoveBlocks;
import com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.OutsideLayout;
import com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.Startup;
import com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.UI;
import com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.Units;
import com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.WinEvents;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.MultipleVirtualViewportBuilder;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.OrthographicCameraWithVirtualViewport;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.VirtualViewport;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

import java.util.Comparator;

/**
 * Screen implementation that owns the SpriteBatch, the camera, the UI stage and every per-level
 * logic module for one run of a layout.
 */
public class MainGameScreen implements Screen
{
	/**
	 * Starts true and is set to false as the first step of OnStartup.
	 */
	boolean isStartOfLayout = true;
	BitmapFont debugFont = new BitmapFont();
	public StupidHumanCastles game;
	SpriteBatch batch;
	private MultipleVirtualViewportBuilder multipleVirtualViewportBuilder;
	private OrthographicCameraWithVirtualViewport camera;
	/**
	 * Static, so code outside this instance can add actors to the UI stage; it is replaced each
	 * time a new screen is constructed.
	 */
	public static Stage stageUI;
	Startup startup;
	LevelSetup levelStartup;
	public MoveBlocks moveBlocks;
	public Input input;
	Gestures gestures;
	public Blocks blocks;
	public Units units;
	UI uiInterfaceElements;
	public LoseConditions loseConditions;
	public com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.Castle castleLogic;
	WinEvents winEvents;
	OutsideLayout outsideLayout;
	/**
	 * Created in OnStartup and handed to every logic module there, so all modules share one pool.
	 */
	public SpritePool spritePool;
	Block block;
	RotateArrow rotateArrow;
	DownArrow downArrow;
	LeftArrow leftArrow;
	RightArrow rightArrow;
	PivotPoint pivotPoint;
	Rectangle viewport;
	LineDetector lineDetector;
	Castle castleWall;
	TerrainMiddleBackground terrainMiddle;
	DamageInflicted damageInflicted;

	private Sprite maximumAreaSprite;
	private Sprite minimumAreaSprite;

	/**
	 * Builds the camera and modules, registers input, then calls OnStartup. After the constructor
	 * returns, the screen is ready to render.
	 */
	public MainGameScreen(final StupidHumanCastles _game)
	{
		this.game = _game;
		
		// Copies the saved sound setting onto the game object. Update later uses this flag to
		// pause or resume the main music.
		game.SoundIsEnabled = Gdx.app.getPreferences("Preferences").getBoolean("SoundIsEnabled");
		
		batch = new SpriteBatch();

        // The builder returns a virtual viewport picked from these four sizes to suit the real
        // screen size. The same call is repeated in resize.
        multipleVirtualViewportBuilder =
                new MultipleVirtualViewportBuilder( 480, 800, 600, 854);

        VirtualViewport virtualViewport = multipleVirtualViewportBuilder.getVirtualViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()); //get the viewport for the screen
        
        camera = new OrthographicCameraWithVirtualViewport( virtualViewport ); //setup the camera with the viewport
        
        // These static values are published so that code elsewhere can lay itself out in virtual
        // units instead of device pixels.
        StupidHumanCastles.VirtualWidth = virtualViewport.getVirtualWidth(); //set global virtual width
        StupidHumanCastles.VirtualHeight = virtualViewport.getVirtualHeight(); //set global virtual height
        
        // Centers the camera on the virtual area, so world coordinates run from 0 at the
        // bottom-left corner up to the virtual width and height.
        camera.position.set( virtualViewport.getVirtualWidth() * 0.5f, virtualViewport.getVirtualHeight() * 0.5f, 0 ); //set the starting position after being shown
 
        //Set up all settings/logic
		StupidHumanCastles.EntitiesArray.clear();
        // EntitiesArray has just been cleared, so the list holds only the entities that this
        // screen's startup and modules create. The stage is fixed at 480 by 800, whatever virtual
        // size the camera uses.
        startup = new Startup();
        stageUI = new Stage(480, 800, false); //Set up the stage for UI elements
        stageUI.clear();
        levelStartup = new LevelSetup();
        moveBlocks = new MoveBlocks();
        input = new Input(this);
        gestures = new Gestures(this);
        blocks = new Blocks();
        units = new Units();
        uiInterfaceElements = new UI();
        loseConditions = new LoseConditions();
        castleLogic = new com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen.Castle();
        winEvents = new WinEvents();
        outsideLayout = new OutsideLayout();

        //Create input listeners for game
        InputMultiplexer multiplexer = new InputMultiplexer();
        // InputMultiplexer offers each event to its processors in the order they were added and
        // stops at the first one that returns true. Gestures therefore get the first chance at
        // each event, then Input, and the UI stage sees only what both of them leave.
        multiplexer.addProcessor(new GestureDetector(gestures));
        multiplexer.addProcessor(input);
        multiplexer.addProcessor(stageUI);
        Gdx.input.setInputProcessor(multiplexer);

        // Update and Draw skip all their work while this flag is true, so it must be false before
        // the first frame.
        StupidHumanCastles.LayoutIsRestarting = false;

        // Runs the rest of the setup, which needs the modules created above to exist already.
        OnStartup();
	}

	@Override
	public void show()
	{

	}

	@Override
	public void render(float delta)
	{
		// Update runs before Draw, so every frame shows the state that this frame's logic
		// produced.
		Update(delta);
		Draw(delta);
        // Clears the restart flag after a frame, so the next frame's Update and Draw run their
        // full logic again.
        if(StupidHumanCastles.LayoutIsRestarting == true)
        {

            StupidHumanCastles.LayoutIsRestarting = false;
        }
	}

	private void OnStartup()
	{
		isStartOfLayout = false;

		// Starting sprites and UI are created before the sprite pool exists and before the
		// modules' own startup runs.
		startup.CreateStartingSprites(this);
		startup.CreateUi(stageUI);

		// A new pool is made for each startup and passed to every module below. It has to be
		// created before those calls.
		spritePool = new SpritePool();

		//Setup logic modules
		levelStartup.OnStartup(this, this.game, spritePool);
		blocks.OnStartup(this, this.game, spritePool);
		castleLogic.OnStartup(this, this.game, spritePool);
		loseConditions.OnStartup(this, this.game, spritePool);
		moveBlocks.OnStartup(this, this.game, spritePool);
		uiInterfaceElements.OnStartup(this, this.game, spritePool);
		units.OnStartup(this, this.game, spritePool);
		winEvents.OnStartup(this, this.game, spritePool);
		outsideLayout.OnStartup(this, this.game, spritePool);

		// Black, fully opaque overlay added after the modules' own entities. Draw renders black
		// overlays last, so this overlay covers the whole frame, UI included, until FadeInScene
		// changes it.
		BlackOverlay blackOverlay = new BlackOverlay(0,0);
		blackOverlay.sprite.setColor(0,0,0,1);
		StupidHumanCastles.EntitiesArray.add(blackOverlay);
		
		startup.FadeInScene();

		// A plain white 64x64 image. Setting a sprite's color tints it, which gives the green and
		// yellow rectangles below.
		Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);

		pixmap.setColor(Color.WHITE);
		pixmap.fillRectangle(0, 0, 64, 64);
		
		// The smaller rectangle is 800 by 480 and centered on the world origin, from (-400, -240)
		// to (400, 240).
		minimumAreaSprite = new Sprite(new Texture(pixmap));
		minimumAreaSprite.setPosition(-800 *.5f, -480 *.5f);
		minimumAreaSprite.setSize(800, 480);
		minimumAreaSprite.setColor(0, 1, 0, 1);
		
		// The larger rectangle is 854 by 600 and centered on the origin, from (-427, -300) to
		// (427, 300). Draw paints it before the smaller one, so the green area sits on top of the
		// yellow.
		maximumAreaSprite = new Sprite(new Texture(pixmap));
		maximumAreaSprite.setPosition(-854 *.5f, -600 *.5f);
		maximumAreaSprite.setSize(854, 600);
		maximumAreaSprite.setColor(1, 1, 0, 1);
		// Each Texture has already taken its pixel data from the pixmap, so the pixmap can be
		// released here. The two textures are released in dispose.
		pixmap.dispose();
		
		StupidHumanCastles.assets.StopAllMusic();
	}

	/**
	 * Calls all update logic
	 * for the game.
	 */
	private void Update(float _delta)
	{
		//Test for user input
        input.ReadInputActions();
        
        //Update tweens if not '_paused'
        if(StupidHumanCastles.Paused == false || StupidHumanCastles.ForceTweenUpdate == true)
            StupidHumanCastles.TweenManager.update(_delta);

		//Not finished starting up
        if(StupidHumanCastles.LayoutIsRestarting == false)
        {
	        // On levels 6 and 10 this runs each frame before the 50-tick start delay and the pause
	        // checks, and it runs again in the unpaused block below.
	        if(StupidHumanCastles.CurrentLevel == 6  || StupidHumanCastles.CurrentLevel == 10)
	        	units.HitExplosiveUnit();
	        
	        /**
	        * Start blocks falling, starts after set amount of ticks or updates
	        */
	        if(StupidHumanCastles.TicksSinceLayoutStart >= 50)
		    {
             	// On levels 6, 8 and 10, if electrocuted units exist but no ogres do, the
             	// continuous down key is turned off and nothing else in this frame's block logic
             	// runs. For example, on level 8 with one electrocuted unit and no ogres, the else
             	// branch is skipped entirely.
             	if((StupidHumanCastles.CurrentLevel == 6 || StupidHumanCastles.CurrentLevel == 10 || StupidHumanCastles.CurrentLevel == 8) && StupidHumanCastles.EntityPickers.PickGenericEntities(UnitElectrocuted.class).size > 0 && StupidHumanCastles.EntityPickers.PickGenericEntities(UnitOgre.class).size == 0)
            	 	StupidHumanCastles.ContinualDownKeyAllowed = false;
            	else
            	{
            		// Reached on level 6 or 8 only when there are no electrocuted units or at
            		// least one ogre exists. If any electrocuted unit is present, the early return
            		// skips the rest of the frame's logic.
            		if(StupidHumanCastles.CurrentLevel == 6 || StupidHumanCastles.CurrentLevel == 8)
            		{
            			// A return here also skips the music check, the block buffer timer and the
            			// win checks for this frame.
            			if(StupidHumanCastles.EntityPickers.PickGenericEntities(UnitElectrocuted.class).size > 0)
            			{
            				//Electro-blocks // pause everything while this unit exists
            				return;
            			}
            			else if(StupidHumanCastles.EntityPickers.PickGenericEntities(UnitExploding.class).size > 0)
            			{
            				// Only explosions whose pausesGameUntilScreenCleared flag is set hold
            				// up the frame. If every explosion has it false, the frame carries on
            				// as normal.
            				boolean nonCastleExplosionsExist = false;
            				for(UnitExploding unitExploding : StupidHumanCastles.EntityPickers.PickGenericEntities(UnitExploding.class))
            				{
            					if(unitExploding.pausesGameUntilScreenCleared == true)
            					{
            						nonCastleExplosionsExist = true;
            						break;
            					}
            				}
            				
            				if(nonCastleExplosionsExist == true)
            					return;
            			}
            		}
	            	
	        		//Update all blocks in sprite pool
	        		if(StupidHumanCastles.FastTrackingUnits == true)
					{
        				// Fast tracking runs before the pause check, and each frame it drives only
        				// the most recently created group. Once that group is empty, the flag is
        				// cleared and normal logic resumes on the next frame.
        				if(spritePool.sprtLastCreatedGroup.size != 0)
						{
		                    //Mark the last created group as falling and fast tracking
		                    for(Block block: spritePool.sprtLastCreatedGroup)
		                    {
		                        // Each block in the group is flagged on every frame, so a block
		                        // that joins the group later is fast-tracked too.
		                        block.falling = true;
		                        block.IsFastTracking = true;
		                    }
		                    
		                    // The three steps run in this order: fall, resolve the downward
		                    // collision, then commit the move. The same sequence is used in the
		                    // normal update below.
		                    moveBlocks.Fall();
		                	moveBlocks.OnCollision(Enums.MoveDirection.Down);
	                        moveBlocks.MoveTo();
						}
        				else
        					StupidHumanCastles.FastTrackingUnits = false; //Disable fast tracking if we've already cycled through all the previous units
					}
					else
					{
						//check for blocks being over the line and wait the buffer time before game is lost
						if(StupidHumanCastles.WaitingForBlockBufferTime == true)
							moveBlocks.blockBufferTime += Gdx.graphics.getDeltaTime();
						
						// blockBufferTime builds up in seconds while the waiting flag is set. If,
						// for example, blockBufferWaitTime were 2 and frames took about 0.016 s,
						// this branch would fire after roughly 125 frames. It resets the timer and
						// the flag, resets the blocks to a new block, then applies the
						// too-many-blocks loss.
						if(StupidHumanCastles.WaitingForBlockBufferTime == true && moveBlocks.blockBufferTime > StupidHumanCastles.blockBufferWaitTime)
						{
							moveBlocks.blockBufferTime = 0;
	
							StupidHumanCastles.WaitingForBlockBufferTime = false;
							moveBlocks.ResetBlocksToNewBlock();
	
							this.loseConditions.TooManyBlocks(stageUI);
						}
						
						//stop playing main screen music, on pause
		                if (StupidHumanCastles.Paused == true || StupidHumanCastles.SoundIsEnabled == false)
		                	Assets.mainGameScreen.pause();
		                else if (Assets.mainGameScreen.isPlaying() == false && Assets.currentSong != null && Assets.currentSong.equals(Assets.mainGameScreen) == true)
							Assets.PlayMusic(Assets.mainGameScreen);
		                
		                /** Only do logic if the game isn't paused or won **/
	                    if((StupidHumanCastles.GameLost == false && StupidHumanCastles.Paused == false && StupidHumanCastles.LevelWon == false) && StupidHumanCastles.LayoutIsRestarting == false)
	                    {
	                    	// The level clock counts in milliseconds. A frame lasting 0.016 s adds
	                    	// 16. It advances only while the game is neither paused, lost, won nor
	                    	// restarting.
	                    	StupidHumanCastles.MilliSecondsLevelHasRun += (Gdx.graphics.getDeltaTime() * 1000);
	                    	
	                    	// Delayed sounds only count down while play is active, so pausing the
	                    	// game also delays them.
	                    	UpdateSoundsWithDelay();
	                        // Runs before the block movement, so a block spawned on this frame is
	                        // moved in the same frame.
	                        blocks.IsNewBlockNeeded();
	                        
	                        moveBlocks.Fall();
	                        moveBlocks.OnCollision(Enums.MoveDirection.Down);
	                        moveBlocks.MoveTo();
	                
	                        //Units entity update
	                        units.AttackCastle();
	                        
	                        // Levels 2, 3 and 10 have the undead eating units. The level checks
	                        // below turn on each level's extra mechanics, with level 10 sharing
	                        // several of them.
	                        if(StupidHumanCastles.CurrentLevel == 2 || StupidHumanCastles.CurrentLevel == 3 || StupidHumanCastles.CurrentLevel == 10)
	                        	units.UndeadEatingUnits();
	                        
	                        //Fire trail logic;
	                        if(StupidHumanCastles.CurrentLevel == 4 || StupidHumanCastles.CurrentLevel == 10)
							{
						        // On levels 4 and 10, fire trails are created here and drawn later
						        // in Draw by DrawFireTrails.
						        units.CreateFireTrail();
							}
	
	                        //Other entity updates
	                        if(StupidHumanCastles.CurrentLevel ==5) 
	                        {
	                            // On level 5, archers count down and fire, and each arrow is moved
	                            // before hit detection. moveBlocks is passed in so that a hit can
	                            // act on the blocks.
	                            castleLogic.CountDownArchersToActivation(); 
	                            castleLogic.MoveFireArrow();
	                            castleLogic.DetectFireArrowHitOnUnit(moveBlocks); 
	                        }
	
	                        // Second call on levels 6 and 10 in the same frame. The first call
	                        // near the top of Update ignores pause state.
	                        if(StupidHumanCastles.CurrentLevel == 6   || StupidHumanCastles.CurrentLevel == 10)
	                        	units.HitExplosiveUnit();
	                        
	                        if(StupidHumanCastles.CurrentLevel == 7)
	                        {
	                            // Level 7 runs the catapult in order: countdown, launch, then
	                            // collision against the blocks.
	                            castleLogic.CountDownBoulderToActivation();
	                            castleLogic.LaunchBoulder();
	                            castleLogic.DetectCollisionFromBoulder(moveBlocks);
	                        }
	
	                        //Shield line check
	                        if(StupidHumanCastles.CurrentLevel == 8)
	                            units.CheckIfUnitsPastShieldLine();
	
	                        // Castle health is updated before regeneration and the effect
	                        // countdown on every active frame, on every level.
	                        castleLogic.UpdateCastleHealth();
	                        castleLogic.RegenCastleHealth();
	                        castleLogic.CountdownCastleEffect();
	                        outsideLayout.IfOutsideLayoutDestroyDebri();
	                    }
		                
	                    //Always do logic when game isn't paused
	                    if((StupidHumanCastles.Paused == false && StupidHumanCastles.LayoutIsRestarting == false))
						{
		                    // These run while unpaused even after the game is won or lost, so the
		                    // damage text and the win and destruction checks keep updating on
		                    // those frames.
		                    uiInterfaceElements.UpdateDamageText();
		                    winEvents.LevelWon();
		                    winEvents.CastleDestroyed();
						}
					}
		    	}
		    }
        }
	}
	
	/**
	 * Plays each queued sound once its own delay has passed, measured only on frames where it is
	 * called.
	 */
	private void UpdateSoundsWithDelay() 
	{
		//cycle through sounds with delay
		for(SoundWithDelay swd : new Array<SoundWithDelay>(Assets.soundsToPlay))
		{
			// The loop walks a copy of the queue, so removing entries from Assets.soundsToPlay
			// while looping does not skip or repeat items.
			swd.currentTime += Gdx.graphics.getDeltaTime();
			
			// The test is strictly greater than the delay. With a delay of 0.5 s and 0.016 s
			// frames, the sound plays on frame 32 (0.512 s), not frame 31 (0.496 s).
			if(swd.currentTime > swd.delay)
			{
				Assets.PlaySound(swd.sound);
				// The true argument removes by identity, so only this exact entry is dropped even
				// if another entry is equal to it.
				Assets.soundsToPlay.removeValue(swd, true);
			}
		}
	}

	/**
	 * Draws all objects
	 * without colliding
	 */
	private void Draw(float _delta)
	{
		// Nothing is drawn on a frame where the layout is restarting.
		if(StupidHumanCastles.LayoutIsRestarting == false)
        {
			//Clear the screen
            Gdx.gl.glClearColor(1, 0, 0, 1);
            // The screen is cleared to red. Any part of the view that no sprite covers shows red.
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // update camera
            camera.update();

            // set camera to render everything at the game's virtual width/height
            batch.setProjectionMatrix( camera.combined );
           
            // start recording draw commands
            batch.begin();
            
            // The two tinted rectangles are drawn first, so every entity draws over them.
            maximumAreaSprite.draw(batch);
            minimumAreaSprite.draw(batch);
            
            //Sort all entities by y pos
            StupidHumanCastles.EntitiesArray.sort(new Comparator<SpriteEntity>() {
				// The list is sorted by sprite y in descending order. For example, y = 300 comes
				// before y = 100. Passes that loop over EntitiesArray directly, such as the block
				// and unit passes, therefore draw higher sprites first and let lower ones overlap
				// them.
				@Override
				public int compare(SpriteEntity o1, SpriteEntity o2) {
					// Equal y values return 0, and their relative order is left to the sort.
					return o1.sprite.getY() > o2.sprite.getY() ? -1 : (o1.sprite.getY() < o2.sprite.getY() ? 1 : 0);
				}
          	});
            
            // The ground tile and the limit line are drawn first as the base layer. Each calls
            // first(), so exactly one of each is expected to exist.
            DrawGroundTile();
            DrawBottomBlockLimitLine();

   			// Within one batch, anything drawn later appears on top. Each step below is a layer
   			// above the one before it.
   			DrawSideGrass();
   			
            //Fire trail
   			DrawFireTrails();
   			
            //Draw non attacking blocks
            DrawNonAttackingBlocks();
            
            //Draw non attacking units
            DrawNonAttackingUnits();
            
            //Draw move effects under attacking blocks/units
            DrawMoveEffects();
            
            //Draw attacking blocks
            DrawAttackingBlocks();
            
            //Draw attacking units
            DrawAttackingUnits();
            
            //Draw castle
            DrawCastle();
        	
			// The boulder, smoke and catapult body are drawn only on level 7. The catapult
			// countdown text near the end is drawn on any level where catapults exist.
			if(StupidHumanCastles.CurrentLevel == 7)
			{
				DrawBoulder();
				DrawCannonSmoke();
				DrawCatapault();
			}
            
            // Countdown backgrounds are drawn before the archers' countdown text on level 5, so
            // that text lands on top of them.
            DrawCountdownTimerBackgrounds();
            
            // On level 5, each archer is drawn with its own countdown text, then the arrows, then
            // the stun effect.
            if(StupidHumanCastles.CurrentLevel == 5)
            {
            	DrawFireArchers();
            	DrawFireArcherArrows();
            	DrawStunnedArcherEffect();
            }

			// Debris is drawn above the castle and the level-specific attackers.
			DrawCastleDebri();
            
            //Castle health bar
            //Draw purple graphic overlay for health recharge
            DrawHealthRechargeEffect();
            // The health bar is layered as container, then the empty graphic, then the full
            // graphic, so the full part covers the empty part.
            DrawHealthBarContainer();
            DrawHealthBarEmptyGraphic();
            DrawHealthBarFullGraphic();

            // Castle explosions and the poison, fire, electrocution and explosion effects are
            // drawn above the castle and the units they belong to.
            DrawCastleExplosions();
   			
   			//Creates poison effect on units
   			DrawUnitPoisonEfects();

   			//Creates poison effect on castle
   			DrawCastlePoisonEffects();
            
            //Fire effects on castle
   			DrawCastleFireEffects();
   	
            //Fire effects on units
   			DrawUnitFireEffects();

            //Lightning effects on units
            DrawUnitElectrocutionEffects();
            
			//Explosive effects on units
            DrawUnitExplosionEffects();

   			//Magic shield logic
   			DrawMagicShields();
   			// The shield lines are drawn after the shield walls.
   			DrawMagicShieldLines();

            //Draw townsperson
   			DrawTownsPeople();
   			// Townspeople flagged drawTop are drawn after the others, so they appear above them.
   			DrawTownsPeopleTop();

            ///////////////////////////////////////
   			//Draw preview block and background
            ///////////////////////////////////////
   			DrawPreviewBlockBackground();
   			// The preview background is drawn before the preview blocks, so the blocks show on it.
   			DrawPreviewBlocks();
   			
   			///////////////////////////////////////
            //Draw all text
            ///////////////////////////////////////
   			DrawDamageInflictedText();
   			// The line bonus and damage inflicted texts each draw only the first matching entity,
   			// and one of each must exist.
   			DrawLineBonusText();
   			DrawCastleHealthText();
   			DrawCatapaultCountdownText();
            
            //Render the buffered sprites
            batch.end();
	        
         // update the UI now that we know the camera got updated
	        stageUI.act();
	        // The stage draws with its own batch, so the sprite batch must be ended before this
	        // call. Stage.act without an argument uses the graphics delta time.
	        stageUI.draw();
	        
   	   	   	// Called while the main batch is ended, because the method begins and ends the batch
   	   	   	// itself.
   	   	   	DrawLargeScoreSkulls();
            
            //Draw foreground objects elements, such as skulls, special overlays
            batch.begin();

   			//Level timer
   			DrawLevelTimeText();

            //Draw white overlays
            for(WhiteOverlay i :  StupidHumanCastles.EntityPickers.PickGenericEntities(WhiteOverlay.class))
            {
        		// White overlays are drawn only while visible. Black overlays are drawn afterward
        		// with no visibility check, making them the final layer over everything, the stage
        		// included.
        		if( i.Visible == true )
        			i.Draw(batch);
            }
            
            //Draw black overlays
            for(BlackOverlay i :  StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class))
            	i.Draw(batch);
            
            //Render the buffered sprites
            batch.end();
        }
	}

	/**
	 * The first skull's Visible flag decides whether any skulls are drawn this frame. At least one
	 * LargeSkull must exist.
	 */
	private void DrawLargeScoreSkulls() 
	{
		// When the first skull is hidden, the batch is not opened at all, even if other skulls are
		// visible.
		if (StupidHumanCastles.EntityPickers.PickGenericEntities(LargeSkull.class).first().Visible)
		{
			batch.begin();
			
			for(LargeSkull i :  StupidHumanCastles.EntityPickers.PickGenericEntities(LargeSkull.class))
			{
				if( i.Visible == true )
					i.Draw(batch);
			}
			
			batch.end();
		}
	}

	private void DrawLevelTimeText() 
	{
		// Only visible level time entities are drawn. The call sits inside the foreground batch,
		// so the text appears above the stage.
		for(LevelTime ch : StupidHumanCastles.EntityPickers.PickGenericEntities(LevelTime.class)) 
		{
				if(ch.Visible)
					ch.Draw(batch);
		}
	}

	private void DrawCastleHealthText() 
	{
		for(CastleHealth ch : StupidHumanCastles.EntityPickers.PickGenericEntities(CastleHealth.class))
		{
				if(ch.Visible)
					ch.Draw(batch);
		}
	}

	private void DrawLineBonusText() 
	{
		// Draws only the first LineBonus entity and needs at least one to exist.
		StupidHumanCastles.EntityPickers.PickGenericEntities(LineBonus.class).first().Draw(batch);
	}

	private void DrawDamageInflictedText() 
	{
		StupidHumanCastles.EntityPickers.PickGenericEntities(DamageInflicted.class).first().Draw(batch);
	}

	private void DrawPreviewBlocks() 
	{
		// Every preview block is drawn, whatever its Visible flag.
		for(PreviewBlock i : StupidHumanCastles.EntityPickers.PickGenericEntities(PreviewBlock.class))
			i.Draw(batch);
	}

	private void DrawPreviewBlockBackground() 
	{
		// Only the first preview background is drawn.
		StupidHumanCastles.EntityPickers.PickGenericEntities(PreviewBlockBackground.class).first().Draw(batch);
	}

	private void DrawBoulder() 
	{
		for(Boulder boulder : StupidHumanCastles.EntityPickers.PickGenericEntities(Boulder.class))
			boulder.Draw(batch);
	}

	private void DrawMagicShieldLines() 
	{
		// Every ShieldLines entity is drawn, with no visibility check.
		for(ShieldLines i : StupidHumanCastles.EntityPickers.PickGenericEntities(ShieldLines.class))
			i.Draw(batch);
	}

	private void DrawMagicShields() 
	{
		for(ShieldWall i : StupidHumanCastles.EntityPickers.PickGenericEntities(ShieldWall.class))
			i.Draw(batch);
	}

	private void DrawUnitExplosionEffects() 
	{
		for(UnitExploding i : StupidHumanCastles.EntityPickers.PickGenericEntities(UnitExploding.class))
			i.Draw(batch);
	}

	private void DrawUnitFireEffects() 
	{
		for(UnitBurnt i : StupidHumanCastles.EntityPickers.PickGenericEntities(UnitBurnt.class))
			i.Draw(batch);
	}

	private void DrawUnitElectrocutionEffects() 
	{
		for(UnitElectrocuted i : StupidHumanCastles.EntityPickers.PickGenericEntities(UnitElectrocuted.class))
			i.Draw(batch);
	}

	private void DrawCastleFireEffects() 
	{
		for(CastleBurning i : StupidHumanCastles.EntityPickers.PickGenericEntities(CastleBurning.class))
			i.Draw(batch);
	}

	private void DrawCastlePoisonEffects() 
	{
		for(CastlePoisoned i : StupidHumanCastles.EntityPickers.PickGenericEntities(CastlePoisoned.class))
			i.Draw(batch);
	}

	private void DrawUnitPoisonEfects() 
	{
		for(UnitPoisoned i : StupidHumanCastles.EntityPickers.PickGenericEntities(UnitPoisoned.class))
			i.Draw(batch);
	}

	private void DrawTownsPeopleTop() 
	{
		// Second pass over the same townspeople. It draws only those with drawTop set, which
		// DrawTownsPeople skips.
		for(TownPeople i :  StupidHumanCastles.EntityPickers.PickGenericEntities(TownPeople.class))
			if(i.drawTop == true)
				i.Draw(batch);
	}

	private void DrawTownsPeople() 
	{
		// First pass. It draws only the townspeople without drawTop, leaving the rest for the pass
		// above.
		for(TownPeople i :  StupidHumanCastles.EntityPickers.PickGenericEntities(TownPeople.class))
			if(i.drawTop == false)
				i.Draw(batch);
	}

	private void DrawCastleExplosions() 
	{
		for(Explosions i : StupidHumanCastles.EntityPickers.PickGenericEntities(Explosions.class))
			i.Draw(batch);
	}

	private void DrawHealthBarFullGraphic() 
	{
		for(HealthBar i : StupidHumanCastles.EntityPickers.PickGenericEntities(HealthBar.class))
		{
			// Each health bar pass picks its own graphic flag and also requires Visible, so a
			// hidden bar piece is skipped in every pass.
			if(i.isFullBarGraphic == true && i.Visible == true)
				i.Draw(batch);
		}
	}

	private void DrawHealthBarEmptyGraphic() 
	{
		for(HealthBar i :  StupidHumanCastles.EntityPickers.PickGenericEntities(HealthBar.class))
		{
			if(i.isEmptyBarGraphic == true && i.Visible == true)
				i.Draw(batch);
		}
	}

	private void DrawHealthBarContainer() 
	{
		for(HealthBar i : StupidHumanCastles.EntityPickers.PickGenericEntities(HealthBar.class))
		{
			if(i.isContainerGraphic == true && i.Visible == true)
				i.Draw(batch);
		}
	}

	private void DrawHealthRechargeEffect() 
	{
		for(HealthRecharge i :  StupidHumanCastles.EntityPickers.PickGenericEntities(HealthRecharge.class))
			i.Draw(batch);
	}

	private void DrawCannonSmoke() 
	{
		for(CannonSmoke smoke : StupidHumanCastles.EntityPickers.PickGenericEntities(CannonSmoke.class))
			smoke.Draw(batch);
	}
	
	private void DrawCatapault() 
	{
		for(Catapault catapault : StupidHumanCastles.EntityPickers.PickGenericEntities(Catapault.class))
			catapault.Draw(batch);
	}
	
	private void DrawCatapaultCountdownText() 
	{
		// Draws each catapult's countdown text independently of DrawCatapault, which runs only on
		// level 7.
		for(Catapault catapault : StupidHumanCastles.EntityPickers.PickGenericEntities(Catapault.class))
			catapault.CountDownText.Draw(batch);
	}

	private void DrawCastleDebri() 
	{
		for(SpriteEntity i : StupidHumanCastles.EntityPickers.PickGenericEntities(CastleDebri.class))
			i.Draw(batch);
	}

	private void DrawFireArcherArrows() 
	{
		for(SpriteEntity i : StupidHumanCastles.EntityPickers.PickGenericEntities(FireArcherArrow.class))
			i.Draw(batch);
	}

	private void DrawFireArchers() 
	{
		for(FireArcher i : StupidHumanCastles.EntityPickers.PickGenericEntities(FireArcher.class))
		{
			// The archer is drawn before its countdown text, so the text shows on top of its own
			// archer.
			i.Draw(batch);
			i.CountDownText.Draw(batch);
		}
	}
	
	private void DrawCountdownTimerBackgrounds()
	{
		for(CountdownTimerBackground cdt : StupidHumanCastles.EntityPickers.PickGenericEntities(CountdownTimerBackground.class))
			cdt.Draw(batch);
	}
	
	private void DrawCastle()
	{
		// Only the first Castle entity is drawn, and one must exist.
		StupidHumanCastles.EntityPickers.PickGenericEntities(Castle.class).first().Draw(batch);
	}

	private void DrawAttackingUnits() 
	{
		// Attacking units are drawn after the move effects, so they appear above them. The loop
		// walks the y-sorted shared list, so higher units are drawn first.
		for(SpriteEntity i : StupidHumanCastles.EntitiesArray)
			if(i.family == Enums.Family.Units && i.unitInstanceVariables.isAttacking() == true)
				i.Draw(batch);

	}

	private void DrawAttackingBlocks() 
	{
		for(SpriteEntity i : StupidHumanCastles.EntitiesArray)
		{
			// The class is compared exactly, so instances of any subclass of Block are not drawn
			// in this pass.
			if(i.getClass() == Block.class)
			{
				Block tempBlock = (Block)i;
				if(tempBlock.attacking == true)
					tempBlock.Draw(batch);
			}
		}
	}

	private void DrawMoveEffects() 
	{
		// Move effects are drawn between the idle and the attacking blocks and units, so they sit
		// under anything that is attacking.
		for(SpriteEntity i :  StupidHumanCastles.EntityPickers.PickGenericEntities(MoveEffects.class))
			i.Draw(batch);
	}

	private void DrawNonAttackingUnits() 
	{
		// Non-attacking units are drawn before the move effects and the attacking pass. Each unit
		// falls in exactly one of the two unit passes.
		for(SpriteEntity i : StupidHumanCastles.EntitiesArray)
			if(i.family == Enums.Family.Units && i.unitInstanceVariables.isAttacking() == false)
				i.Draw(batch);

	}

	private void DrawNonAttackingBlocks() 
	{
		for(SpriteEntity i : StupidHumanCastles.EntitiesArray)
		{
			// Uses the same exact-class test as DrawAttackingBlocks, so each plain Block is drawn
			// in exactly one of the two passes.
			if(i.getClass() == Block.class)
			{
				Block tempBlock = (Block)i;
				if(tempBlock.attacking == false)
					tempBlock.Draw(batch);
			}
		}
	}
	
	private void DrawFireTrails() 
	{
		for(FireTrail i :  StupidHumanCastles.EntityPickers.PickGenericEntities(FireTrail.class))
			i.Draw(batch);
	}

	private void DrawSideGrass() 
	{
		for(SideGrass sidegrass :  StupidHumanCastles.EntityPickers.PickGenericEntities(SideGrass.class))
			sidegrass.Draw(batch);
	}

	private void DrawStunnedArcherEffect() 
	{
		for(ArcherStunned stun :  StupidHumanCastles.EntityPickers.PickGenericEntities(ArcherStunned.class))
		{
			// Stun effects are drawn only while visible.
			if(stun.Visible == true)
				stun.Draw(batch);
		}
	}

	private void DrawBottomBlockLimitLine() 
	{
		// Draws only the first BottomBlockLine, which must exist.
		StupidHumanCastles.EntityPickers.PickGenericEntities(BottomBlockLine.class).first().Draw(batch);
	}

	private void DrawGroundTile() 
	{
		// Draws only the first ground background, which must exist.
		StupidHumanCastles.EntityPickers.PickGenericEntities(TerrainMiddleBackground.class).first().Draw(batch);
	}

	@Override
	public void resize(int width, int height)
	{
		// update the viewport here too to make sure all calculations update correctly
		VirtualViewport virtualViewport = multipleVirtualViewportBuilder.getVirtualViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// The viewport is rebuilt from the current graphics size rather than from the width and
		// height parameters. The camera is then re-centered the same way the constructor does it.
		camera.setVirtualViewport( virtualViewport );
		camera.updateViewport();

		// set the camera position
		camera.position.set( virtualViewport.getVirtualWidth() * 0.5f, virtualViewport.getVirtualHeight() * 0.5f, 0 );
	}

	@Override
	public void hide()
	{

	}

	@Override
	public void pause()
	{

	}

	@Override
	public void resume()
	{

	}

	@Override
	public void dispose()
	{
		// Frees the batch, the stage, the font and both textures built in OnStartup. The
		// constructor always calls OnStartup, so the textures exist by the time dispose runs.
		stageUI.dispose();
		batch.dispose();
		debugFont.dispose();
		// Each area sprite has its own texture, so both must be disposed.
		minimumAreaSprite.getTexture().dispose();
		maximumAreaSprite.getTexture().dispose();
	}
}
