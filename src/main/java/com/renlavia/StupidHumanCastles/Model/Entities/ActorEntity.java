/*
 * Wraps a scene2d Image cut from a named region of the shared game atlas, placed at the given
 * position and named after that region.
 */
package com.renlavia.StupidHumanCastles.Model.Entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class ActorEntity {
    public Image Image;
    public TextureAtlas Atlas;
    public Button Button;
    public ActorEntity(String texture,int posX,int posY,int gridX,int gridY){
        Create(texture,posX,posY,gridX,gridY);
        // Runs after Create so an override can use Image, but before any subclass field
        // initializers have run.
        SetSpriteProperties();
    }

    private void Create(String spriteRegionName,int posX,int posY,int gridX,int gridY){
        Image = new Image(StupidHumanCastles.Atlas.createSprite(spriteRegionName));
        Image.setPosition(posX,posY);
        Image.setName(spriteRegionName);
    }

  public void SetSpriteProperties(){

  }

    public void SetFrame(int frame){

    }

}
