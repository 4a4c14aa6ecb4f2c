package com.renlavia.StupidHumanCastles.Screens;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.BlackOverlay;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Model.Logic.LevelSelectScreen.Input;
import com.renlavia.StupidHumanCastles.Model.Logic.LevelSelectScreen.Startup;
import com.renlavia.StupidHumanCastles.Model.Tweens.ActorTween;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.MultipleVirtualViewportBuilder;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.OrthographicCameraWithVirtualViewport;
import com.renlavia.StupidHumanCastles.Model.VirtualViewPort.VirtualViewport;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

/**
 * Level-select map. Startup builds the map and its panels, Input handles every tap on it, and the
 * screen fades in through a black overlay.
 */
public class LevelSelectScreen implements Screen{

	public StupidHumanCastles game;
	SpriteBatch batch;
	private MultipleVirtualViewportBuilder multipleVirtualViewportBuilder;
	private OrthographicCameraWithVirtualViewport camera;
	public Stage stageUI;
	Input input;
	Startup startup;

	public LevelSelectScreen(StupidHumanCastles game){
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
		input = new Input(this);
		startup = new Startup();
		// Input sees every tap before the stage toggles the sound button, as on the main menu.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(input);
		multiplexer.addProcessor(stageUI);
		Gdx.input.setInputProcessor(multiplexer);

		startup.CreateUi(stageUI);

		// add blackoverlay so we can fade in
		BlackOverlay blackOverlay = new BlackOverlay(0,0);
		blackOverlay.sprite.setColor(0, 0, 0, 1);
		StupidHumanCastles.EntitiesArray.add(blackOverlay);
		startup.FadeInScene();

		// After the last level is won the game-complete banner and its button slide into view.
		if(StupidHumanCastles.JustFinishedLastLevel){
			StupidHumanCastles.JustFinishedLastLevel = false;
			for(Actor a : stageUI.getActors()){
				if(a.getName() != null && (a.getName().equals("image_finalWinScreen") || a.getName().equals("button_backToMap")))
					Tween.to(a, ActorTween.POSITION_XY, 0.8f).target(a.getX(), a.getY() - 650).ease(Cubic.INOUT).start(StupidHumanCastles.TweenManager);
			}
		}

		StupidHumanCastles.assets.StopAllMusic();
		Assets.PlayMusic(Assets.mapScreen);
	}

	@Override
	public void render(float delta){
		Update(delta);
		Draw(delta);
		// The scene change that built this screen raises the flag afterwards; clear it once drawn.
		if(StupidHumanCastles.LayoutIsRestarting)
			StupidHumanCastles.LayoutIsRestarting = false;
	}

	private void Update(float delta){
		input.ReadInputActions(stageUI, game);
		//update tweener
		StupidHumanCastles.TweenManager.update(delta);

		// pause or resume the map music based on the sound flag
		if(!StupidHumanCastles.SoundIsEnabled)
			Assets.mapScreen.pause();
		else if(!Assets.mapScreen.isPlaying() && Assets.currentSong != null && Assets.currentSong.equals(Assets.mapScreen)){
			Assets.PlayMusic(Assets.mapScreen);
		}
	}

	private void Draw(float delta){
		if(!StupidHumanCastles.LayoutIsRestarting){
			Gdx.gl.glClearColor(1, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

			camera.update();
			batch.setProjectionMatrix(camera.combined);

			stageUI.act(delta);
			stageUI.draw();

			// The overlay is drawn after the stage, so it covers the map while fading.
			batch.begin();
			if(StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).size > 0)
				StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).first().Draw(batch);
			batch.end();
		}
	}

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
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stageUI.dispose();
		batch.dispose();
	}
}
