/*
 * Text entity whose ScreenText is created lazily: SetSpriteProperties does nothing, and the text
 * appears only once SetText is called.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Text;

import com.renlavia.StupidHumanCastles.Model.Behaviours.ScreenText;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class LevelTime extends SpriteEntity {
    /**
     * Null until the first SetText call.
     */
    ScreenText text = null;
    boolean active;

    public LevelTime(int posX, int posY) {
        super("",posX, posY, 0, 0);
    }

    public @Override
    void SetSpriteProperties() {

    }

    /**
     * Each call builds a new ScreenText holding the given string and appends it to behaviors, and
     * the text field then refers to the newest one.
     */
    public void SetText(String time){
        text = new ScreenText("data/fonts/castleHealth.fnt", "data/fonts/castleHealth.png", sprite);
        behaviors.add(text);
        text.SetPosition(sprite);
        text.fontContent = time;
    }
}
