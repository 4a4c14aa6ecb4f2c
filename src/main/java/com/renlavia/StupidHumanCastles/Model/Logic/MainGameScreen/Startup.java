/*
 * Builds the main game screen when it starts. CreateStartingSprites puts the world entities into
 * the shared StupidHumanCastles.EntitiesArray. CreateUi adds the on-screen buttons to the given
 * stage and then calls CreateMenus, which builds hidden popup tables on MainGameScreen.stageUI.
 * CreateStartingSprites and CreateUi both read the stored control type from the "Preferences"
 * store: touch play moves the health display down, and button play adds four arrow buttons. Popups
 * start invisible and carry names so other code can find and show them. FadeInScene tweens an
 * existing BlackOverlay from opaque to clear.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.renlavia.StupidHumanCastles.Model.Behaviours.Pin;
import com.renlavia.StupidHumanCastles.Model.Entities.Arrows.DownArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.Arrows.LeftArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.Arrows.RightArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.Arrows.RotateArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.PivotPoint;
import com.renlavia.StupidHumanCastles.Model.Entities.BottomBlockLine;
import com.renlavia.StupidHumanCastles.Model.Entities.Buttons.Pause;
import com.renlavia.StupidHumanCastles.Model.Entities.Buttons.Sound;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Castle;
import com.renlavia.StupidHumanCastles.Model.Entities.HealthBar.HealthBar;
import com.renlavia.StupidHumanCastles.Model.Entities.LineDetectors.LineDetector;
import com.renlavia.StupidHumanCastles.Model.Entities.LineDetectors.MaxHeightLineDetector;
import com.renlavia.StupidHumanCastles.Model.Entities.PreviewBlockBackground;
import com.renlavia.StupidHumanCastles.Model.Entities.ScoreSkulls.LargeSkull;
import com.renlavia.StupidHumanCastles.Model.Entities.SideGrass;
import com.renlavia.StupidHumanCastles.Model.Entities.SideWall;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.CastleHealth;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.DamageInflicted;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.LineBonus;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.BlackOverlay;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.TerrainMiddleBackground;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.WhiteOverlay;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Model.Tweens.SpriteTween;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Startup {
	/**
	 * Creates each world entity at fixed coordinates and appends it to the shared entity array, so
	 * the array's contents depend on the order of these calls.
	 */
	public void CreateStartingSprites(MainGameScreen mainGameScreen) {

		PivotPoint pp = new PivotPoint(220, 720);
		StupidHumanCastles.EntitiesArray.add(pp);

		TerrainMiddleBackground tmb = new TerrainMiddleBackground(-60, 0);
		StupidHumanCastles.EntitiesArray.add(tmb);

		BottomBlockLine bbl = new BottomBlockLine(-60, 220);
		StupidHumanCastles.EntitiesArray.add(bbl);

		SideGrass sideGrass = new SideGrass(-75, 0);
		StupidHumanCastles.EntitiesArray.add(sideGrass);

		SideGrass sideGrassTwo = new SideGrass(410, 0);
		// Mirrors the right-hand grass horizontally so it faces the left copy at -75.
		sideGrassTwo.sprite.flip(true, false);
		StupidHumanCastles.EntitiesArray.add(sideGrassTwo);

		Castle castle = new Castle(-20, 75);
		StupidHumanCastles.EntitiesArray.add(castle);

		// The line detector's height comes from a shared starting value, unlike the fixed 750 used
		// for the max-height detector below.
		LineDetector ld = new LineDetector(60, StupidHumanCastles.StartLineDetectorY);
		StupidHumanCastles.EntitiesArray.add(ld);

		MaxHeightLineDetector mhld = new MaxHeightLineDetector(60, 750);
		StupidHumanCastles.EntitiesArray.add(mhld);

		SideWall leftWall = new SideWall(-75, 190);
		leftWall.leftWall = true;
		StupidHumanCastles.EntitiesArray.add(leftWall);

		SideWall rightWall = new SideWall(430, 190);
		rightWall.rightWall = true;
		StupidHumanCastles.EntitiesArray.add(rightWall);

		DamageInflicted di = new DamageInflicted(-200, -200);
		StupidHumanCastles.EntitiesArray.add(di);

		LineBonus lb = new LineBonus(-130, -300);
		StupidHumanCastles.EntitiesArray.add(lb);
		// Attaches a Pin behaviour that ties the line-bonus text to the damage text created just
		// above, so di must exist before this call.
		lb.behaviors.add(new Pin(lb, di));

		CastleHealth castleHealth = new CastleHealth(210, 113);
		StupidHumanCastles.EntitiesArray.add(castleHealth);

		PreviewBlockBackground pbb = new PreviewBlockBackground(-20, 720);
		StupidHumanCastles.EntitiesArray.add(pbb);

		Preferences prefs = Gdx.app.getPreferences("Preferences");
		// Preferences.getInteger returns 0 when the key was never stored.
		int controlType = prefs.getInteger(StupidHumanCastles.ControlTypeKey);

		// All three health bars share one position and are layered: a container, an empty bar on
		// frame 1, and a full bar on frame 2. Only the full bar is made visible here.
		HealthBar hb = new HealthBar(36, 93);
		hb.isContainerGraphic = true;
		StupidHumanCastles.EntitiesArray.add(hb);

		HealthBar hb2 = new HealthBar(36, 93);
		hb2.isEmptyBarGraphic = true;
		hb2.SetFrame(1);
		StupidHumanCastles.EntitiesArray.add(hb2);

		HealthBar hb3 = new HealthBar(36, 93);
		hb3.isFullBarGraphic = true;
		hb3.Visible = true;
		hb3.SetFrame(2);
		StupidHumanCastles.EntitiesArray.add(hb3);

		WhiteOverlay wo = new WhiteOverlay(0, 0);
		StupidHumanCastles.EntitiesArray.add(wo);

		// In touch mode the health text and all three bar layers move 20 units down together, so
		// they stay lined up with each other.
		if (controlType == Enums.ControlType.Touch.getValue()) {
			castleHealth.sprite.setPosition(castleHealth.sprite.getX(),
					castleHealth.sprite.getY() - 20);
			hb.sprite.setPosition(hb.sprite.getX(), hb.sprite.getY() - 20);
			hb2.sprite.setPosition(hb2.sprite.getX(), hb2.sprite.getY() - 20);
			hb3.sprite.setPosition(hb3.sprite.getX(), hb3.sprite.getY() - 20);
		}
	}

	/**
	 * Arrow buttons are added only when the stored control type is Button. Sound and pause are
	 * always added, and the popup menus are built last.
	 */
	public void CreateUi(Stage ui) {
		Skin skin = new Skin();
		skin.addRegions(StupidHumanCastles.Atlas);

		Preferences prefs = Gdx.app.getPreferences("Preferences");
		int controlType = prefs.getInteger(StupidHumanCastles.ControlTypeKey);

		if (controlType == Enums.ControlType.Button.getValue()) {

			LeftArrow la = new LeftArrow(-10, -20);
			la.SetupButton(skin);
			ui.addActor(la.Button);

			RightArrow ra = new RightArrow(121, -20);
			ra.SetupButton(skin);
			ui.addActor(ra.Button);

			RotateArrow roa = new RotateArrow(228, -20);
			roa.SetupButton(skin);
			ui.addActor(roa.Button);

			DownArrow da = new DownArrow(353, -20);
			da.SetupButton(skin);
			ui.addActor(da.Button);
		}

		Sound sound = new Sound(400, 753);
		sound.SetupButton(skin);
		// A checked sound button stands for sound being off, so the button's start state follows
		// the global flag.
		if (!StupidHumanCastles.SoundIsEnabled)
			sound.Button.setChecked(true);
		ui.addActor(sound.Button);

		Pause pause = new Pause(320, 753);
		pause.SetupButton(skin);
		ui.addActor(pause.Button);

		CreateMenus(ui);
	}

	/**
	 * Builds its own Skin from the shared atlas instead of reusing the one in CreateUi. Each
	 * unit-info popup gets an actor name ending in a level number (1, 2, 4, 5, 7 and 9).
	 */
	public void CreateMenus(Stage ui) {
		Skin skin = new Skin();
		skin.addRegions(StupidHumanCastles.Atlas);

		CreateWinMenu(skin);
		CreateLoseMenu(skin);
		CreatePauseMenu(skin);
		CreatelevelUnitInfo(skin, "PopupMenus/sprtUnitInfo/unitInfo_knights",
				"unitInfoLevel_1");
		CreatelevelUnitInfo(skin, "PopupMenus/sprtUnitInfo/unitInfo_undead",
				"unitInfoLevel_2");
		CreatelevelUnitInfo(skin, "PopupMenus/sprtUnitInfo/unitInfo_firedemon",
				"unitInfoLevel_4");
		CreatelevelUnitInfo(skin, "PopupMenus/sprtUnitInfo/unitInfo_explosive",
				"unitInfoLevel_5");
		CreatelevelUnitInfo(skin, "PopupMenus/sprtUnitInfo/unitInfo_ghost",
				"unitInfoLevel_7");
		CreatelevelUnitInfo(skin, "PopupMenus/sprtUnitInfo/unitInfo_ogre",
				"unitInfoLevel_9");
	}

	/**
	 * The background Image is used only to size the table. The same drawable is then set as the
	 * table's background.
	 */
	private void CreateLoseMenu(Skin skin) {
		Image background = new Image(
				skin.getDrawable("PopupMenus/sprtInfoBoxes/fail"));

		Button levelRestart = new Button(
				skin.getDrawable("PopupMenus/sprtButtons/levelRestart_up"),
				skin.getDrawable("PopupMenus/sprtButtons/levelRestart_down"));
		levelRestart.setName("levelRestart");

		Button levelSelect = new Button(
				skin.getDrawable("PopupMenus/sprtButtons/levelSelect_up"),
				skin.getDrawable("PopupMenus/sprtButtons/levelSelect_down"));
		levelSelect.setName("levelSelect");

		Table table = new Table();
		table.setWidth(background.getWidth());
		table.setHeight(background.getHeight());
		table.setPosition(80, 400);
		table.setBackground(skin.getDrawable("PopupMenus/sprtInfoBoxes/fail"));
		table.row();
		// Both buttons sit on one row, pushed apart by 50 units of padding on their facing sides.
		table.add(levelRestart).padTop(100).padRight(50);
		table.add(levelSelect).padTop(100).padLeft(50);
		table.setVisible(false);
		table.setName("loseMenu");
		MainGameScreen.stageUI.addActor(table);
	}

	/**
	 * Lays out the same as the lose menu but lower on screen and with more top padding. It also
	 * creates the three score skulls.
	 */
	private void CreateWinMenu(Skin skin) {
		Image background = new Image(
				skin.getDrawable("PopupMenus/sprtInfoBoxes/win"));

		Button levelRestart = new Button(
				skin.getDrawable("PopupMenus/sprtButtons/levelRestart_up"),
				skin.getDrawable("PopupMenus/sprtButtons/levelRestart_down"));
		levelRestart.setName("levelRestart");

		Button levelSelect = new Button( // this is next level
				skin.getDrawable("PopupMenus/sprtButtons/next_up"),
				skin.getDrawable("PopupMenus/sprtButtons/next_down"));
		// This button shares the name "levelSelect" with the lose menu's button, so a name lookup
		// has to start from the right parent table to tell them apart.
		levelSelect.setName("levelSelect");

		Table table = new Table();
		table.setWidth(background.getWidth());
		table.setHeight(background.getHeight());
		table.setPosition(80, 350);
		table.setBackground(skin.getDrawable("PopupMenus/sprtInfoBoxes/win"));
		table.row();
		table.add(levelRestart).padTop(180).padRight(50);
		table.add(levelSelect).padTop(180).padLeft(50);
		table.setVisible(false);
		table.setName("winMenu");
		MainGameScreen.stageUI.addActor(table);

		// The skulls go into the entity array, not the UI stage, at world coordinates over the win
		// popup. Each one is given a Score from 1 to 3.
		LargeSkull largeSkullOne = new LargeSkull(140, 480);
		LargeSkull largeSkullTwo = new LargeSkull(210, 480);
		LargeSkull largeSkullThree = new LargeSkull(280, 480);

		largeSkullOne.Score = 1;
		largeSkullTwo.Score = 2;
		largeSkullThree.Score = 3;

		StupidHumanCastles.EntitiesArray.add(largeSkullOne);
		StupidHumanCastles.EntitiesArray.add(largeSkullTwo);
		StupidHumanCastles.EntitiesArray.add(largeSkullThree);
	}

	/**
	 * Each row() call starts a new table row, so resume, restart and surrender are stacked
	 * vertically 50 units apart.
	 */
	private void CreatePauseMenu(Skin skin) {
		Image background = new Image(
				skin.getDrawable("PopupMenus/sprtInfoBoxes/pause"));

		Button levelResume = new Button(
				skin.getDrawable("PopupMenus/sprtButtons/resume_up"),
				skin.getDrawable("PopupMenus/sprtButtons/resume_down"));
		levelResume.setName("levelResume");

		Button levelRestart = new Button(
				skin.getDrawable("PopupMenus/sprtButtons/restart_up"),
				skin.getDrawable("PopupMenus/sprtButtons/restart_down"));
		levelRestart.setName("levelRestart");

		Button levelSelect = new Button(
				skin.getDrawable("PopupMenus/sprtButtons/surrender_up"),
				skin.getDrawable("PopupMenus/sprtButtons/surrender_down"));
		// The surrender button reuses the name "levelSelect", the same as the level-select buttons
		// in the other menus.
		levelSelect.setName("levelSelect");

		Table table = new Table();
		table.setWidth(background.getWidth());
		table.setHeight(background.getHeight());
		table.setPosition(80, 250);
		table.setBackground(skin.getDrawable("PopupMenus/sprtInfoBoxes/pause"));

		table.add(levelResume).padTop(50);
		table.row();
		table.add(levelRestart).padTop(50);
		table.row();
		table.add(levelSelect).padTop(50);

		table.setVisible(false);
		table.setName("pauseMenu");
		MainGameScreen.stageUI.addActor(table);
	}

	/**
	 * Wraps one unit-info image in its own hidden table, named by actorName so each level's popup
	 * can be shown separately.
	 */
	private void CreatelevelUnitInfo(Skin skin, String filename,
			String actorName) {
		Image background = new Image(skin.getDrawable(filename));
		background.setName("unitInfoBox");
		background.setOrigin(background.getWidth() / 2,
				background.getHeight() / 2);

		Table table = new Table();
		table.setWidth(background.getWidth());
		table.setHeight(background.getHeight());
		table.setPosition(30, 300);
		// With transform on and the origin set to the image's centre, any scaling or rotation of
		// the table happens around its middle.
		table.setTransform(true);

		table.setOrigin(background.getWidth() / 2, background.getHeight() / 2);
		table.add(background);
		table.setVisible(false);
		table.setName(actorName);

		MainGameScreen.stageUI.addActor(table);
	}

	/**
	 * Builds the hidden keyboard-controls popup. The image and table are forced to 409 by 169
	 * whatever the drawable's own size.
	 */
	public void CreateKeyboardInfo(Skin skin) {
		Image keyboardControls = new Image(
				skin.getDrawable("PopupMenus/sprtInfoBoxes/keyboardControls"));
		keyboardControls.setName("image_keyboardControls");
		keyboardControls.setOrigin(keyboardControls.getWidth() / 2,
				keyboardControls.getHeight() / 2);
		keyboardControls.setSize(409, 169);

		Table table = new Table();
		table.setWidth(409);
		table.setHeight(169);
		table.setPosition(40, 100);
		table.setTransform(true);

		// The image was resized just above, so this origin is half of 409 by 169, which is (204.5,
		// 84.5).
		table.setOrigin(keyboardControls.getWidth() / 2,
				keyboardControls.getHeight() / 2);
		table.add(keyboardControls);
		table.setVisible(false);
		table.setName("table_keyboardControls");

		MainGameScreen.stageUI.addActor(table);
	}

	/**
	 * Takes the first BlackOverlay returned by the entity picker, so at least one must already
	 * exist in the entity array.
	 */
	public void FadeInScene() {
		BlackOverlay tldBlackOverlay = StupidHumanCastles.EntityPickers
				.PickGenericEntities(BlackOverlay.class).first();

		tldBlackOverlay.sprite.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		// Sets alpha to 1 at once, then tweens it to 0 over SceneFadeSpeed. The tween only
		// advances while the shared TweenManager is updated each frame.
		Timeline.createSequence()
				.push(Tween.set(tldBlackOverlay.sprite, SpriteTween.ALPHA)
						.target(1))
				.push(Tween.to(tldBlackOverlay.sprite, SpriteTween.ALPHA,
						StupidHumanCastles.SceneFadeSpeed).target(0))
				.start(StupidHumanCastles.TweenManager);
	}
}
