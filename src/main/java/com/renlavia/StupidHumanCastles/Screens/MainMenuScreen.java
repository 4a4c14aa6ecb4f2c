/*
 * Runs the game's main menu. The constructor loads the sound setting from preferences, then builds
 * a sprite batch, a virtual-viewport camera and a 480x800 scene2d stage, and routes input through
 * a multiplexer. OnStartup then fills the stage with the background table, the buttons, two popup
 * images and a sound toggle. Each frame, render advances the shared tween manager and keeps the
 * menu music in step with the global sound flag. It then draws the stage, and after that a black
 * fade overlay and two text labels. Actors are named from the public constants, so code holding
 * the public stageUI can find them with the stage's name lookup.
 */
package com.renlavia.StupidHumanCastles.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.renlavia.StupidHumanCastles.Model.Entities.Buttons.Sound;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.BlackOverlay;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Model.Helpers.GUID;
import com.renlavia.StupidHumanCastles.Model.Logic.MainMenuScreen.Input;
import com.renlavia.StupidHumanCastles.Model.Logic.MainMenuScreen.Startup;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.MultipleVirtualViewportBuilder;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.OrthographicCameraWithVirtualViewport;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.VirtualViewport;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class MainMenuScreen implements Screen{	
	
	/**
	 * Each constant is set once from GUID.get() when the class loads and is then used below as an
	 * actor name.
	 */
	public static final String
			BUTTON_Credits = GUID.get(),
			BUTTON_SelectControls = GUID.get(),
			BUTTON_StartGame = GUID.get(),
			BUTTON_Tutorial = GUID.get(),
			BUTTON_Sound = GUID.get(),
			SCREEN_Tutorial = GUID.get(),
			SCREEN_Credits = GUID.get();
	
	SpritePool spritePool;
	Rectangle viewport;
	public StupidHumanCastles game;
	SpriteBatch batch;
	
	private MultipleVirtualViewportBuilder multipleVirtualViewportBuilder;
	private OrthographicCameraWithVirtualViewport camera;
	public Stage stageUI;
	Input input;
	Startup startup;
	BitmapFont versionNumber, developerName;
	
	
	/**
	 * Order matters here: the sound flag is read before OnStartup so the sound button starts in
	 * the matching state, and startup and the fonts exist before OnStartup runs.
	 */
	public MainMenuScreen(StupidHumanCastles game){		
		this.game = game;
		
		//read preferences file
		Preferences prefs = Gdx.app.getPreferences("Preferences");
		// The flag defaults to true when the key is absent; writing it back and flushing stores
		// the key on first launch, so later reads find it.
		StupidHumanCastles.SoundIsEnabled = prefs.getBoolean("SoundIsEnabled", true);
		prefs.putBoolean("SoundIsEnabled", StupidHumanCastles.SoundIsEnabled);
		prefs.flush();		
		
		// create a SpriteBatch to render the level
		batch = new SpriteBatch();

		// create our multipleVirtualViewportBuilder
		multipleVirtualViewportBuilder= new MultipleVirtualViewportBuilder(480, 800, 600, 854);

		// create our camera with this viewport
		VirtualViewport virtualViewport= this.multipleVirtualViewportBuilder.getVirtualViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.camera= new OrthographicCameraWithVirtualViewport(virtualViewport);
		
		
		// The virtual size chosen for the current window is published to static fields, and
		// SelectControlsScreen sets the same fields.
		StupidHumanCastles.VirtualWidth = virtualViewport.getVirtualWidth();
		StupidHumanCastles.VirtualHeight = virtualViewport.getVirtualHeight();
		
		// we set the camera at the center of our world
		this.camera.position.set(virtualViewport.getVirtualWidth() * 0.5f, virtualViewport.getVirtualHeight() * 0.5f, 0f);
		
		//UI Stage
		this.stageUI = new Stage(480,800,false);		
		this.stageUI.clear();
		
		// Set input processor
		input = new Input(this);
		startup = new Startup();
		// Input is added before stageUI, so the multiplexer offers each event to Input first and
		// passes it on to the stage's buttons only when Input returns false.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(input);
		multiplexer.addProcessor(stageUI);		
		
		Gdx.input.setInputProcessor(multiplexer);
		// Clears global flags that an earlier screen may have left set; Draw skips all drawing
		// while LayoutIsRestarting is true.
		StupidHumanCastles.Paused = false;	
		StupidHumanCastles.LayoutIsRestarting = false;
				
		//create the bitmap fonts
		versionNumber = new BitmapFont(Gdx.files.internal("data/fonts/castleHealth.fnt"), Gdx.files.internal("data/fonts/castleHealth.png"), false);
		// Both fonts load the same font files but are separate objects, and each is disposed in
		// dispose.
		developerName = new BitmapFont(Gdx.files.internal("data/fonts/castleHealth.fnt"), Gdx.files.internal("data/fonts/castleHealth.png"), false);		
		OnStartup();
		
	}
	
	@Override
	public void render(float delta){	
		
		// Update runs before Draw so that tween changes made this frame show in the same frame.
		Update(delta);
		Draw(delta);					

	}
	
	private void OnStartup(){
		
		// add blackoverlay so we can fade in
		BlackOverlay blackOverlay = new BlackOverlay(0,0);
		// The overlay starts fully opaque black and goes into the shared entity array, where Draw
		// finds it each frame; FadeInScene is called right after it is added.
		blackOverlay.sprite.setColor(0, 0, 0, 1);				
		StupidHumanCastles.EntitiesArray.add(blackOverlay);		
		
		startup.FadeInScene();
		
		// The skin only wraps regions of the shared atlas, and every drawable below is looked up
		// by its region path.
		Skin skin = new Skin();		
		skin.addRegions(StupidHumanCastles.Atlas);
		Image background = new Image(skin.getDrawable("MainMenuScreen/sprtStartBackground/startSplash"));	
		
		
		//create the buttons
		Button startGame = new Button(skin.getDrawable("MainMenuScreen/sprtButtons/start_game_up"), skin.getDrawable("MainMenuScreen/sprtButtons/start_game_down"));
		startGame.setName(BUTTON_StartGame);
		Button tutorial = new Button(skin.getDrawable("MainMenuScreen/sprtButtons/tutorial_up"), skin.getDrawable("MainMenuScreen/sprtButtons/tutorial_down"));
		tutorial.setName(BUTTON_Tutorial);
		Button selectControls = new Button(skin.getDrawable("MainMenuScreen/sprtButtons/selectControls_up"), skin.getDrawable("MainMenuScreen/sprtButtons/selectControls_down"));
		selectControls.setName(BUTTON_SelectControls);
		// Credits uses one drawable for both states and is added straight to the stage at a fixed
		// spot, not to the table.
		Button credits = new Button(skin.getDrawable("MainMenuScreen/sprtButtons/info"), skin.getDrawable("MainMenuScreen/sprtButtons/info"));
		credits.setName(BUTTON_Credits);
		credits.setPosition(200, 25);
		stageUI.addActor(credits);
		
		//create the table
		Table table = new Table();		
		table.setWidth(background.getWidth());
		table.setHeight(background.getHeight());		
		// The table is sized to the background image and shifted to (-60,-25); rows stack the
		// start button 260 below the top, with each later button 20 below the one before.
		table.setPosition(-60, -25);	
		table.setBackground(skin.getDrawable("MainMenuScreen/sprtStartBackground/startSplash"));		
		//Add buttons to table
		table.add(startGame).padTop(260);
		table.row();
		table.add(tutorial).padTop(20);
		table.row();
		table.add(selectControls).padTop(20);
		table.setName("startScreen");
		stageUI.addActor(table);	
		
		//add the tutorial screen
		Image tutorialScreen = new Image(skin.getDrawable("MainMenuScreen/sprtTutorialPopup/tutorial"));		
		tutorialScreen.setName(SCREEN_Tutorial);
		// Both popups sit at y=800, the top edge of the 480x800 stage, so they start out of view.
		tutorialScreen.setPosition(50, 800);
		stageUI.addActor(tutorialScreen);
		
		//add the credits screen
		Image creditsScreen = new Image(skin.getDrawable("MainMenuScreen/sprtCreditsPopup/credits"));		
		creditsScreen.setName(SCREEN_Credits);
		creditsScreen.setPosition(50, 800);
		stageUI.addActor(creditsScreen);
		
		//add the sound button
		Sound sound = new Sound(390,743);
		sound.SetupButton(skin);
		sound.Button.setName(BUTTON_Sound);
		// A checked button stands for sound off, so the toggle mirrors the preference loaded in
		// the constructor.
		if(!StupidHumanCastles.SoundIsEnabled){
			sound.Button.setChecked(true);
		}		
		stageUI.addActor(sound.Button);		
		
		// The table and popups were added after credits and would otherwise draw over it and
		// receive touches at its position first.
		credits.toFront();	
		
		// if music is playing stop it
		StupidHumanCastles.assets.StopAllMusic();
        //play music
        Assets.PlayMusic(Assets.startScreen);
		
	}

	
	/**
	 * When sound is off, the menu track is paused every frame. When sound is on, PlayMusic is
	 * called again only if the menu track is the current song and is not playing, so other tracks
	 * are left alone.
	 */
	private void Update(float delta){		
		
		//update tweener
		StupidHumanCastles.TweenManager.update(delta);
		
		// pause or resume the menu music based on the sound flag
		if(!StupidHumanCastles.SoundIsEnabled)
			Assets.startScreen.pause();
		else if(!Assets.startScreen.isPlaying() && Assets.currentSong != null && Assets.currentSong.equals(Assets.startScreen)){
			Assets.PlayMusic(Assets.startScreen);
		}
		
	}
		
	private void Draw(float delta){
		//draw the world if not restarting the level
		if(!StupidHumanCastles.LayoutIsRestarting){
		
						
			Gdx.gl.glClearColor(1, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			camera.update();

			// we apply our camera's model view projection matrix
			batch.setProjectionMatrix(camera.combined);

			stageUI.act();
			stageUI.draw();

			// The batch draws after the stage so the black overlay covers the UI during the fade;
			// only the first BlackOverlay found is drawn.
			batch.begin();
			if(StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).size > 0)
				StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).first().Draw(batch);
			versionNumber.draw(batch, StupidHumanCastles.VERSION, 20, 50);
			// This label is placed 230 pixels left of the real window width, not the virtual
			// width.
			developerName.draw(batch, "www.studio.example", Gdx.graphics.getWidth()-230, 50);			
			batch.end();
		}
		
	}
	

	/**
	 * Only the camera follows a resize: a virtual viewport is rebuilt from Gdx.graphics rather
	 * than the arguments, and the camera is recentred on it. The stage and the static virtual size
	 * stay unchanged.
	 */
	@Override
	public void resize(int width, int height){
		
		// update the current viewport
		VirtualViewport virtualViewport= this.multipleVirtualViewportBuilder.getVirtualViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.camera.setVirtualViewport(virtualViewport);
		this.camera.updateViewport();

		// update the camera center position
		this.camera.position.set(virtualViewport.getVirtualWidth() * 0.5f, virtualViewport.getVirtualHeight() * 0.5f, 0f);
	}

	@Override
	public void show() {
		// called when this screen is set as the screen with game.setScreen();			
		
	}

	@Override
	public void hide() {
		// called when current screen changes from this to a different screen
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Releases the stage, the batch and both fonts that the constructor created.
	 */
	@Override
	public void dispose() {	
		stageUI.dispose();
		batch.dispose();
		versionNumber.dispose();
		developerName.dispose();
	}

}
