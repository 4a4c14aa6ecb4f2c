/*
 * Townsperson figure whose look is picked by SetFrame from the townspeople regions that
 * SetSpriteProperties loads from the atlas.
 */
package com.renlavia.StupidHumanCastles.Model.Entities.Effects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class TownPeople extends SpriteEntity {

    public TownPeople(int posX, int posY) {
        super("MainGameScreen/sprtTownsPeople/Default/townpeople", posX, posY, 0, 0);

    }

    public Array<TextureAtlas.AtlasRegion> animationDefault;
    public boolean drawTop;
    @Override
    public void SetSpriteProperties() {
        this.animationDefault = StupidHumanCastles.Atlas.findRegions("MainGameScreen/sprtTownsPeople/Default/townpeople");

    }

    @Override
    public void SetFrame(int frame){
        // One-based frame: frame 3 shows index 2. A null region array here means
        // SetSpriteProperties has not run yet.
        this.sprite.setRegion(this.animationDefault.get(frame-1));
    }
}
