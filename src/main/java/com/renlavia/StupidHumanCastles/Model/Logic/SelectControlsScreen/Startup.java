package com.renlavia.StupidHumanCastles.Model.Logic.SelectControlsScreen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.BlackOverlay;
import com.renlavia.StupidHumanCastles.Model.Tweens.SpriteTween;
import com.renlavia.StupidHumanCastles.Screens.SelectControlsScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Startup {

    Stage ui;


    /**
     * The stage is stored first because CreateMenus adds every actor to this.ui.
     */
    public void CreateUi(Stage ui) {
        this.ui = ui;

        Gdx.app.getPreferences("Preferences");

        CreateMenus();
    }

    private void CreateMenus() {

        Skin skin = new Skin();
        // Drawables below are found by atlas region name, so each name must exist in
        // StupidHumanCastles.Atlas.
        skin.addRegions(StupidHumanCastles.Atlas);

        // Create an object from the button texture atlas
        Image fakeGameBackground = new Image(skin.getDrawable("ControlsSelectScreen/fakeGameBackground"));
        //Assign the object a name so it can be found later
        fakeGameBackground.setName(SelectControlsScreen.IMAGE_FakeGameBackground);
        //Sets the objects X & Y location on the screen
        fakeGameBackground.setPosition(0, 0);
        //Adds the object to the stage
        ui.addActor(fakeGameBackground);

        // Create an object from the button texture atlas
        Image fakeUnits = new Image(skin.getDrawable("ControlsSelectScreen/units"));
        //Assign the object a name so it can be found later
        fakeUnits.setName(SelectControlsScreen.IMAGE_FakeUnits);
        //Sets the objects X & Y location on the screen
        fakeUnits.setPosition(190, 425);
        //Adds the object to the stage
        ui.addActor(fakeUnits);

        // Create an object from the button texture atlas
        Image controlsBackground = new Image(skin.getDrawable("ControlsSelectScreen/controlsSelectBG"));
        //Assign the object a name so it can be found later
        controlsBackground.setName(SelectControlsScreen.IMAGE_ControlsSelectBackground);
        //Sets the objects X & Y location on the screen
        controlsBackground.setPosition(30, 660);
        //Adds the object to the stage
        ui.addActor(controlsBackground);

        // The first drawable is the released image and the second is the pressed one.
        Button previousControlOption = new Button(skin.getDrawable("ControlsSelectScreen/buttons/selectArrow_up"), skin.getDrawable("ControlsSelectScreen/buttons/selectArrow_down"));
        previousControlOption.setName(SelectControlsScreen.BUTTON_PreviousControlOption);
        // Sits inside the selector panel at 30, 660, next to the option text.
        previousControlOption.setPosition(30, 675);
        //Adds the button to the stage
        ui.addActor(previousControlOption);

        Button nextControlOption = new Button(skin.getDrawable("ControlsSelectScreen/buttons/selectArrow_up_reverse"), skin.getDrawable("ControlsSelectScreen/buttons/selectArrow_down_reverse"));
        nextControlOption.setName(SelectControlsScreen.BUTTON_NextControlOption);
        nextControlOption.setPosition(240, 675);
        //Adds the button to the stage
        ui.addActor(nextControlOption);

        Button btnOK = new Button(skin.getDrawable("ControlsSelectScreen/buttons/ok_up"), skin.getDrawable("ControlsSelectScreen/buttons/ok_down"));
        btnOK.setName(SelectControlsScreen.BUTTON_OK);
        btnOK.setPosition(320, 680);
        //Adds the button to the stage
        ui.addActor(btnOK);

        // Create an object from the button texture atlas
        Image textTouchControls = new Image(skin.getDrawable("ControlsSelectScreen/textTouchControls"));
        //Assign the object a name so it can be found later
        textTouchControls.setName(SelectControlsScreen.TEXT_TouchControlOption);
        //Sets the objects X & Y location on the screen
        textTouchControls.setPosition(30, 660);
        //Adds the object to the stage
        ui.addActor(textTouchControls);

        // Create an object from the button texture atlas
        Image textButtonControls = new Image(skin.getDrawable("ControlsSelectScreen/textButtonsControls"));
        //Assign the object a name so it can be found later
        textButtonControls.setName(SelectControlsScreen.TEXT_ButtonControlOption);
        //Sets the objects X & Y location on the screen
        textButtonControls.setPosition(30, 660);
        // Hidden at start so only the Touch text shows, matching controlType's Touch default in
        // Input.
        textButtonControls.setVisible(false);
        //Adds the object to the stage
        ui.addActor(textButtonControls);

        // Create an object from the button texture atlas
        Image touchControlsOverlay = new Image(skin.getDrawable("ControlsSelectScreen/TouchControlsOverlay"));
        //Assign the object a name so it can be found later
        touchControlsOverlay.setName(SelectControlsScreen.IMAGE_TouchControlOverlay);
        //Sets the objects X & Y location on the screen
        touchControlsOverlay.setPosition(80, 230);
        //Adds the object to the stage
        ui.addActor(touchControlsOverlay);

        // Create an object from the button texture atlas
        Image buttonControlsOverlay = new Image(skin.getDrawable("ControlsSelectScreen/ButtonControlsOverlay"));
        //Assign the object a name so it can be found later
        buttonControlsOverlay.setName(SelectControlsScreen.IMAGE_ButtonControlOverlay);
        //Sets the objects X & Y location on the screen
        buttonControlsOverlay.setPosition(120, 140);
        // Hidden at start for the same reason. Clicking a toggle swaps it with the touch overlay.
        buttonControlsOverlay.setVisible(false);
        //Adds the object to the stage
        ui.addActor(buttonControlsOverlay);

        // Create an object from the button texture atlas
        Image la = new Image(skin.getDrawable("MainGameScreen/sprtMoveArrows/Left/up"));
        //Assign the object a name so it can be found later
        la.setName(SelectControlsScreen.IMAGE_Arrow_Left);
        //Sets the objects X & Y location on the screen
        la.setPosition(-10, -20);
        // The four arrows share y -20 at x -10, 121, 228 and 353. They stay hidden until Button
        // mode is chosen.
        la.setVisible(false);
        //Adds the object to the stage
        ui.addActor(la);

        // Create an object from the button texture atlas
        Image ra = new Image(skin.getDrawable("MainGameScreen/sprtMoveArrows/Right/up"));
        //Assign the object a name so it can be found later
        ra.setName(SelectControlsScreen.IMAGE_Arrow_Right);
        //Sets the objects X & Y location on the screen
        ra.setPosition(121, -20);
        // Hidden until ToggleFakeButtons(true) runs.
        ra.setVisible(false);
        //Adds the object to the stage
        ui.addActor(ra);

        // Create an object from the button texture atlas
        Image roa = new Image(skin.getDrawable("MainGameScreen/sprtMoveArrows/Rotate/up"));
        //Assign the object a name so it can be found later
        roa.setName(SelectControlsScreen.IMAGE_Arrow_Rotate);
        //Sets the objects X & Y location on the screen
        roa.setPosition(228, -20);
        // Hidden until ToggleFakeButtons(true) runs.
        roa.setVisible(false);
        //Adds the object to the stage
        ui.addActor(roa);

        // Create an object from the button texture atlas
        Image da = new Image(skin.getDrawable("MainGameScreen/sprtMoveArrows/Down/up"));
        //Assign the object a name so it can be found later
        da.setName(SelectControlsScreen.IMAGE_Arrow_Down);
        //Sets the objects X & Y location on the screen
        da.setPosition(353, -20);
        // Hidden until ToggleFakeButtons(true) runs.
        da.setVisible(false);
        //Adds the object to the stage
        ui.addActor(da);

        // Force certain controls to the top of the stage
        controlsBackground.toFront();
        // Later toFront calls end up above earlier ones. Both option texts overlap the background
        // at 30, 660, so they must follow it.
        textTouchControls.toFront();
        textButtonControls.toFront();
        // The buttons are raised last so that hit returns them rather than the overlapping text
        // images. Otherwise a tap would land on an actor that touchUp ignores.
        previousControlOption.toFront();
        nextControlOption.toFront();
        btnOK.toFront();
    }

    /**
     * Forces the first picked BlackOverlay to opaque black, then fades its value from 1 to 0 over
     * SceneFadeSpeed.
     */
    public void FadeInScene() {
        BlackOverlay tldBlackOverlay = StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).first();
        tldBlackOverlay.sprite.setColor(0f,0f,0f,1f);
        Timeline.createSequence()
                .push(Tween.set(tldBlackOverlay.sprite, SpriteTween.ALPHA)
                        .target(1f))
                .push(Tween.to(tldBlackOverlay.sprite, SpriteTween.ALPHA, StupidHumanCastles.SceneFadeSpeed)
                        .target(0f))
                .start(StupidHumanCastles.TweenManager);
    }
}
