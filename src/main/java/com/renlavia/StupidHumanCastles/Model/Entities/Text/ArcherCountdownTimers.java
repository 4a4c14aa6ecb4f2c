/*
 * Text-only sprite entity with an empty image name that attaches a countdown-font ScreenText at
 * the sprite's position, starting with blank content.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Text;

import com.renlavia.StupidHumanCastles.Model.Behaviours.ScreenText;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class ArcherCountdownTimers extends SpriteEntity{


    public ArcherCountdownTimers(int posX,int posY){
        super("",posX,posY,0,0);
    }

    public @Override
    void SetSpriteProperties() {
        ScreenText text = new ScreenText("data/fonts/countdown.fnt","data/fonts/countdown.png",sprite);
        behaviors.add(text);
        text.SetPosition(sprite);
        // Blank at setup; it shows digits only once something assigns fontContent.
        text.fontContent = "";
    }
}
