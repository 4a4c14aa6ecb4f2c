/*
 * Text entity for castle health that attaches a ScreenText in the castle-health font at the
 * sprite's position. It also sets a maximum health of 40 and a regeneration speed of 5.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Text;

import com.renlavia.StupidHumanCastles.Model.Behaviours.ScreenText;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class CastleHealth extends SpriteEntity{

    /**
     * Zero until SetSpriteProperties sets it to 40.
     */
    public int maxHealth;
    public int damageDoneToCastle;
    /**
     * A float, so it can hold fractional values such as 2.5.
     */
    public float healthRegenSpeed;
    boolean active;
    public CastleHealth(int posX,int posY){
        super("",posX,posY,0,0);
    }
    public @Override
    void SetSpriteProperties() {
        ScreenText text = new ScreenText("data/fonts/castleHealth.fnt","data/fonts/castleHealth.png",sprite);
        behaviors.add(text);
        text.SetPosition(sprite);
        text.fontContent = "";
        maxHealth = 40;
        healthRegenSpeed = 5;
    }
}
