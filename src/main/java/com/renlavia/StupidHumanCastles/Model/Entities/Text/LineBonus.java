/*
 * Hidden text entity for a line bonus that attaches a ScreenText in the line-bonus font at the
 * sprite's position, starting with empty content.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Text;

import com.renlavia.StupidHumanCastles.Model.Behaviours.ScreenText;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;

public class LineBonus extends SpriteEntity {

    boolean active;
    public LineBonus(int posX, int posY){
        super("",posX,posY,0,0);
    }
    public @Override
    void SetSpriteProperties() {

        ScreenText text = new ScreenText("data/fonts/lineBonus.fnt","data/fonts/lineBonus.png",sprite);
        behaviors.add(text);
        text.SetPosition(sprite);
        text.fontContent = "";
        // Hides the whole entity, while the text behaviour set up above stays attached.
        this.Visible = false;
    }
}
