/*
 * Background entity that tiles the terrain-middle atlas region instead of drawing one stretched
 * sprite. SetSpriteProperties builds the TiledDrawable, and the Draw override repeats that region
 * across a fixed area from the sprite's position.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Textures;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class TerrainMiddleBackground extends SpriteEntity {
    TiledDrawable td;
    public TerrainMiddleBackground(int posX, int posY) {
        super("MainGameScreen/Textures/tldTerrainMiddle", posX, posY,600,127);
    }

    public @Override
    void SetSpriteProperties() {
        td = new TiledDrawable(StupidHumanCastles.Atlas.findRegion("MainGameScreen/Textures/tldTerrainMiddle"));
    } 
    @Override
    public void Draw(SpriteBatch batch){
        // Always fills 600 by 854 whatever the sprite's own size; td stays null until
        // SetSpriteProperties runs.
        td.draw(batch,sprite.getX(),sprite.getY(),600,854);
    }
}
