/*
 * Turns touch gestures into block moves by forwarding them to mainGameScreen.moveBlocks. A tap in
 * the middle of the screen rotates, a fast downward fling marks the falling blocks to drop, and
 * horizontal panning steps the blocks left or right. Pan distance builds up across pan calls in
 * amountPannedX and amountPannedY, and firstMove lets the first step of a drag fire after a
 * shorter distance. panStop resets all three so each drag starts fresh, and every gesture is
 * ignored while the game is paused.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Gestures implements GestureDetector.GestureListener {
	
	/**
	 * True until the first sideways step of a drag fires; while it is true, just over 20 px of pan
	 * is enough for a step instead of 40.
	 */
	boolean firstMove = true;
	private MainGameScreen mainGameScreen;
	
	/**
	 * Pan distance in screen pixels, summed since the last step or the last panStop.
	 */
	float amountPannedX = 0;
	float amountPannedY = 0;
	
	
	public Gestures(MainGameScreen mainGameScreen) {
		this.mainGameScreen = mainGameScreen;
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		
		// Taps on the top 70 px (pause and sound buttons) and the bottom 70 px (arrow buttons)
		// do not rotate. Gesture y counts down from the top of the screen.
		if (y > 70 && Gdx.graphics.getHeight() - y > 70 && !StupidHumanCastles.Paused) 
		{
			mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Rotate);
		}
		
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		//A fast downward, mostly vertical fling makes the falling blocks drop

		if (!StupidHumanCastles.Paused)
		{
			// Example: velocityX 200 and velocityY 800 pass, because 200 is not greater than 800
			// and 800 is above 500; a velocityY of -800, an upward fling, fails.
			if (!(Math.abs(velocityX) > Math.abs(velocityY)) && velocityY > 500)
			{
				// The pool's block lists are refreshed here, so the falling set matches the
				// entities at the moment of the fling.
				mainGameScreen.spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
		        mainGameScreen.spritePool.sprtFallingBlocks = StupidHumanCastles.EntityPickers.PickFallingBlocks(mainGameScreen.spritePool.sprtAllBlocks);
				
				 for (Block f : mainGameScreen.spritePool.sprtFallingBlocks)
				 {
					 // Only blocks that are still falling get the flag, and this class never
					 // clears it.
					 if (f.falling && !f.IsSwipeMovingDown)
					 {
						 f.IsSwipeMovingDown = true;
					 }
				 }
			}
		}
		// Returns true, so the fling counts as handled; every other callback here returns false.
		return true;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		
		if (!StupidHumanCastles.Paused)
		{

			amountPannedX += deltaX;
			amountPannedY += deltaY;

			// Pan events with a zero delta on either axis are skipped, but their deltas have
			// already been added to the running totals above.
			if (deltaX != 0 && deltaY != 0) 
			{
				if (amountPannedY > 150) 
				{
					//ignore mostly vertical movement and reset the amount panned
					amountPannedY = 0;
				} else 
				{
					// atan2 gives the pan direction in radians; converting to degrees and adding
					// 360 before the modulo maps it into 0..359. Example: deltaX 10 and deltaY -2
					// give about -11.3 degrees, which becomes 348 and falls inside the rightward
					// 320..30 band.
					int angleInDegrees = (int) ((Math.atan2(deltaY, deltaX) * 180 / MathUtils.PI + 360) % 360);
					
					// A rightward step needs at least 40 px of summed pan, or just over 20 px on
					// the first step of a drag, and a direction inside the 320..30 band, which
					// wraps through 0.
					if ((amountPannedX >= 40 || (amountPannedX > 20 && firstMove)) && (AngleIsBetween(angleInDegrees, 320, 30))) {

						// The first step zeroes both totals, so the while loop below adds no
						// further steps on this call.
						if (firstMove) {
							mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Right);
							firstMove = false;
							amountPannedX = 0;
							amountPannedY = 0;
						}

						// Each further full 40 px gives one step and keeps the remainder. Example:
						// a total of 95 gives two steps and leaves 15.
						while (amountPannedX > 40) {
							mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Right);
							amountPannedX = amountPannedX - 40;
						}

					}
					// Mirror of the rightward check, using the 150..220 degree band.
					if ((amountPannedX <= -40 || (amountPannedX < -20 && firstMove)) && (AngleIsBetween(angleInDegrees, 150, 220))) {

						if (firstMove) {
							mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Left);
							firstMove = false;
							amountPannedX = 0;
							amountPannedY = 0;
						}

						// This loop also steps when the total is exactly -40, because it uses <=.
						while (amountPannedX <= -40) {
							mainGameScreen.moveBlocks.MoveBlocksInDirection(Enums.MoveDirection.Left);
							//just make sure we keep the correct remainder after moving a block
							amountPannedX = amountPannedX + 40;
						}
					}
				}
			}
		}
		return false;
	}
	
	  /**
	   * Tells whether target lies on the shorter arc between angle1 and angle2, ends included, in
	   * either order. Example: for (10, 320, 30), (30-320) mod 360 is 70, which is below 180, so
	   * the range stays 320..30 and wraps past 0; 10 <= 30 makes it true.
	   */
	  private boolean AngleIsBetween(int target, int angle1, int angle2)
	  {
		  boolean inRange;
		  
	      int rangeA, rangeB;
	 
	      rangeA = angle1;
	      rangeB = angle2;
	 
	      //order the angles so the range runs less than half a turn from rangeA to rangeB
	      if ((((rangeB - rangeA) % 360) + 360) % 360 >= 180)
	      {
	         rangeA = angle2;
	         rangeB = angle1;
	      }
	 
	      if (rangeA <= rangeB) {
	    	  
	         inRange = target >= rangeA && target <= rangeB;
	         
	      } else {  
	    	  
	         //range wraps around 0 degrees
	         inRange = target >= rangeA || target <= rangeB;
	      }
	      
	      return inRange;
	  }
		
	

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		// Ending a drag clears both totals and brings back the shorter first-step threshold for
		// the next drag.
		amountPannedX = 0;
		amountPannedY = 0;
		firstMove = true;
		return false;
	}
}
