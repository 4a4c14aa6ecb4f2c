/*
 * Text entity for damage numbers that holds the damage value, a line bonus, an active flag and
 * accumulated screen time, and attaches a damage-font ScreenText that starts blank.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Text;

import com.renlavia.StupidHumanCastles.Model.Behaviours.ScreenText;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class DamageInflicted extends SpriteEntity{

    public int TextDamage;
    public int LineBonus;
    public boolean Active;
    /**
     * Boxed Float starting at 0, so each arithmetic update unboxes it and boxes the result again.
     */
    public Float TimeOnScreen = 0.0f;
    public DamageInflicted(int posX,int posY){
        super("",posX,posY,0,0);
    }

    public @Override
    void SetSpriteProperties() {
        ScreenText text = new ScreenText("data/fonts/damageText.fnt","data/fonts/damageText.png",sprite);
        behaviors.add(text);
        text.SetPosition(sprite);
        text.fontContent = "";
    }
}
