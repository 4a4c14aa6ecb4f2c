/*
 * Draws the preview box background and, over it, a flat translucent rectangle whose tint follows
 * the unit type passed to SetColor. SetSpriteProperties builds that rectangle at construction as a
 * fully transparent sprite, so nothing shows until a known type arrives. Draw paints the base
 * sprite before the tint, so the tint lies on top.
 */
package com.renlavia.StupidHumanCastles.Model.Entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;

public class PreviewBlockBackground extends SpriteEntity {

    /**
     * One tint per unit type; alpha between 0.18 and 0.22 keeps the background visible through the
     * overlay.
     */
    public Color StackerOne = new Color(0.46f,0.13f,0.49f,0.22f);
    public Color StackerTwo = new Color(0.48f,0.14f,0.14f,0.18f);
    public Color Undead = new Color(0.34f,0.46f,0.32f,0.18f);
    public Color FireDemon = new Color(0.56f,0.33f,0.23f,0.18f);
    public Color Explosive = new Color(0.21f,0.36f,0.41f,0.18f);
    public Color Ghost = new Color(0.30f,0.47f,0.49f,0.18f);
    public Color Ogre = new Color(0.48f,0.51f,0.34f,0.18f);



    public PreviewBlockBackground(int posX,int posY) {
        super("MainGameScreen/sprtPreviewBoxBG/Default/bg", posX,posY,0,0);

    }
    public Sprite previewBlockColourBackground;
    @Override
    public void SetSpriteProperties() {

        // A white fill lets setColor act as the final colour, because the batch multiplies the
        // tint with the texel colour.
        Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.WHITE);
        pixmap.fillRectangle(0, 0, 64, 64);
        this.previewBlockColourBackground = new Sprite(new Texture(pixmap));
        // The Texture has already taken the pixel data, so the pixmap can be freed here.
        pixmap.dispose();
        this.previewBlockColourBackground.setPosition(-20,728);
       previewBlockColourBackground.setSize(154,63);
        // Alpha 0 hides the overlay until SetColor picks a tint.
        this.previewBlockColourBackground.setColor(new Color(0,0,0,0));
    }

    @Override
    public void Draw(SpriteBatch batch) {
        super.Draw(batch);
        this.previewBlockColourBackground.draw(batch);
    }
    /**
     * Checks unitType against each enum value in turn; an unmatched value keeps the current tint,
     * and Flying uses the Ghost colour.
     */
    public  void SetColor(int unitType){
        if(unitType == Enums.UnitTypes.StackerOne.getValue()){
            this.previewBlockColourBackground.setColor(StackerOne);
        }
        if(unitType == Enums.UnitTypes.StackerTwo.getValue()){
            this.previewBlockColourBackground.setColor(StackerTwo);
        }
        if(unitType == Enums.UnitTypes.Undead.getValue()){
            this.previewBlockColourBackground.setColor(Undead);
        }
        if(unitType == Enums.UnitTypes.FireDemon.getValue()){
            this.previewBlockColourBackground.setColor(FireDemon);
        }
        if(unitType == Enums.UnitTypes.Explosive.getValue()){
            this.previewBlockColourBackground.setColor(Explosive);
        }
        if(unitType == Enums.UnitTypes.Flying.getValue()){
            this.previewBlockColourBackground.setColor(Ghost);
        }
        if(unitType == Enums.UnitTypes.Ogre.getValue()){
            this.previewBlockColourBackground.setColor(Ogre);
        }

    }


}
