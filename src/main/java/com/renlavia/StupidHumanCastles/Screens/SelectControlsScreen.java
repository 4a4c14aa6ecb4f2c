/*
 * Runs the control-selection screen with the same setup as the main menu: a sprite batch, a
 * virtual-viewport camera, a 480x800 stage and an input multiplexer. Startup.CreateUi then builds
 * the stage contents, and an opaque black overlay is queued for the fade-in. Each frame, Update
 * lets Input read actions from the stage and the game, then advances the shared tween manager.
 * Draw renders the stage with the overlay on top. Any music still playing is stopped when the
 * screen is built.
 */
package com.renlavia.StupidHumanCastles.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.BlackOverlay;
import com.renlavia.StupidHumanCastles.Model.Helpers.GUID;
import com.renlavia.StupidHumanCastles.Model.Logic.SelectControlsScreen.Input;
import com.renlavia.StupidHumanCastles.Model.Logic.SelectControlsScreen.Startup;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.MultipleVirtualViewportBuilder;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.OrthographicCameraWithVirtualViewport;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.VirtualViewport;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class SelectControlsScreen implements Screen{
	
	/**
	 * Names for this screen's images, arrow hints, buttons and option labels, each set once from
	 * GUID.get() at class load.
	 */
	public static final String
	IMAGE_ControlsSelectBackground = GUID.get(),
	IMAGE_TouchControlOverlay = GUID.get(),
	IMAGE_ButtonControlOverlay = GUID.get(),
	IMAGE_FakeGameBackground = GUID.get(),
	IMAGE_FakeUnits = GUID.get(),
	IMAGE_Arrow_Left = GUID.get(),
	IMAGE_Arrow_Right = GUID.get(),
	IMAGE_Arrow_Rotate = GUID.get(),
	IMAGE_Arrow_Down = GUID.get(),	
	BUTTON_PreviousControlOption = GUID.get(),
	BUTTON_OK = GUID.get(),
	BUTTON_NextControlOption = GUID.get(),
	TEXT_TouchControlOption = GUID.get(),
	TEXT_ButtonControlOption = GUID.get();
	
	Rectangle viewport;
	/**
	 * Created with the screen and released in dispose.
	 */
	BitmapFont debugFont = new BitmapFont();
	public StupidHumanCastles game;
	SpriteBatch batch;
	private MultipleVirtualViewportBuilder multipleVirtualViewportBuilder;
	private OrthographicCameraWithVirtualViewport camera;
	public Stage stageUI;
	Input input;
	Startup startup;
	
	public SelectControlsScreen(StupidHumanCastles game){		
		this.game = game;		
		// create a SpriteBatch to render the level
		batch = new SpriteBatch();

		// create our multipleVirtualViewportBuilder
		multipleVirtualViewportBuilder= new MultipleVirtualViewportBuilder(480, 800, 600, 854);

		// create our camera with this viewport
		VirtualViewport virtualViewport= this.multipleVirtualViewportBuilder.getVirtualViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		this.camera= new OrthographicCameraWithVirtualViewport(virtualViewport);
		
		StupidHumanCastles.VirtualWidth = virtualViewport.getVirtualWidth();
		StupidHumanCastles.VirtualHeight = virtualViewport.getVirtualHeight();
		
		// we set the camera at the center of our world
		this.camera.position.set(virtualViewport.getVirtualWidth() * 0.5f, virtualViewport.getVirtualHeight() * 0.5f, 0f);
		//UI Stage
		this.stageUI = new Stage(480,800,false);		
		this.stageUI.clear();	
		
		// Set input processor
		this.input = new Input(this);		
		
		// Input comes before stageUI, so it sees every event first and the stage gets only those
		// that Input does not handle.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(input);
		multiplexer.addProcessor(stageUI);
		
		Gdx.input.setInputProcessor(multiplexer);			
		
		StupidHumanCastles.LayoutIsRestarting = false;

		// instantiate and run our Startup Logic
		startup = new Startup();
		// OnStartup runs only after the stage, input and restart flag are ready.
		OnStartup();		
		
		StupidHumanCastles.Paused = false;
		// Stops every track, so this screen starts silent whatever the sound setting.
		StupidHumanCastles.assets.StopAllMusic();
		
	}
	
	@Override
	public void render(float delta){			
		
		Update(delta);
		Draw(delta);		

	}
	
	private void OnStartup(){
		
		// The UI is built before the overlay is added, but the overlay still draws on top because
		// Draw renders the batch after the stage.
		startup.CreateUi(stageUI);
		// add blackoverlay so we can fade in
		BlackOverlay blackOverlay = new BlackOverlay(0,0);
		blackOverlay.sprite.setColor(0, 0, 0, 1);				
		StupidHumanCastles.EntitiesArray.add(blackOverlay);		
		
		startup.FadeInScene();
		
	}
	
	/**
	 * Besides receiving events through the multiplexer, Input is polled each frame with the stage
	 * and game, and this happens before the tween manager advances.
	 */
	private void Update(float delta){
	
		// update the Input class
		input.ReadInputActions(stageUI, game);
		//update tweener
		StupidHumanCastles.TweenManager.update(delta);

	}
	
	private void Draw(float delta){		
		
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();

		// we apply our camera's model view projection matrix
		batch.setProjectionMatrix(camera.combined);
		
		// act is given this frame's delta, so stage actions advance by frame time.
		stageUI.act(delta);
		stageUI.draw();		

		// The overlay is drawn last so the fade covers the UI; only the first BlackOverlay found
		// is drawn.
		batch.begin();
		if(StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).size > 0)
			StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).first().Draw(batch);
		
		batch.end();
		
	}

	/**
	 * As on the main menu, only the camera is rebuilt and recentred, using Gdx.graphics rather
	 * than the arguments.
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
	 * Releases the stage, the batch and the default font that this screen created.
	 */
	@Override
	public void dispose() {	
		stageUI.dispose();
		batch.dispose();
		debugFont.dispose();
	}

}
