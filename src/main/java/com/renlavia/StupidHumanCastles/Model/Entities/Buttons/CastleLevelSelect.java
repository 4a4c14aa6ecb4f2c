/*
 * Level-select castle icon as a scene2d Actor that draws an inner Image it owns. The constructor
 * stores skin and position first, because each setter needs both to build a fresh Image at posX,
 * posY. The icon starts locked, and the actor is sized from it. Later setters swap the Image but
 * leave the actor's bounds as they were.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Buttons;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class CastleLevelSelect extends Actor{

    public CastleLevelSelect(Skin skin, int posx, int posy){
        this.skin = skin;
        this.posX = posx;
        this.posY = posy;
        SetLevelLockedSprite();
        CastleIcon.setPosition(posx, posy);
        this.setName("btnCastleIcon");
        this.setWidth(CastleIcon.getWidth());
        this.setHeight(CastleIcon.getHeight());
        // setBounds repeats the width and height and also moves the actor to the icon's position.
        this.setBounds(CastleIcon.getX(), CastleIcon.getY(), CastleIcon.getWidth(), CastleIcon.getHeight());
    }

    public void SetCurrentLevelSprite(){
        // Uses the same drawable as SetLevelUnlockedSprite, so the two look identical.
        CastleIcon = new Image(skin.getDrawable("LevelSelectScreen/sprtCastleSelectIcons/levelUnlocked"));
        CastleIcon.setPosition(posX, posY);
    }

    public void SetLevelLockedSprite(){
        CastleIcon = new Image(skin.getDrawable("LevelSelectScreen/sprtCastleSelectIcons/levelLocked"));
        CastleIcon.setPosition( posX, posY);
    }

    public void SetLevelUnlockedSprite(){
        CastleIcon = new Image(skin.getDrawable("LevelSelectScreen/sprtCastleSelectIcons/levelUnlocked"));
        CastleIcon.setPosition(posX, posY);
    }

    public void SetLastLevelIconLocked(){
        CastleIcon = new Image(skin.getDrawable("LevelSelectScreen/sprtCastleSelectIcons/lastLevelLocked"));
        CastleIcon.setPosition(posX, posY);
    }

    public void SetLastLevelIconUnLocked(){
        CastleIcon = new Image(skin.getDrawable("LevelSelectScreen/sprtCastleSelectIcons/lastLevelUnlocked"));
        CastleIcon.setPosition(posX, posY);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The icon is drawn after the actor's own drawing, at its own stored position and with
        // parentAlpha.
        CastleIcon.draw(batch, parentAlpha);
    }

    public Image CastleIcon;
    public int posX;
    public int posY;
    public int Level;
    private Skin skin;

}
