/*
 * Left-arrow control built like the other arrows: construction gives the superclass the released
 * sprite path and a 20 by 20 size, then SetupButton makes a Button whose up and down looks come
 * from the Skin.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Arrows;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.renlavia.StupidHumanCastles.Model.Entities.ActorEntity;

public class LeftArrow extends ActorEntity{

    public LeftArrow(int posX, int posY) {
        super("MainGameScreen/sprtMoveArrows/Left/up", posX, posY, 20, 20);
    }

    @Override
    public void SetSpriteProperties() {

    }

    public void SetupButton(Skin skin){

        Button.ButtonStyle leftButtonStyle = new Button.ButtonStyle();
        leftButtonStyle.down = skin.getDrawable("MainGameScreen/sprtMoveArrows/Left/down");
        leftButtonStyle.up = skin.getDrawable("MainGameScreen/sprtMoveArrows/Left/up");
        Button = new Button(leftButtonStyle);
        Button.setPosition(Image.getX(), Image.getY());
        Button.setSize(Image.getWidth(), Image.getHeight());
        // Named "Left" so it can be told apart from the other arrow buttons.
        Button.setName("Left");
    }

}
