/*
 * Rotate control built the same way as the direction arrows: 20 by 20 with the released sprite
 * path passed up, and a Button made in SetupButton from the Skin's Rotate up and down drawables.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Arrows;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.renlavia.StupidHumanCastles.Model.Entities.ActorEntity;

public class RotateArrow extends ActorEntity{

    public RotateArrow(int posX, int posY) {
        super("MainGameScreen/sprtMoveArrows/Rotate/up", posX, posY, 20, 20);
    }

    @Override
    public void SetSpriteProperties() {

    }

    public void SetupButton(Skin skin){

        Button.ButtonStyle rotateButtonStyle = new Button.ButtonStyle();
        rotateButtonStyle.down = skin.getDrawable("MainGameScreen/sprtMoveArrows/Rotate/down");
        rotateButtonStyle.up = skin.getDrawable("MainGameScreen/sprtMoveArrows/Rotate/up");
        Button = new Button(rotateButtonStyle);
        Button.setPosition(Image.getX(), Image.getY());
        Button.setSize(Image.getWidth(), Image.getHeight());
        // Named "Rotate"; scene2d lookups by name depend on this exact text.
        Button.setName("Rotate");
    }

}
