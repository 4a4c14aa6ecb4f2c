/*
 * Pause control: SetupButton builds a scene2d Button whose up and checked looks are both the
 * pause_up drawable and whose down look is pause_down, placed over the inherited Image.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Buttons;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.renlavia.StupidHumanCastles.Model.Entities.ActorEntity;

public class Pause extends ActorEntity {

    public Pause(int posX, int posY) {
        super("MainGameScreen/sprtButtons/soundActive_down", posX, posY, 20, 20);
    }

    @Override
    public void SetSpriteProperties() {

    }

    public void SetupButton(Skin skin){
        Button.ButtonStyle pauseButtonStyle = new Button.ButtonStyle();
        pauseButtonStyle.down = skin.getDrawable("MainGameScreen/sprtButtons/pause_down");
        // A checked button therefore looks the same as an unchecked one; only the pressed state
        // changes the look.
        pauseButtonStyle.checked = skin.getDrawable("MainGameScreen/sprtButtons/pause_up");
        pauseButtonStyle.up = skin.getDrawable("MainGameScreen/sprtButtons/pause_up");
        Button = new Button(pauseButtonStyle);
        Button.setPosition(Image.getX(), Image.getY());
        Button.setSize(Image.getWidth(), Image.getHeight());
        Button.setName("Pause");
    }

}
