/*
 * Base for game-screen sprites: it builds a Sprite from a named atlas region with its origin at
 * the bottom-left corner, then lets subclasses adjust it. On each Draw it first updates every
 * attached behaviour with the sprite. Then, if Visible, it draws the sprite, followed by each
 * behaviour's own redraw into the same batch.
 */
package com.renlavia.StupidHumanCastles.Model.Entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Behaviours.Behavior;
import com.renlavia.StupidHumanCastles.Model.Entities.Families.InstanceVariables.Solids;
import com.renlavia.StupidHumanCastles.Model.Entities.Families.InstanceVariables.Units;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Model.Helpers.GUID;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class SpriteEntity {
    public SpriteEntity(String texture,int posX,int posY,int gridX,int gridY){
        Create(texture,posX,posY,gridX,gridY);
        // Runs after Create so an override can use sprite, but before any subclass field
        // initializers have run.
        SetSpriteProperties();

    }

    public Sprite sprite;
    private void Create(String spriteRegionName,int posX,int posY,int gridX,int gridY){
        // An empty region name falls back to the blank sprite
        String region = "".equals(spriteRegionName) ?   "MainGameScreen/sprtBlank/blank" : spriteRegionName;
        this.sprite = StupidHumanCastles.Atlas.createSprite(region);
        // Origin 0,0 makes rotation and scaling pivot on the bottom-left corner, the same point
        // setPosition places.
        sprite.setOrigin(0,0);
        sprite.setPosition(posX, posY);
    }

    public Enums.Family family = Enums.Family.None;

    public TextureRegion CurrentFrame;
    public String UID = GUID.get();

    public boolean Visible = true;
    public Array<Behavior> behaviors = new Array<Behavior>();

    public float Zindex = 0;
    public float AnimationStateTime = 0;

    public void Draw(SpriteBatch batch){
        // Behaviours update even while the entity is hidden; only drawing is skipped.
        UpdateBehaviours();
        if(Visible){
           sprite.draw(batch);

            for(Behavior behaviour: this.behaviors )
            {
                behaviour.redraw(batch);
            }

        }
    }

    public Units unitInstanceVariables = new Units();
    public Solids solidInstanceVariables = new Solids();



    public void SetSpriteProperties(){

    }

    public void SetFrame(int frame){

    }

    public void UpdateBehaviours(){
        for(Behavior behaviour: this.behaviors )
        {
            behaviour.update(this.sprite);
        }
    }
}
