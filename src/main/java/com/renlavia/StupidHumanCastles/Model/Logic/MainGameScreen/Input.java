/*
 * Turns keyboard keys and touches on the UI stage buttons into block moves, pause, sound and menu
 * actions on the main game screen. Key and touch callbacks make one immediate move and record the
 * held side in lastKeyPressed and sidewaysKeyWasPressed. ReadInputActions adds the raw frame delta
 * on each call, and once a side input has been held for more than 0.3 s it sets the shared
 * ContinualDownKeyAllowed flag. After that, each call repeats a move. Releases clear this state.
 * touchUp also runs the menu buttons, which it finds by substrings of actor names, and closes the
 * unit info panel.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.renlavia.StupidHumanCastles.Model.Entities.ScoreSkulls.LargeSkull;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Model.Helpers.SceneHelpers;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

/**
 * Handles keyboard keys and stage buttons. lastKeyPressed is Keys.LEFT after a left press,
 * Keys.RIGHT after a right press, and 0 when no side input is held. Held input repeats through ReadInputActions only
 * while ContinualDownKeyAllowed is set.
 */
public class Input implements InputProcessor{
	
	/**
	 * Seconds a side input has been held, summed in ReadInputActions; reset to 0 on release or
	 * when switching sides.
	 */
	float sideMoveKeyHeld = 0;
	/**
	 * Set by a left or right press from a key or a button and cleared on release; the hold timer
	 * runs only while it is set.
	 */
	boolean sidewaysKeyWasPressed = false;
	MainGameScreen mainGameScreen;
	int lastKeyPressed = 0;
	/**
	 * Reused buffer for converting screen coordinates to stage coordinates, so no Vector2 is
	 * created per touch or per frame.
	 */
	private final Vector2 stageCoords;
	EndLevel evntEndLevel;
	
	public Input(MainGameScreen mainGameScreen) {
		this.mainGameScreen = mainGameScreen;
		stageCoords = new Vector2();
		evntEndLevel = new EndLevel();
	}
	
	/**
	 * Handles held input on each call. Example: with the left key held and 0.016 s frames, the sum
	 * passes 0.3 after about 19 calls, and from then on each call moves the blocks left.
	 */
	public void ReadInputActions() {
		
        if (Gdx.input.isTouched()) { // constantly loop to see if a button is pressed
                                                                
        	MainGameScreen.stageUI.screenToStageCoordinates(stageCoords.set(Gdx.input.getX(), Gdx.input.getY())); // transforms cordinates of stage to fit the screen
                Actor actor = MainGameScreen.stageUI.hit(stageCoords.x, stageCoords.y, false); // gets what actor is touched
                if ((actor != null) && (actor.getName() != null)){
                	// A held Down button moves the blocks down on every call once
                	// ContinualDownKeyAllowed is set, which a first Down touch in touchDown does.
                	if (!StupidHumanCastles.Paused && !StupidHumanCastles.FastTrackingUnits) {
	                	if (actor.getName().contains("Down")) {
	                		if (StupidHumanCastles.ContinualDownKeyAllowed){
	                			mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Down);
	                		}
	                	}
                	}
                }
        } else {
        		// When nothing is touched, the release flag is set again, which lets touchDown
        		// accept a Rotate or a first Down touch.
        		StupidHumanCastles.InputButtonReleased = true;
        }
        
        if (sidewaysKeyWasPressed) {
        	sideMoveKeyHeld += Gdx.graphics.getRawDeltaTime();
        	// After 0.3 s of holding, sideways input starts to repeat; the same flag also lets the
        	// Down key and button repeat.
        	if (sideMoveKeyHeld > .3) {
        		StupidHumanCastles.ContinualDownKeyAllowed = true;
        	}
        }
        

        
		// Each key repeat needs the key still pressed. Left and right also need lastKeyPressed to
		// match, so only the side pressed most recently repeats.
		if (Gdx.input.isKeyPressed(Keys.DOWN) && StupidHumanCastles.ContinualDownKeyAllowed && !StupidHumanCastles.FastTrackingUnits) {
			mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Down);
		}
		
		if (Gdx.input.isKeyPressed(Keys.LEFT) && lastKeyPressed == Keys.LEFT && StupidHumanCastles.ContinualDownKeyAllowed && !StupidHumanCastles.FastTrackingUnits) {
			mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Left);
		}
		
		if (Gdx.input.isKeyPressed(Keys.RIGHT) && lastKeyPressed == Keys.RIGHT && StupidHumanCastles.ContinualDownKeyAllowed && !StupidHumanCastles.FastTrackingUnits) {
			mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Right);
		}
    	
    	// lastKeyPressed is set by both keys and buttons, so for either one, each stage actor
    	// whose name contains Left or Right adds one move for the matching side on every call.
    	for (Actor a : MainGameScreen.stageUI.getActors()) {
    		
    		if (lastKeyPressed == Keys.LEFT && a.getName().contains("Left")) {
        		if (StupidHumanCastles.ContinualDownKeyAllowed){
	    			mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Left);
    			}
    		}
    		
    		if (lastKeyPressed == Keys.RIGHT && a.getName().contains("Right")) {
        		if (StupidHumanCastles.ContinualDownKeyAllowed){
	    			mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Right);
    			}
    		}

    	}
	}
	
	/**
	 * Ignored while FastTrackingUnits is set. Left and right make one immediate move here; any
	 * repeats come from ReadInputActions.
	 */
	@Override
	public boolean keyDown(int keycode) {
		
		if (!StupidHumanCastles.FastTrackingUnits)
		{
			if (keycode == Keys.LEFT ) {
				
				sidewaysKeyWasPressed = true;
				
				mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Left);
				
				//Doing this allows a sideways tap to move immideatly after a continual lateral move on the other side
				if (lastKeyPressed == Keys.RIGHT) {
					// Switching sides resets the hold timer and the repeat flag, so the new side
					// gets a single step and its own 0.3 s delay before repeating.
					sideMoveKeyHeld = 0;
					StupidHumanCastles.ContinualDownKeyAllowed = false;
				}
				lastKeyPressed = Keys.LEFT;
			}
			
			if (keycode == Keys.RIGHT ) {
				
				sidewaysKeyWasPressed = true;
				
				mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Right);
				
				//Doing this allows a sideways tap to move immideatly after a continual lateral move on the other side
				if (lastKeyPressed == Keys.LEFT) {
					sideMoveKeyHeld = 0;
					StupidHumanCastles.ContinualDownKeyAllowed = false;
				
					
				}
				lastKeyPressed = Keys.RIGHT;
			}
			
			if (keycode == Keys.UP ) {
				mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Rotate);
			}
			
			// Down makes no move here; it only turns on the repeated downward move in
			// ReadInputActions.
			if (keycode == Keys.DOWN ) {
				StupidHumanCastles.ContinualDownKeyAllowed = true;
			}
			
			// Enter closes an open unit info or keyboard controls panel, the same way a touch
			// release does.
			if (keycode == Keys.ENTER) {
				TouchedWhileUnitInfoOpen();

			}
		}
		
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Releasing either side key clears all sideways hold state, even if the other side key is
		// still pressed.
		if (keycode == Keys.LEFT || keycode == Keys.RIGHT) {
			sideMoveKeyHeld = 0;
			lastKeyPressed = 0;
			sidewaysKeyWasPressed = false;
			StupidHumanCastles.ContinualDownKeyAllowed = false;
		}
		
		// Also stops sideways repeats, but only until the next ReadInputActions call sets the flag
		// again while a side is still held past 0.3 s.
		if (keycode == Keys.DOWN ) {
			StupidHumanCastles.ContinualDownKeyAllowed = false;
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * hit is called with touchable set to true, so only touchable actors respond. The Left and
	 * Right buttons behave like the arrow keys, while Rotate and a first Down are accepted only
	 * when InputButtonReleased shows that the previous touch has ended.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		MainGameScreen.stageUI.screenToStageCoordinates(stageCoords.set(screenX, screenY));
        Actor actor = MainGameScreen.stageUI.hit(stageCoords.x, stageCoords.y, true);
        if ((actor != null) && (actor.getName() != null)){
        	if (!StupidHumanCastles.Paused && !StupidHumanCastles.FastTrackingUnits) {

                if (actor.getName().contains("Left")) {
    				sidewaysKeyWasPressed = true;
    				mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Left);
    				StupidHumanCastles.InputButtonReleased = false;
    				
    				//Doing this allows a sideways tap to move immideatly after a continual lateral move on the other side
    				if (lastKeyPressed == Keys.RIGHT) {
    					sideMoveKeyHeld = 0;
    					StupidHumanCastles.ContinualDownKeyAllowed = false;
    				}
    				
    				lastKeyPressed = Keys.LEFT;
    			}
        		
        		if (actor.getName().contains("Right")) {
        			sidewaysKeyWasPressed = true;
    				mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Right);
    				StupidHumanCastles.InputButtonReleased = false;
    				
    				//Doing this allows a sideways tap to move immideatly after a continual lateral move on the other side
    				if (lastKeyPressed == Keys.LEFT) {
    					sideMoveKeyHeld = 0;
    					StupidHumanCastles.ContinualDownKeyAllowed = false;
    				}
    				
    				lastKeyPressed = Keys.RIGHT;
    			}
        		
        		// Example: a second finger on Rotate while the first is still down finds
        		// InputButtonReleased false and does nothing, since only ReadInputActions sets it
        		// back, and only when no touch remains.
        		if (actor.getName().contains("Rotate") && StupidHumanCastles.InputButtonReleased) {
        			mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Rotate);
        			StupidHumanCastles.InputButtonReleased = false;
        		} else if (actor.getName().contains("Down") && StupidHumanCastles.InputButtonReleased) {
        			StupidHumanCastles.ContinualDownKeyAllowed = true;
        			StupidHumanCastles.InputButtonReleased = false;
        		} else if (actor.getName().contains("Down") && StupidHumanCastles.ContinualDownKeyAllowed) {
        			mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Down);
        		}
        	}
        }
		return false;
	}

	/**
	 * Any touch release cancels all held movement and first closes any open info panel; only then
	 * is the button under the finger handled.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		sideMoveKeyHeld = 0;
		sidewaysKeyWasPressed = false;
		StupidHumanCastles.ContinualDownKeyAllowed = false;
		lastKeyPressed = 0;
		
		TouchedWhileUnitInfoOpen();
		
		MainGameScreen.stageUI.screenToStageCoordinates(stageCoords.set(screenX, screenY));
        Actor actor = MainGameScreen.stageUI.hit(stageCoords.x, stageCoords.y, false);
        // Disabled actors are skipped. levelRestart and levelSelect disable themselves before
        // switching screens, so a second release on them is ignored.
        if ((actor != null) && (actor.getName() != null) && (actor.getTouchable() == Touchable.enabled)) {
        	
        	if (actor.getName().contains("levelResume")) {
        		
        		// Resuming shows the large score skulls again if the win menu is visible, hides
        		// the pause menu, and toggles each actor whose name contains Pause.
        		StupidHumanCastles.Paused = false;
        		
        		for (Actor a : MainGameScreen.stageUI.getActors()) {
        			if (a.getName() == "winMenu" && a.isVisible()) {
        				for (LargeSkull ls : StupidHumanCastles.EntityPickers.PickGenericEntities(LargeSkull.class)) {
        					ls.Visible = true;
        				}
        			}
        		}
        		
        		for (Actor a : MainGameScreen.stageUI.getActors()) {
        			if (a.getName() == "pauseMenu") {
        				a.setVisible(false);
        			}
        		}
        		
        		for (Actor a : MainGameScreen.stageUI.getActors()) {
        			if (a.getName().contains("Pause")) {
        	        	Button pauseButton = (Button) a;
        	        	pauseButton.toggle();
        			}
        		}

        		
        		// Returns early so the later name checks do not run for this actor.
        		return false;
        	}
        	
        	if (actor.getName().contains("levelRestart")) {
        		actor.setTouchable(Touchable.disabled);
        		SceneHelpers.GoToMainGameScreen(mainGameScreen.game);
        		for (Actor a : MainGameScreen.stageUI.getActors()) {
        			if (a.getName() == "winMenu") {
        				a.setVisible(false);
        			}
        		}
        		
        		for (LargeSkull s : StupidHumanCastles.EntityPickers.PickGenericEntities(LargeSkull.class)) {
        			s.Visible = false;
        		}
        		
        		return false;
        	}
        	
        	if (actor.getName().contains("levelSelect")) {
        		actor.setTouchable(Touchable.disabled);
        		SceneHelpers.GoToLevelSelectScreen(mainGameScreen.game);
        	} else
        		if (actor.getName().contains("Sound")) {

        		Button soundButton = (Button) actor;
        		// The sound choice is saved in the Preferences store under SoundIsEnabled and
        		// flushed at once; the in-memory flag follows the button's checked state.
        		Preferences prefs = Gdx.app.getPreferences("Preferences");
        		
        		if (soundButton.isChecked()) {
        			StupidHumanCastles.SoundIsEnabled=true;
        			prefs.putBoolean("SoundIsEnabled", true);
        			prefs.flush();
        		} else {
        			StupidHumanCastles.SoundIsEnabled=false;
        			prefs.putBoolean("SoundIsEnabled", false);
        			prefs.flush();
        		}

        	} else
        		if (actor.getName().contains("Pause")) {
        		Button pauseBtn = (Button) actor;
        		// An unchecked Pause button here means pausing: the skulls are hidden, the pause
        		// menu is shown with a click sound, and the unit info and keyboard controls panels
        		// are hidden. A checked button resumes play.
        		if (!pauseBtn.isChecked()) {
        			StupidHumanCastles.Paused = true;

            		for (LargeSkull ls : StupidHumanCastles.EntityPickers.PickGenericEntities(LargeSkull.class)) {
            			ls.Visible = false;
            		}
            		
            		for (Actor a : MainGameScreen.stageUI.getActors()) {
            			if (a.getName() == "pauseMenu") {
            				a.setVisible(true);
            				Assets.PlaySound(Assets.click);
            			}
            		}
            		
            		for (Actor a : MainGameScreen.stageUI.getActors()) {
            			if (a.getName().contains("unitInfo")) {
            				a.setVisible(false);
            			}
            		}
            		for (Actor a : MainGameScreen.stageUI.getActors()) {
            			if (a.getName().contains("table_keyboardControls")) {
            				a.setVisible(false);
            			}
            		}
            	} else {
            		StupidHumanCastles.Paused = false;
            		// Loops over a copy from toArray, because toFront reorders the stage's actor
            		// list during the loop.
            		for (Actor a : MainGameScreen.stageUI.getActors().toArray()) {
            			if (a.getName() == "pauseMenu") {
            				a.setVisible(false);
            			}
            			a.toFront();
            		}
            	}
            } 
        }
		return false;
	}
	
	/**
	 * Hides an open unit info panel, which also resumes play and the main game music, and an open
	 * keyboard controls panel, but only once TicksSinceLayoutStart is above 30, so a touch right
	 * after the layout starts leaves them open.
	 */
	private void TouchedWhileUnitInfoOpen() {
		
		for (Actor a : MainGameScreen.stageUI.getActors()) {
			if (a.getName().contains("unitInfo") && a.isVisible() && StupidHumanCastles.TicksSinceLayoutStart > 30) {
				a.setVisible(false);
				StupidHumanCastles.Paused = false;
				Assets.PlayMusic(Assets.mainGameScreen);
			}
			
			if (a.getName().contains("table_keyboardControls") && a.isVisible() && StupidHumanCastles.TicksSinceLayoutStart > 30) {
				a.setVisible(false);
			}
		}
    		
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
