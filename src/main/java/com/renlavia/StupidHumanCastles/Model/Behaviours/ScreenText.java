/*
 * Draws fontContent with a bitmap font at a position copied from a sprite's X and Y, refreshed on
 * each active update, so the text follows that sprite.
 */
package com.renlavia.StupidHumanCastles.Model.Behaviours;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ScreenText extends Behavior {

	public float x;
	public float y;
	
	public CharSequence fontContent;

	public BitmapFont Font;
	
	public ScreenText(String fontFile, String fontImageFile, Sprite CurrentSprite){
		// The font description and its page image are both loaded as internal files, with flip set
		// to false.
		Font = new BitmapFont(Gdx.files.internal(fontFile), Gdx.files.internal(fontImageFile), false);
		SetPosition(CurrentSprite);
	}
	
	@Override
	public void redrawMe(SpriteBatch spriteBatch){
		
		Font.draw(spriteBatch, fontContent, x, y);
		
	}
	
	@Override
	public void updateMe(Sprite CurrentSprite) {
		SetPosition(CurrentSprite);
	}
	
	public void SetPosition(Sprite CurrentSprite){
		
		this.x = CurrentSprite.getX();
		this.y = CurrentSprite.getY();
		
	}
	
}
