/*
 * Right-arrow control: the superclass receives the released sprite path and a 20 by 20 size, and
 * SetupButton afterwards creates a scene2d Button with pressed and released drawables from the
 * Skin.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Arrows;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.renlavia.StupidHumanCastles.Model.Entities.ActorEntity;

public class RightArrow extends ActorEntity{

    public RightArrow(int posX, int posY) {
        super("MainGameScreen/sprtMoveArrows/Right/up", posX, posY, 20, 20);

    }

    @Override
    public void SetSpriteProperties() {

    }

    public void SetupButton(Skin skin){

        Button.ButtonStyle rightButtonStyle = new Button.ButtonStyle();
        rightButtonStyle.down = skin.getDrawable("MainGameScreen/sprtMoveArrows/Right/down");
        rightButtonStyle.up = skin.getDrawable("MainGameScreen/sprtMoveArrows/Right/up");
        Button = new Button(rightButtonStyle);
        // SetupButton needs Image to be initialised, since the button copies its position and
        // size.
        Button.setPosition(Image.getX(), Image.getY());
        Button.setSize(Image.getWidth(), Image.getHeight());
        Button.setName("Right");
    }

}
