/*
 * Down-arrow control: the constructor gives the superclass its released-state sprite path at 20 by
 * 20, and SetupButton later builds a scene2d Button from the Skin's pressed and released
 * drawables.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Arrows;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.renlavia.StupidHumanCastles.Model.Entities.ActorEntity;

public class DownArrow extends ActorEntity{

    public DownArrow(int posX, int posY) {
        super("MainGameScreen/sprtMoveArrows/Down/up", posX, posY, 20, 20);
    }

    @Override
    public void SetSpriteProperties() {

    }

    public void SetupButton(Skin skin){

        Button.ButtonStyle downButtonStyle = new Button.ButtonStyle();
        downButtonStyle.down = skin.getDrawable("MainGameScreen/sprtMoveArrows/Down/down");
        downButtonStyle.up = skin.getDrawable("MainGameScreen/sprtMoveArrows/Down/up");
        Button = new Button(downButtonStyle);
        // Bounds are copied from the inherited Image, so the button covers the sprite's area.
        Button.setPosition(Image.getX(), Image.getY());
        Button.setSize(Image.getWidth(), Image.getHeight());
        Button.setName("Down");
    }

}
