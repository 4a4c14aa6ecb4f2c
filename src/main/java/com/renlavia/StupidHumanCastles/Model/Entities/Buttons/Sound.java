/*
 * Sound toggle: SetupButton builds a scene2d Button from three Skin drawables and lays it over the
 * inherited Image, so the button's size and position follow that sprite.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Buttons;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.renlavia.StupidHumanCastles.Model.Entities.ActorEntity;

public class Sound extends ActorEntity {

    public Sound(int posX, int posY) {
        super("MainGameScreen/sprtButtons/soundActive_down", posX, posY, 20, 20);
    }

    @Override
    public void SetSpriteProperties() {

    }


    public void SetupButton(Skin skin){

        Button.ButtonStyle downButtonStyle = new Button.ButtonStyle();
        downButtonStyle.down = skin.getDrawable("MainGameScreen/sprtButtons/soundActive_down");
        // The checked state shows the inactive icon, so a click that toggles the button switches
        // it to the soundInactive_up look until it is clicked again.
        downButtonStyle.checked = skin.getDrawable("MainGameScreen/sprtButtons/soundInactive_up");
        downButtonStyle.up = skin.getDrawable("MainGameScreen/sprtButtons/soundActive_up");
        Button = new Button(downButtonStyle);
        Button.setPosition(Image.getX(), Image.getY());
        Button.setSize(Image.getWidth(), Image.getHeight());
        Button.setName("Sound");
    }

}
