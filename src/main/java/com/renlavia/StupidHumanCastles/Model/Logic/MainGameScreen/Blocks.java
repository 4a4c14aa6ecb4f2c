/*
 * Spawns each new falling piece and the units riding on it, then refreshes the small next-piece
 * preview. IsNewBlockNeeded is polled; once the pivot raises createNewPiece and neither the pivot
 * nor the block-buffer wait holds things up, CreateBlockShape lays four blocks around the pivot
 * sprite and SetUnitType pins units to them. SetUnitType then rolls the next shape, advances the
 * unit roster and rebuilds the preview. All of this is coordinated through fields on
 * spritePool.sprtPivotPoint (nextPiece, nextUnitType, currentUnitType, unitRosterIndex) and the
 * shared StupidHumanCastles.EntitiesArray, so the order of these writes matters.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Behaviours.Pin;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.PreviewBlock;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.FireTrail;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.UnitExplosive;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.UnitFireDemon;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.UnitFlying;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.UnitOgre;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.UnitStackerOne;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.UnitStackerTwo;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.UnitUndead;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Model.Interfaces.IGameLogic;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Blocks implements IGameLogic{

	MainGameScreen mainGameScreen;
	SpritePool spritePool;     
    /**
     * Seconds accumulated while StupidHumanCastles.WaitingForBlockBufferTime is set and a new
     * piece is pending; it returns to 0 each time it passes 5.0 and triggers a reset.
     */
    public   float blockBufferTimeElapsed         = 0;
	
	@Override
	public void OnStartup(MainGameScreen mainGameScreen, StupidHumanCastles game, SpritePool spritePool) {
		
		this.spritePool = spritePool;
		this.mainGameScreen = mainGameScreen;
	}
	
	/**
	 * Must be polled once per frame, because the buffer timer adds Gdx.graphics.getDeltaTime(),
	 * the time since the last frame; polling more often would make the 5 second wait run fast.
	 */
	public void IsNewBlockNeeded() {
        if (spritePool.sprtPivotPoint.createNewPiece == true) {
            
            if (StupidHumanCastles.WaitingForBlockBufferTime) {
            	blockBufferTimeElapsed += Gdx.graphics.getDeltaTime();
            }
            
            // At 60 fps each call adds about 0.0167, so the reset fires after roughly 300 frames.
            // Zeroing the timer lets the next buffered wait start a full 5 seconds again.
            if (StupidHumanCastles.WaitingForBlockBufferTime && blockBufferTimeElapsed > 5.0f) {
            	mainGameScreen.moveBlocks.ResetBlocksToNewBlock();
            	blockBufferTimeElapsed = 0;
            }

            // If the pivot is waiting or the buffer wait is on, createNewPiece stays true and the
            // spawn is simply retried on a later call.
            if (!(spritePool.sprtPivotPoint.isWaiting || StupidHumanCastles.WaitingForBlockBufferTime)) {

                // Set before CreateBlockShape because the square shape turns it back to false
                // there; setting it afterwards would make squares rotatable.
                spritePool.sprtPivotPoint.isRotatable = true;
                CreateBlockShape();
                
                // With every new block, reduce the size of fire trails.
                ReduceFireSize();
                
                mainGameScreen.units.FadeShields(); // fade out shields

                // Clearing createNewPiece after the piece is built is what stops the next poll
                // from spawning a second piece.
                spritePool.sprtPivotPoint.AllowOgreCombinedAttackDamage = false;
                spritePool.sprtPivotPoint.createNewPiece = false;
                
                // Old shields are faded first and new ones created last, after the new blocks and
                // units exist.
                mainGameScreen.units.CreateShieldsAtPosition();
            }
        }
	}
	
	/**
	 * Each new piece lowers every fire trail's FireSize by one: at 0 it switches to frame 1, at -1
	 * it is removed. A trail at 2 goes 1, then 0 (frame 1), then -1 (removed), so it lasts three
	 * more pieces.
	 */
	private void ReduceFireSize() {
		
		Array<FireTrail> fireTrails = StupidHumanCastles.EntityPickers.PickGenericEntities(FireTrail.class);
		
		for (FireTrail fireTrail : fireTrails){
			
			fireTrail.FireSize --;
			
			if (fireTrail.FireSize == 0 ){
				
				fireTrail.SetFrame(1);			
			}
			
			if (fireTrail.FireSize == -1 ){
				StupidHumanCastles.EntitiesArray.removeValue(fireTrail, true);
			}
		}
	}

	/**
     * Creates the blocks and units for the next block shape.
     */
    protected void CreateBlockShape() {

        // Reads the unit type for this piece from the roster at the current index; SetUnitType
        // advances the index afterwards.
        spritePool.sprtPivotPoint.nextUnitType = StupidHumanCastles.UnitRosterArray.get(spritePool.sprtPivotPoint.unitRosterIndex).intValue();
        // Resets the held down and sideways key state so input from the previous piece does not
        // carry into this one.
        StupidHumanCastles.ContinualDownKeyAllowed = false;
        StupidHumanCastles.mainGameScreen.input.sideMoveKeyHeld = 0;
        Array<Block> newCreatedBlocks = new Array<Block>();

        // ogre always uses the square shape
        if (spritePool.sprtPivotPoint.nextUnitType == Enums.UnitTypes.Ogre.getValue()) {
            // Overrides whatever shape was rolled, so an ogre piece is always the 2x2 square.
            spritePool.sprtPivotPoint.nextPiece = 0;
        }

        // Offsets are in pixels from the pivot, one cell being 40. Shape 0 is a 2x2 square and
        // cannot rotate; 1 is four in a row from -40 to 80; 2 and 3 are three in a row with a
        // block above the right or left end; 4 and 5 are the two staggered shapes; 6 has a block
        // above the middle. A nextPiece outside 0 to 6 creates no blocks.
        if (spritePool.sprtPivotPoint.nextPiece == 0) {
            newCreatedBlocks.add(CreateBlockAtPosition(0, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(40, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(40, 40));
            newCreatedBlocks.add(CreateBlockAtPosition(0, 40));
            spritePool.sprtPivotPoint.isRotatable = false;
        }
               
        if (spritePool.sprtPivotPoint.nextPiece == 1) {
            newCreatedBlocks.add(CreateBlockAtPosition(-40, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(0, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(40, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(80, 0));
        }
        if (spritePool.sprtPivotPoint.nextPiece == 2) {
            newCreatedBlocks.add(CreateBlockAtPosition(-40, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(0, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(40, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(40, 40));
        }
        if (spritePool.sprtPivotPoint.nextPiece == 3) {
            newCreatedBlocks.add(CreateBlockAtPosition(-40, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(0, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(40, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(-40, 40));
        }
        if (spritePool.sprtPivotPoint.nextPiece == 4) {
            newCreatedBlocks.add(CreateBlockAtPosition(-40, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(0, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(0, 40));
            newCreatedBlocks.add(CreateBlockAtPosition(40, 40));
        }
        if (spritePool.sprtPivotPoint.nextPiece == 5) {
            newCreatedBlocks.add(CreateBlockAtPosition(40, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(0, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(0, 40));
            newCreatedBlocks.add(CreateBlockAtPosition(-40, 40));
        }
        if (spritePool.sprtPivotPoint.nextPiece == 6) {
            newCreatedBlocks.add(CreateBlockAtPosition(-40, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(40, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(0, 0));
            newCreatedBlocks.add(CreateBlockAtPosition(0, 40));
        }
        
        SetUnitType(newCreatedBlocks);
        
    }
    
    /**
     * Clears sprtLastCreatedGroup first so it holds only this piece's blocks. For each block it
     * spawns a unit of nextUnitType near the block sprite, sets the block's frame and
     * pinnedUnitType, and attaches a Pin behaviour tying the unit to that block. Unit x offsets
     * differ per type: +3 for stackers and undead, 0 for fire demon and explosive, -1 for flying,
     * +10 for the ogre.
     */
    private void SetUnitType(Array<Block> newCreatedBlocks)
    {
    	spritePool.sprtLastCreatedGroup.clear();
        boolean ogreHasBeenCreated = false;

        for (Block block : newCreatedBlocks) {
            spritePool.sprtLastCreatedGroup.add(block);
            
            if (spritePool.sprtPivotPoint.nextUnitType == Enums.UnitTypes.StackerOne.getValue()) {
                UnitStackerOne unitStackerOne = new UnitStackerOne((int) block.sprite.getX() + 3, (int) block.sprite.getY() + 10);
                unitStackerOne.unitInstanceVariables.setBlockUID(block.UID);
                block.SetFrame(Enums.UnitTypes.StackerOne.getValue());
                block.pinnedUnitType = Enums.UnitTypes.StackerOne.getValue();
                StupidHumanCastles.EntitiesArray.add(unitStackerOne);
                unitStackerOne.behaviors.add(new Pin(unitStackerOne, block));
            }
           
            if (spritePool.sprtPivotPoint.nextUnitType == Enums.UnitTypes.StackerTwo.getValue()) {
                UnitStackerTwo unitStackerTwo = new UnitStackerTwo((int) block.sprite.getX() + 3, (int) block.sprite.getY() + 10);
                block.SetFrame(Enums.UnitTypes.StackerTwo.getValue());
                block.pinnedUnitType = Enums.UnitTypes.StackerTwo.getValue();

                StupidHumanCastles.EntitiesArray.add(unitStackerTwo);
                unitStackerTwo.unitInstanceVariables.setBlockUID(block.UID);
                unitStackerTwo.behaviors.add(new Pin(unitStackerTwo, block));

            }
            if (spritePool.sprtPivotPoint.nextUnitType == Enums.UnitTypes.Undead.getValue()) {
                UnitUndead unitUndead = new UnitUndead((int) block.sprite.getX() + 3, (int) block.sprite.getY() + 10);
                block.SetFrame(Enums.UnitTypes.Undead.getValue());
                block.pinnedUnitType = Enums.UnitTypes.Undead.getValue();
                StupidHumanCastles.EntitiesArray.add(unitUndead);
                unitUndead.unitInstanceVariables.setBlockUID(block.UID);
                unitUndead.behaviors.add(new Pin(unitUndead, block));
            }
            if (spritePool.sprtPivotPoint.nextUnitType == Enums.UnitTypes.FireDemon.getValue()) {
                UnitFireDemon unitFireDemon = new UnitFireDemon((int) block.sprite.getX(), (int) block.sprite.getY() + 10);

                block.SetFrame(Enums.UnitTypes.FireDemon.getValue());
                block.pinnedUnitType = Enums.UnitTypes.FireDemon.getValue();
                StupidHumanCastles.EntitiesArray.add(unitFireDemon);
                unitFireDemon.unitInstanceVariables.setBlockUID(block.UID);
                unitFireDemon.behaviors.add(new Pin(unitFireDemon, block));
            }
            if (spritePool.sprtPivotPoint.nextUnitType == Enums.UnitTypes.Explosive.getValue()) {
                UnitExplosive unitExplosive = new UnitExplosive((int) block.sprite.getX(), (int) block.sprite.getY() + 10);

                block.SetFrame(Enums.UnitTypes.Explosive.getValue());
                block.pinnedUnitType = Enums.UnitTypes.Explosive.getValue();
                StupidHumanCastles.EntitiesArray.add(unitExplosive);
                unitExplosive.unitInstanceVariables.setBlockUID(block.UID);
                unitExplosive.behaviors.add(new Pin(unitExplosive, block));
            }
            if (spritePool.sprtPivotPoint.nextUnitType == Enums.UnitTypes.Flying.getValue()) {
                UnitFlying unitFlying = new UnitFlying((int) block.sprite.getX() - 1, (int) block.sprite.getY() + 10);

                block.SetFrame(Enums.UnitTypes.Flying.getValue());
                block.pinnedUnitType = Enums.UnitTypes.Flying.getValue();
                StupidHumanCastles.EntitiesArray.add(unitFlying);
                unitFlying.unitInstanceVariables.setBlockUID(block.UID);
                unitFlying.behaviors.add(new Pin(unitFlying, block));
            }
            if (spritePool.sprtPivotPoint.nextUnitType == Enums.UnitTypes.Ogre.getValue()) {

                // Only one ogre unit is made for the whole square, pinned to the first block in
                // the list, which is the one at the pivot origin (0, 0); all four blocks still get
                // the ogre frame and pinnedUnitType.
                if (!ogreHasBeenCreated) {
                    UnitOgre unitOgre = new UnitOgre((int) block.sprite.getX() + 10, (int) block.sprite.getY() + 9);

                    StupidHumanCastles.EntitiesArray.add(unitOgre);
                    unitOgre.unitInstanceVariables.setBlockUID(block.UID);
                    unitOgre.behaviors.add(new Pin(unitOgre, block));
                    ogreHasBeenCreated = true;
                }
                block.SetFrame(Enums.UnitTypes.Ogre.getValue());
                block.pinnedUnitType = Enums.UnitTypes.Ogre.getValue();
            }
        }

        // currentUnitType must take the just-spawned type before nextUnitType moves on, since
        // SetFireDemonStartPosition checks currentUnitType.
        spritePool.sprtPivotPoint.currentUnitType = spritePool.sprtPivotPoint.nextUnitType;
        // Rolls the next shape and advances the roster before reading the next type, so the
        // preview built below shows the upcoming piece.
        ChooseNextRandomBlockShape(); // choose the next shape
        UpdateUnitRosterIndex();
        spritePool.sprtPivotPoint.nextUnitType = (StupidHumanCastles.UnitRosterArray.get(spritePool.sprtPivotPoint.unitRosterIndex)).intValue();
        
        // On levels 4 and 10, fire demons start shifted randomly to the left or right.
		if (StupidHumanCastles.CurrentLevel == 4 || StupidHumanCastles.CurrentLevel == 10) {
			// Moves the fire demon piece that was just spawned, before it starts falling.
			SetFireDemonStartPosition();
		}
		
        RemoveOldPreviewBlockShape();
        CreatePreviewShapeBlocks();

    }
    
	/**
	 * MathUtils.random(1, 2) returns 1 or 2. On 1 the pivot and the falling blocks shift 120
	 * pixels left (three cells); on 2 they shift 80 right (two cells). The block caches are
	 * refreshed first so the just-created blocks are among those moved, and the pivot moves with
	 * them so rotation stays centred on the piece.
	 */
	private void SetFireDemonStartPosition() {
		
		if (spritePool.sprtPivotPoint.currentUnitType == Enums.UnitTypes.FireDemon.getValue()) {

			int randomPosition = MathUtils.random(1, 2);

			spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
			spritePool.sprtFallingBlocks = StupidHumanCastles.EntityPickers.PickFallingBlocks(spritePool.sprtAllBlocks);

			if (randomPosition == 1) {
				spritePool.sprtPivotPoint.sprite.setX(spritePool.sprtPivotPoint.sprite.getX() - 120);

				for (Block block : spritePool.sprtFallingBlocks) {
					block.sprite.setX(block.sprite.getX() - 120);
				}
			}

			if (randomPosition == 2) {
				spritePool.sprtPivotPoint.sprite.setX(spritePool.sprtPivotPoint.sprite.getX() + 80);

				for (Block block : spritePool.sprtFallingBlocks) {
					block.sprite.setX(block.sprite.getX() + 80);
				}
			}
		}
	}
    
    /**
     * Every existing PreviewBlock is removed before new ones are made; otherwise old previews
     * would pile up, and MovePreviewBlocks, which moves all preview blocks, would shift them
     * again.
     */
    private void RemoveOldPreviewBlockShape() {
    	Array<PreviewBlock> previewBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(PreviewBlock.class);
    	
    	for (PreviewBlock previewBlock : previewBlocks) {
    		StupidHumanCastles.EntitiesArray.removeValue(previewBlock, true);
    	}
    }
    
    /**
     * This creates a preview of the shape for the next set of blocks/unit.
     */
    protected void CreatePreviewShapeBlocks() {

        // ogre always uses the square shape
        if (spritePool.sprtPivotPoint.nextUnitType == Enums.UnitTypes.Ogre.getValue()) {
            // Applies the same ogre override to the upcoming piece so the preview matches the
            // square that CreateBlockShape will build.
            spritePool.sprtPivotPoint.nextPiece = 0;
        }

        // Preview cells are 20 pixels, half the real size, anchored at (65, 750) and then nudged.
        // For the square: x runs 65 to 85 and shifts -25 to 40 to 60; y runs 750 to 770 and shifts
        // -10 to 740 to 760.
        if (spritePool.sprtPivotPoint.nextPiece == 0) {
            CreatePreviewBlockAtPosition(0, 0);
            CreatePreviewBlockAtPosition(20, 0);
            CreatePreviewBlockAtPosition(20, 20);
            CreatePreviewBlockAtPosition(0, 20);
            MovePreviewBlocks(-25, -10 );
        }
        if (spritePool.sprtPivotPoint.nextPiece == 1) {
            CreatePreviewBlockAtPosition(-20, 0);
            CreatePreviewBlockAtPosition(0, 0);
            CreatePreviewBlockAtPosition(20, 0);
            CreatePreviewBlockAtPosition(40, 0);
            MovePreviewBlocks(-25, 0 );
        }
        if (spritePool.sprtPivotPoint.nextPiece == 2) {
            CreatePreviewBlockAtPosition(-20, 0);
            CreatePreviewBlockAtPosition(0, 0);
            CreatePreviewBlockAtPosition(20, 0);
            CreatePreviewBlockAtPosition(20, 20);
            MovePreviewBlocks(-5, -10 );
        }
        if (spritePool.sprtPivotPoint.nextPiece == 3) {
            CreatePreviewBlockAtPosition(-20, 0);
            CreatePreviewBlockAtPosition(0, 0);
            CreatePreviewBlockAtPosition(20, 0);
            CreatePreviewBlockAtPosition(-20, 20);
            MovePreviewBlocks(-5, -10 );
        }
        if (spritePool.sprtPivotPoint.nextPiece == 4) {
            CreatePreviewBlockAtPosition(-20, 0);
            CreatePreviewBlockAtPosition(0, 0);
            CreatePreviewBlockAtPosition(0, 20);
            CreatePreviewBlockAtPosition(20, 20);
            MovePreviewBlocks(-5, -10 );
        }
        if (spritePool.sprtPivotPoint.nextPiece == 5) {
            CreatePreviewBlockAtPosition(20, 0);
            CreatePreviewBlockAtPosition(0, 0);
            CreatePreviewBlockAtPosition(0, 20);
            CreatePreviewBlockAtPosition(-20, 20);
            MovePreviewBlocks(-5, -10 );
        }
        if (spritePool.sprtPivotPoint.nextPiece == 6) {
            CreatePreviewBlockAtPosition(-20, 0);
            CreatePreviewBlockAtPosition(20, 0);
            CreatePreviewBlockAtPosition(0, 0);
            CreatePreviewBlockAtPosition(0, 20);
            MovePreviewBlocks(-5, -10 );
        }
    }

    private void MovePreviewBlocks(int offsetX, int offsetY) {
        // Moves every PreviewBlock entity, which only works because RemoveOldPreviewBlockShape has
        // already cleared the previous preview.
        for (PreviewBlock pb : StupidHumanCastles.EntityPickers.PickGenericEntities(PreviewBlock.class)) {
            pb.sprite.setX(pb.sprite.getX() + offsetX);
            pb.sprite.setY(pb.sprite.getY() + offsetY);
        }
    }

    /**
     * Wraps around the roster: with a size of 3, index 2 becomes 3 and then resets to 0, so the
     * unit order repeats.
     */
    private void UpdateUnitRosterIndex() {
        spritePool.sprtPivotPoint.unitRosterIndex += 1;
        if (spritePool.sprtPivotPoint.unitRosterIndex >= StupidHumanCastles.UnitRosterArray.size) {
            spritePool.sprtPivotPoint.unitRosterIndex = 0;
        }
    }
    
    protected Block CreateBlockAtPosition(int offsetX, int offsetY) {
        // The pivot's float position plus the offset is rounded to whole pixels. The frame set
        // here uses nextUnitType and is set again in SetUnitType.
        Block b = new Block(Math.round(spritePool.sprtPivotPoint.sprite.getX() + offsetX), Math.round(spritePool.sprtPivotPoint.sprite.getY() + offsetY));
        b.SetFrame(spritePool.sprtPivotPoint.nextUnitType);
        StupidHumanCastles.EntitiesArray.add(b);
        return b;
    }
    
    protected PreviewBlock CreatePreviewBlockAtPosition(int offsetX, int offsetY) {
        // The preview sits at a fixed spot, not relative to the pivot. The background colour is
        // set to the upcoming unit type on every call.
        PreviewBlock previewBlock = new PreviewBlock(65 + offsetX, 750 + offsetY);
        previewBlock.SetFrame(spritePool.sprtPivotPoint.nextUnitType);
        
        spritePool.sprtPreviewBlockBackground.SetColor(spritePool.sprtPivotPoint.nextUnitType);
        
        StupidHumanCastles.EntitiesArray.add(previewBlock);
        return previewBlock;
    }
    
 
	public void ChooseNextRandomBlockShape() {

		// Roll 0-7 and clamp to the seven shapes (0-6).
		spritePool.sprtPivotPoint.nextPiece = MathUtils.clamp(MathUtils.random(7), 0, 6);
		
		if (spritePool.sprtPivotPoint.nextPiece == 7) {
			System.out.println("ERROR - random roll was 7");
		}

	}
	
}
