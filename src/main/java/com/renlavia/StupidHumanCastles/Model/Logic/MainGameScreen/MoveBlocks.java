/*
 * Moves the player's falling piece and settles it: each frame it drops the falling blocks, on
 * input it shifts, soft-drops or rotates them around a pivot, and afterwards it pushes them out of
 * solids and side walls. It also removes units whose blocks touch fire trails or shield walls, and
 * it finds full rows, sets their units attacking and schedules the blocks above to drop. The
 * methods share the SpritePool lists, which are re-picked from StupidHumanCastles.EntitiesArray at
 * the start of most entry points, and the pivot point sprite, which must move exactly once per
 * group move. OnStartup must run before any other method.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Behaviours.Pin;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.FireTrail;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.UnitBurnt;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.UnitElectrocuted;
import com.renlavia.StupidHumanCastles.Model.Entities.ShieldWall;
import com.renlavia.StupidHumanCastles.Model.Entities.SideWall;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.MoveEffects;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Model.Helpers.MoveHelpers;
import com.renlavia.StupidHumanCastles.Model.Interfaces.IGameLogic;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

/**
 * Game-logic component that owns falling-block movement, collision resolution and line clearing
 * for the main game screen; Fall and MoveTo are per-frame updates, while MoveBlocksInDirection
 * reacts to player input.
 */
public class MoveBlocks implements IGameLogic {

    /**
     * Screen reference set in OnStartup; used for units, lose conditions and the stage UI.
     */
    MainGameScreen mainGameScreen;

    /**
     * Shared sprite lists and the pivot point; every method reads these and most of them overwrite
     * the block lists.
     */
    SpritePool spritePool;

    /**
     * Read only in OnCollision: when it is positive and a move produced no hit, the block-buffer
     * wait flag is cleared and this field is reset to zero.
     */
    public float blockBufferTime = 0;

    /**
     * Stores the collaborators; until this runs both fields are null and every other method would
     * fail on them.
     */
    @Override
    public void OnStartup(MainGameScreen mainGameScreen, StupidHumanCastles game, SpritePool spritePool) {
        // The game parameter is not kept.
        this.spritePool = spritePool;
        this.mainGameScreen = mainGameScreen;
    }

    /**
     * Drops every falling block by raw frame delta times a speed chosen per block, then runs the
     * hazard and ogre checks after each one.
     */
    public void Fall() {
        // Refreshes both block lists so blocks settled or removed since the last frame are
        // excluded.
        spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
        spritePool.sprtFallingBlocks = StupidHumanCastles.EntityPickers.PickFallingBlocks(spritePool.sprtAllBlocks);
        // Guards the pivot point so it moves once per frame, not once per block.
        boolean triggerOnce = true;
        for (Block block : spritePool.sprtFallingBlocks) {
            // Speed priority is ogre (180), fast-track, swipe (800), then the normal speed; e.g. a
            // swiping block at a 0.016 s delta falls 800 × 0.016 = 12.8 units plus
            // Level10SpeedModifier, which is added per frame and not scaled by delta.
            if (block.pinnedUnitType == Enums.UnitTypes.Ogre.getValue())
                MoveHelpers.MoveAtAngle(Gdx.graphics.getRawDeltaTime() * 180 + StupidHumanCastles.Level10SpeedModifier, Enums.MoveAngle.Down.getValue(), block);
            else if (block.IsFastTracking)
                MoveHelpers.MoveAtAngle(Gdx.graphics.getRawDeltaTime() * StupidHumanCastles.BLOCK_FASTTRACK_SPEED + StupidHumanCastles.Level10SpeedModifier, Enums.MoveAngle.Down.getValue(), block);
            else if (block.IsSwipeMovingDown)
                MoveHelpers.MoveAtAngle(Gdx.graphics.getRawDeltaTime() * 800 + StupidHumanCastles.Level10SpeedModifier, Enums.MoveAngle.Down.getValue(), block);
            else
                MoveHelpers.MoveAtAngle(Gdx.graphics.getRawDeltaTime() * StupidHumanCastles.BLOCK_MOVE_SPEED + StupidHumanCastles.Level10SpeedModifier, Enums.MoveAngle.Down.getValue(), block);

            // The pivot uses the same speed rule as the first falling block in the list, so it
            // keeps pace with that block.
            if (triggerOnce) {
                if (block.pinnedUnitType == Enums.UnitTypes.Ogre.getValue())
                    MoveHelpers.MoveAtAngle(Gdx.graphics.getRawDeltaTime() * 180 + StupidHumanCastles.Level10SpeedModifier, Enums.MoveAngle.Down.getValue(), spritePool.sprtPivotPoint);
                else if (block.IsFastTracking)
                    MoveHelpers.MoveAtAngle(Gdx.graphics.getRawDeltaTime() * StupidHumanCastles.BLOCK_FASTTRACK_SPEED + StupidHumanCastles.Level10SpeedModifier, Enums.MoveAngle.Down.getValue(), spritePool.sprtPivotPoint);
                else if (block.IsSwipeMovingDown)
                    MoveHelpers.MoveAtAngle(Gdx.graphics.getRawDeltaTime() * 800 + StupidHumanCastles.Level10SpeedModifier, Enums.MoveAngle.Down.getValue(), spritePool.sprtPivotPoint);
                else
                    MoveHelpers.MoveAtAngle(Gdx.graphics.getRawDeltaTime() * StupidHumanCastles.BLOCK_MOVE_SPEED + StupidHumanCastles.Level10SpeedModifier, Enums.MoveAngle.Down.getValue(), spritePool.sprtPivotPoint);
                triggerOnce = false;
            }

            // Hazards are checked right after each block moves, so a block can be removed before
            // the rest of the group is handled.
            CheckForSteppingOnFire(block);
            CheckForSteppingOnShield(block);
            mainGameScreen.units.DetectCollisionFromOgre(mainGameScreen.moveBlocks);
        }
    }

    /**
     * Applies one player move to the whole falling group, then lets OnCollision undo any overlap
     * the move caused.
     */
    public void MoveBlocksInDirection(Enums.MoveDirection direction) {

        // Refreshes the lists first because MoveBlock and the hazard checks act on the current
        // falling set.
        spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
        spritePool.sprtFallingBlocks = StupidHumanCastles.EntityPickers.PickFallingBlocks(spritePool.sprtAllBlocks);

        boolean triggerOnce = true;
        // Ensures the move sound plays at most once per call; Down moves play no sound.
        boolean soundPlayed = false;

        for (int i = 0; i < spritePool.sprtFallingBlocks.size; i++) {
            if (direction == Enums.MoveDirection.Left) {
                // MoveBlock returns false after the first block, so later blocks move without
                // dragging the pivot again.
                triggerOnce = MoveBlock(triggerOnce, spritePool.sprtFallingBlocks.get(i), Enums.MoveAngle.Left.getValue());

                if (!soundPlayed) {
                    Assets.PlaySound(Assets.moveBlock, .5f);
                    soundPlayed = true;
                }
            }
            if (direction == Enums.MoveDirection.Right) {
                triggerOnce = MoveBlock(triggerOnce, spritePool.sprtFallingBlocks.get(i), Enums.MoveAngle.Right.getValue());

                if (!soundPlayed) {
                    Assets.PlaySound(Assets.moveBlock, .5f);
                    soundPlayed = true;
                }
            }

            if (direction == Enums.MoveDirection.Down)
                triggerOnce = MoveBlock(triggerOnce, spritePool.sprtFallingBlocks.get(i), Enums.MoveAngle.Down.getValue());
            // Rotation is skipped entirely when the pivot is flagged non-rotatable, which
            // ResetIfNoUnitsLeft does once a single block remains.
            if (direction == Enums.MoveDirection.Rotate && spritePool.sprtPivotPoint.isRotatable) {
                RotateBlock(spritePool.sprtFallingBlocks.get(i));

                if (!soundPlayed) {
                    Assets.PlaySound(Assets.moveBlock, .5f);
                    soundPlayed = true;
                }
            }
        }

        // Runs even if no blocks were falling; OnCollision then finds no hit.
        CheckDirectionCollision(direction);
    }

    /**
     * Kills a falling block and its unit when the block overlaps any fire trail, unless the pinned
     * unit is a FireDemon or an Ogre.
     */
    private void CheckForSteppingOnFire(Block block) {
        Array<FireTrail> fireTrails = StupidHumanCastles.EntityPickers.PickGenericEntities(FireTrail.class);
        boolean unitIsOnFire = false;
        for (SpriteEntity fireTrail : fireTrails) {
            // Settled blocks are ignored here because of the falling test.
            if (block.sprite.getBoundingRectangle().overlaps(fireTrail.sprite.getBoundingRectangle())
                    && block.falling
                    && block.pinnedUnitType != Enums.UnitTypes.FireDemon.getValue()
                    && block.pinnedUnitType != Enums.UnitTypes.Ogre.getValue()) {

                // The burnt effect is placed 10 units below the block's position, with coordinates
                // truncated to int.
                UnitBurnt unitBurnt = new UnitBurnt((int) block.sprite.getX(), (int) block.sprite.getY() - 10);

                StupidHumanCastles.EntitiesArray.add(unitBurnt);
                StupidHumanCastles.EntitiesArray.removeValue(block, true);
                spritePool.sprtUnits = StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Units);
                // The unit is found by the block's UID, and the unit list is re-picked first
                // because earlier removals change it.
                SpriteEntity blockUnit = StupidHumanCastles.EntityPickers.PickUnitByBlockUID(spritePool.sprtUnits, block.UID);
                StupidHumanCastles.EntitiesArray.removeValue(blockUnit, true);

                // Each overlapping trail repeats the removal, effect and sound; the reset check
                // runs once afterwards.
                unitIsOnFire = true;

                Assets.PlaySound(Assets.unitOnFire, 0.3f);
            }
        }

        // Repositions or resets the pivot now that the falling group may have shrunk or emptied.
        if (unitIsOnFire)
            ResetIfNoUnitsLeft();
    }


    /**
     * Electrocutes units whose blocks overlap a shield wall; a falling hit kills the whole falling
     * piece, a settled hit kills only this block.
     */
    public void CheckForSteppingOnShield(Block block) {
        Array<ShieldWall> shieldWalls = StupidHumanCastles.EntityPickers.PickGenericEntities(ShieldWall.class);
        boolean fallingUnitHitShield = false;
        boolean stationaryUnitHitShield = false;
        // First pass only classifies the contact so the falling case can take priority over the
        // settled case.
        for (SpriteEntity shieldWall : shieldWalls) {
            if (block.sprite.getBoundingRectangle().overlaps(shieldWall.sprite.getBoundingRectangle())) {
                if (block.falling)
                    fallingUnitHitShield = true;
                else
                    stationaryUnitHitShield = true;
            }
        }

        // Every currently falling block dies, not just the one touching the shield.
        if (fallingUnitHitShield) {
            spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
            // Re-picked because fire checks may already have removed blocks this frame.
            spritePool.sprtFallingBlocks = StupidHumanCastles.EntityPickers.PickFallingBlocks(spritePool.sprtAllBlocks);

            for (Block blockToKill : spritePool.sprtFallingBlocks) {
                UnitElectrocuted unitElectrocuted = new UnitElectrocuted((int) blockToKill.sprite.getX(), (int) blockToKill.sprite.getY() - 10);
                // The electrocution animation is swapped to match the unit type pinned to the
                // dying block.
                unitElectrocuted.ReplaceFramesWithUnitType(blockToKill.pinnedUnitType);
                StupidHumanCastles.EntitiesArray.add(unitElectrocuted);

                spritePool.sprtUnits = StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Units);
                SpriteEntity blockUnit = StupidHumanCastles.EntityPickers.PickUnitByBlockUID(spritePool.sprtUnits, blockToKill.UID);
                StupidHumanCastles.EntitiesArray.removeValue(blockToKill, true);
                StupidHumanCastles.EntitiesArray.removeValue(blockUnit, true);
            }
            Assets.PlaySound(Assets.unitElectrocuted);

            // After killing the whole falling piece this will normally reset the pivot and request
            // a new piece.
            ResetIfNoUnitsLeft();
        } else if (stationaryUnitHitShield) {
            for (SpriteEntity shieldWall : shieldWalls) {
                if (block.sprite.getBoundingRectangle().overlaps(shieldWall.sprite.getBoundingRectangle())) {
                    UnitElectrocuted unitElectrocuted = new UnitElectrocuted((int) block.sprite.getX(), (int) block.sprite.getY() - 10);
                    unitElectrocuted.ReplaceFramesWithUnitType(block.pinnedUnitType);
                    StupidHumanCastles.EntitiesArray.add(unitElectrocuted);

                    StupidHumanCastles.EntitiesArray.removeValue(block, true);
                    spritePool.sprtUnits = StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Units);
                    SpriteEntity blockUnit = StupidHumanCastles.EntityPickers.PickUnitByBlockUID(spritePool.sprtUnits, block.UID);
                    StupidHumanCastles.EntitiesArray.removeValue(blockUnit, true);
                    Assets.PlaySound(Assets.unitElectrocuted);
                }
            }
        }
    }


    /**
     * Recounts falling blocks after removals and fixes the pivot: one left disables rotation, more
     * than one re-anchors the pivot on the first falling block found, none sends it home and
     * requests a new piece.
     */
    public void ResetIfNoUnitsLeft() {
        int numberOfFallingBlocksLeft = 0;
        spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
        Block newBlockToPutPivotPointOn = null;
        // Example: a four-block piece loses one block to fire, so three remain and the pivot jumps
        // to the first survivor in list order.
        for (Block fallingBlock : spritePool.sprtAllBlocks) {
            if (fallingBlock.falling) {
                numberOfFallingBlocksLeft++;
                if (newBlockToPutPivotPointOn == null)
                    newBlockToPutPivotPointOn = fallingBlock;
            }
        }

        // A lone block is not made non-rotatable by the >1 branch, so both checks are needed.
        if (numberOfFallingBlocksLeft == 1) {
            spritePool.sprtPivotPoint.isRotatable = false;
        }

        if (numberOfFallingBlocksLeft > 1) {
            spritePool.sprtPivotPoint.sprite.setX(newBlockToPutPivotPointOn.sprite.getX());
            spritePool.sprtPivotPoint.sprite.setY(newBlockToPutPivotPointOn.sprite.getY());
        }


        // With zero left, createNewPiece tells the pivot owner to spawn the next piece from the
        // starting position.
        if (numberOfFallingBlocksLeft <= 0) {
            spritePool.sprtPivotPoint.sprite.setX(spritePool.sprtPivotPoint.startingPositionX);
            spritePool.sprtPivotPoint.sprite.setY(spritePool.sprtPivotPoint.startingPositionY);
            spritePool.sprtPivotPoint.createNewPiece = true;
        }
    }

    /**
     * Shifts one block a full cell (TETRIMO_WIDTH) along the angle, moves the pivot only while
     * triggerOnce is true, runs hazard checks, and returns false after the pivot moved so the
     * caller's loop passes that on.
     */
    private boolean MoveBlock(boolean triggerOnce, Block blockToMove, int angle) {
        MoveHelpers.MoveAtAngle(StupidHumanCastles.TETRIMO_WIDTH, angle, blockToMove);
        if (triggerOnce) {
            MoveHelpers.MoveAtAngle(StupidHumanCastles.TETRIMO_WIDTH, angle, spritePool.sprtPivotPoint);
            triggerOnce = false;
        }
        CheckForSteppingOnFire(blockToMove);
        CheckForSteppingOnShield(blockToMove);
        mainGameScreen.units.DetectCollisionFromOgre(mainGameScreen.moveBlocks);
        return triggerOnce;
    }

    /**
     * Rotates the block 90 degrees clockwise about the pivot with x' = px + (y − py) and y' = py −
     * (x − px); e.g. pivot (100,100) and block (132,100) give (100,68), right of the pivot to
     * below it. Results are truncated to int.
     */
    private void RotateBlock(Block blockToMove) {
        int x = (int) (blockToMove.sprite.getY() - spritePool.sprtPivotPoint.sprite.getY() + spritePool.sprtPivotPoint.sprite.getX());
        int y = (int) (0 - (blockToMove.sprite.getX() - spritePool.sprtPivotPoint.sprite.getX()) + spritePool.sprtPivotPoint.sprite.getY());

        blockToMove.sprite.setX(x);
        blockToMove.sprite.setY(y);
    }

    /**
     * Exact inverse of RotateBlock: x' = px − (y − py), y' = py + (x − px); e.g. (100,68) about
     * (100,100) returns to (132,100).
     */
    private void ReverseRotateBlock(Block blockToMove) {
        int x = (int) (0 - (blockToMove.sprite.getY() - spritePool.sprtPivotPoint.sprite.getY()) + spritePool.sprtPivotPoint.sprite.getX());
        int y = (int) (blockToMove.sprite.getX() - spritePool.sprtPivotPoint.sprite.getX() + spritePool.sprtPivotPoint.sprite.getY());

        blockToMove.sprite.setX(x);
        blockToMove.sprite.setY(y);
    }

    /**
     * Forwards only the four known directions to OnCollision; any other direction resolves
     * nothing.
     */
    private void CheckDirectionCollision(Enums.MoveDirection direction) {

        if (direction == Enums.MoveDirection.Down)
            OnCollision(Enums.MoveDirection.Down);
        if (direction == Enums.MoveDirection.Left)
            OnCollision(Enums.MoveDirection.Left);
        if (direction == Enums.MoveDirection.Right)
            OnCollision(Enums.MoveDirection.Right);
        if (direction == Enums.MoveDirection.Rotate)
            OnCollision(Enums.MoveDirection.Rotate);
    }


    /**
     * Pushes the falling blocks out of solids and walls after a move in the given direction.
     */
    public void OnCollision(Enums.MoveDirection direction) {
        // Refreshes the lists because DetectSingleHitForBlockGroup reads sprtAllBlocks and the
        // push loops read sprtFallingBlocks.
        spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
        spritePool.sprtFallingBlocks = StupidHumanCastles.EntityPickers.PickFallingBlocks(spritePool.sprtAllBlocks);

        // While true, the next group shift also moves the pivot; each shift helper sets it false
        // after one move.
        boolean triggerPivotPointOnce = true;
        boolean blockIsOverlapping;
        // Nothing below runs unless some falling block overlaps a solid; walls alone do not
        // trigger resolution.
        boolean hit = DetectSingleHitForBlockGroup();
        boolean blockWasOverlappingCastle = false;

        if (hit) {

            // The castle check runs only when there is a solid overlap, because it decides the
            // castle buffer time.
            blockIsOverlapping = BlockIsOverlappingSolid();
            if (blockIsOverlapping)
                blockWasOverlappingCastle = BlockIsOverlappingCastle();

            // Set block buffer speed.
            if (StupidHumanCastles.ContinualDownKeyAllowed)
                StupidHumanCastles.blockBufferWaitTime = StupidHumanCastles.ContinusMoveBufferTime;
            else if (blockWasOverlappingCastle)
                StupidHumanCastles.blockBufferWaitTime = StupidHumanCastles.CastleBufferTime;
            else if (mainGameScreen.loseConditions.UnitHitTopBar(MainGameScreen.stageUI))
                StupidHumanCastles.blockBufferWaitTime = StupidHumanCastles.TopLineBufferTime;
            else
                StupidHumanCastles.blockBufferWaitTime = StupidHumanCastles.BlockBufferTime;

            // Left move hit something: pushes the group one cell right until clear, reusing the
            // overlap result computed above; the carried flag means the pivot follows only the
            // first push.
            if (direction == Enums.MoveDirection.Left) {
                while (blockIsOverlapping) {
                    triggerPivotPointOnce = MoveOverlappingBlock(triggerPivotPointOnce, StupidHumanCastles.TETRIMO_WIDTH, 0);
                    blockIsOverlapping = BlockIsOverlappingSolid();
                }
            }

            // Right move: the mirror case, pushing one cell left at a time.
            if (direction == Enums.MoveDirection.Right) {
                blockIsOverlapping = BlockIsOverlappingSolid();
                while (blockIsOverlapping) {
                    triggerPivotPointOnce = MoveOverlappingBlock(triggerPivotPointOnce, -StupidHumanCastles.TETRIMO_WIDTH, 0);
                    blockIsOverlapping = BlockIsOverlappingSolid();
                }
            }

            // Down collision lifts the group one unit at a time instead of a full cell, so it
            // rests flush on the solid.
            if (direction == Enums.MoveDirection.Down) {
                blockIsOverlapping = BlockIsOverlappingSolid();
                int i = 0;
                while (blockIsOverlapping) {

                    // After more than 600 single-unit lifts the group is force-settled as a new
                    // piece and the loop stops.
                    if (i > 600) {
                        ResetBlocksToNewBlock();
                        break; // emergency!
                    }

                    i++;
                    // Reset every pass so the pivot rises with the group on each step.
                    triggerPivotPointOnce = true;
                    // Marks that the piece is now waiting on the block buffer before it locks.
                    StupidHumanCastles.WaitingForBlockBufferTime = true;
                    MoveOverlappingBlock(triggerPivotPointOnce, 0, 1);
                    blockIsOverlapping = BlockIsOverlappingSolid();
                }
            }

            // Check for walls and move block.
            blockIsOverlapping = IsBlockOverlappingWall(Enums.MoveDirection.Left);
            while (blockIsOverlapping) {
                MoveOverlappingBlock(StupidHumanCastles.TETRIMO_WIDTH, 0);
                blockIsOverlapping = IsBlockOverlappingWall(Enums.MoveDirection.Left);
            }

            blockIsOverlapping = IsBlockOverlappingWall(Enums.MoveDirection.Right);
            while (blockIsOverlapping) {
                MoveOverlappingBlock(-StupidHumanCastles.TETRIMO_WIDTH, 0);
                blockIsOverlapping = IsBlockOverlappingWall(Enums.MoveDirection.Right);
            }

            // Special computing for rotation.
            if (direction == Enums.MoveDirection.Rotate) {
                // After a rotation, first tries lifting the group up to 80 units to clear solids.
                blockIsOverlapping = BlockIsOverlappingSolid();
                if (!IsBlockOverlappingWall(Enums.MoveDirection.Left))
                    IsBlockOverlappingWall(Enums.MoveDirection.Right);
                int amountBlocksMoved = 0;

                while (blockIsOverlapping) {
                    triggerPivotPointOnce = true;
                    MoveOverlappingBlock(triggerPivotPointOnce, 0, 1);
                    amountBlocksMoved++;
                    blockIsOverlapping = BlockIsOverlappingSolid();

                    // We have moved the piece too far, reverse operation and kick.
                    if (amountBlocksMoved > 80 && blockIsOverlapping) {
                        MoveOverlappingBlock(true, 0, -amountBlocksMoved);
                        break;
                    } else if (amountBlocksMoved < 81 && !blockIsOverlapping) {
                        blockIsOverlapping = false;
                        break;
                    }
                }

                // Undoes the rotation by turning the group counter-clockwise about the pivot until
                // it no longer overlaps a solid.
                while (blockIsOverlapping) {
                    ReverseRotateBlocks();
                    blockIsOverlapping = BlockIsOverlappingSolid();

                    if (!IsBlockOverlappingWall(Enums.MoveDirection.Left))
                        IsBlockOverlappingWall(Enums.MoveDirection.Right);
                }
            }

            // On level 10 each down collision adds 0.001 to the per-frame fall bonus used in Fall,
            // so falling speeds up over the level.
            if (direction == Enums.MoveDirection.Down && StupidHumanCastles.CurrentLevel == 10)
                StupidHumanCastles.Level10SpeedModifier += 0.001;
        } else {
            // No hit this move, so any pending block-buffer wait is cancelled.
            if (blockBufferTime > 0) {
                StupidHumanCastles.WaitingForBlockBufferTime = false;
                blockBufferTime = 0;
            }
        }
    }

    /**
     * Locks the current falling group in place and starts the next piece; it uses the cached
     * sprtFallingBlocks, so callers should have refreshed that list.
     */
    public void ResetBlocksToNewBlock() {
        for (Block block : spritePool.sprtFallingBlocks)
            block.falling = false;
        // Levels 6 and 10 fire the explosive-unit handling whenever a piece is locked here.
        if (StupidHumanCastles.CurrentLevel == 6 || StupidHumanCastles.CurrentLevel == 10)
            mainGameScreen.units.HitExplosiveUnit();
        StupidHumanCastles.FastTrackingUnits = false;
        spritePool.sprtPivotPoint.sprite.setPosition(spritePool.sprtPivotPoint.startingPositionX, spritePool.sprtPivotPoint.startingPositionY);
        spritePool.sprtPivotPoint.createNewPiece = true;
        // Lines are cleared only after the blocks are marked settled, because ClearLines counts
        // non-falling blocks.
        ClearLines();

        // Re-picked after ClearLines; every block pinned to an ogre is handed to DestroyOgre at
        // this point.
        Array<Block> allBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
        for (Block block : allBlocks) {
            if (block.pinnedUnitType == Enums.UnitTypes.Ogre.getValue()) {
                mainGameScreen.units.DestroyOgre(mainGameScreen.moveBlocks, block);
            }
        }
    }

    private void ReverseRotateBlocks() {
        for (int i = 0; i < spritePool.sprtFallingBlocks.size; i++) {
            ReverseRotateBlock(spritePool.sprtFallingBlocks.get(i));
        }
    }

    /**
     * Offsets every falling block by the given amount and moves the pivot at most once, only if
     * triggerOnce starts true; returns the updated flag for chaining.
     */
    private boolean MoveOverlappingBlock(boolean triggerOnce, int offsetX, int offsetY) {
        for (int i = 0; i < spritePool.sprtFallingBlocks.size; i++) {
            triggerOnce = MoveBlockAndPivotPointInDirection(triggerOnce, spritePool.sprtFallingBlocks.get(i), offsetX, offsetY);
        }
        return triggerOnce;
    }

    /**
     * Overload that never moves the pivot, used for side-wall pushes.
     */
    private boolean MoveOverlappingBlock(int offsetX, int offsetY) {
        return MoveOverlappingBlock(false, offsetX, offsetY);
    }

    /**
     * Is the block overlapping a solid object.
     */
    private boolean BlockIsOverlappingSolid() {
        // True as soon as any falling block overlaps a solid; castles are tested against their
        // CollisionBox, other solids against their sprite bounds, and a solid with the block's own
        // UID is skipped.
        boolean blockIsOverlapping = false;

        for (Block block : spritePool.sprtFallingBlocks) {
            // The solid list is re-picked for every falling block.
            for (SpriteEntity solid : StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Solid)) {

                if (solid.solidInstanceVariables.IsCastle) {
                    if (block.sprite.getBoundingRectangle().overlaps(solid.solidInstanceVariables.CollisionBox)) {
                        if (!block.UID.equals(solid.UID)) {
                            blockIsOverlapping = true;
                            break;
                        }
                    }
                } else {
                    if (block.sprite.getBoundingRectangle().overlaps(solid.sprite.getBoundingRectangle())) {
                        if (!block.UID.equals(solid.UID)) {
                            blockIsOverlapping = true;
                            break;
                        }
                    }
                }


            }
            // The inner break only leaves the solid loop, so this stops the outer loop too.
            if (blockIsOverlapping)
                break;
        }
        return blockIsOverlapping;
    }

    private boolean BlockIsOverlappingCastle() {
        // Same test as BlockIsOverlappingSolid but only castle solids count; the result picks the
        // castle buffer time.
        boolean blockWasOverlappingSolid = false;

        for (Block block : spritePool.sprtFallingBlocks) {
            for (SpriteEntity solid : StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Solid)) {

                if (solid.solidInstanceVariables.IsCastle) {
                    if (block.sprite.getBoundingRectangle().overlaps(solid.solidInstanceVariables.CollisionBox)) {
                        if (!block.UID.equals(solid.UID)) {
                            blockWasOverlappingSolid = true;
                            break;
                        }
                    }
                }
            }
            if (blockWasOverlappingSolid)
                break;
        }

        return blockWasOverlappingSolid;
    }

    /**
     * Applies a raw pixel offset to one block and, on the first call of a group shift, to the
     * pivot, then returns false.
     */
    private boolean MoveBlockAndPivotPointInDirection(boolean triggerOnce, Block block, int offsetX, int offsetY) {
        block.sprite.setX(block.sprite.getX() + offsetX);
        block.sprite.setY(block.sprite.getY() + offsetY);

        if (triggerOnce) {
            spritePool.sprtPivotPoint.sprite.setX(spritePool.sprtPivotPoint.sprite.getX() + offsetX);
            spritePool.sprtPivotPoint.sprite.setY(spritePool.sprtPivotPoint.sprite.getY() + offsetY);
            triggerOnce = false;
        }

        return triggerOnce;
    }

    private boolean IsBlockOverlappingWall(Enums.MoveDirection direction) {
        // Only walls flagged for the requested side count, so a left check ignores right walls;
        // walls come from sprtSideWalls, which is not refreshed here.
        boolean blockIsOverlapping = false;

        for (Block block : spritePool.sprtFallingBlocks) {
            for (SideWall wall : spritePool.sprtSideWalls) {
                if (block.sprite.getBoundingRectangle().overlaps(wall.sprite.getBoundingRectangle())) {
                    if (wall.leftWall && direction == Enums.MoveDirection.Left) {
                        blockIsOverlapping = true;
                        break;
                    }
                    if (wall.rightWall && direction == Enums.MoveDirection.Right) {
                        blockIsOverlapping = true;
                        break;
                    }
                }
            }
            if (blockIsOverlapping)
                break;
        }

        return blockIsOverlapping;
    }

    private boolean DetectSingleHitForBlockGroup() {
        // Same overlap rules as BlockIsOverlappingSolid but iterates sprtAllBlocks filtered by
        // falling, so it depends on sprtAllBlocks being current.
        boolean hit = false;

        for (Block block : spritePool.sprtAllBlocks) {
            if (block.falling) {
                for (SpriteEntity solid : StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Solid)) {
                    if (solid.solidInstanceVariables.IsCastle) {
                        if (block.sprite.getBoundingRectangle().overlaps(solid.solidInstanceVariables.CollisionBox)
                                && !block.UID.equals(solid.UID)) {
                            hit = true;
                        }
                    } else if (block.sprite.getBoundingRectangle().overlaps(solid.sprite.getBoundingRectangle())
                            && !block.UID.equals(solid.UID)) {
                        hit = true;
                    }

                    if (hit)
                        break;
                }
            }
            if (hit)
                break;
        }
        return hit;
    }

    /**
     * Once a full line has been collected, its units attack and the remaining blocks above it will be lowered.
     */
    public void ClearLines() {
        // Refreshed so the settled blocks just locked by ResetBlocksToNewBlock are counted.
        spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
        spritePool.sprtFallingBlocks = StupidHumanCastles.EntityPickers.PickFallingBlocks(spritePool.sprtAllBlocks);

        // Created but never filled here; the per-row list below is what gets attacked.
        Array<Block> attackingBlocks = new Array<Block>();
        // Scans 13 rows, stepping the line detector up one cell per row from its start Y; the
        // detector stays on the last row afterwards.
        for (int i = 0; i < 13; i++) {

            Array<Block> pickedOverlappingBlocks = new Array<Block>();
            spritePool.sprtLineDetector.sprite.setY(spritePool.sprtLineDetector.StartY + i * StupidHumanCastles.TETRIMO_WIDTH);

            int pickCount = 0;
            for (Block block : spritePool.sprtAllBlocks) {
                // Only settled blocks overlapping the detector count towards the row.
                if (!block.falling && block.sprite.getBoundingRectangle().overlaps(spritePool.sprtLineDetector.sprite.getBoundingRectangle())) {
                    pickedOverlappingBlocks.add(block);
                    pickCount++;
                }
            }

            // A row counts as full only with exactly nine settled blocks; more or fewer is
            // ignored.
            if (pickCount == 9) {
                // GetLineBonus recounts at the detector's current row, so it must be called before
                // the detector moves on.
                spritePool.txtDamageInflicted.LineBonus += GetLineBonus();
                SetUnitsToAttack(pickedOverlappingBlocks);
                Array<Block> allBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
                for (Block block : allBlocks) {
                    // Positions are not changed here, only toMove, so with two full rows below it
                    // a block gets two cell widths queued for MoveTo to drain.
                    if (block.sprite.getY() > spritePool.sprtLineDetector.sprite.getY())
                        block.toMove += StupidHumanCastles.TETRIMO_WIDTH;
                }
            }
        }
    }

    /**
     * Gets point bonus for collecting blocks.
     *
     * @return int: 1 if the whole line is made of one stacker unit type, otherwise 0
     */
    private int GetLineBonus() {
        // Counts settled StackerOne and StackerTwo units on the detector's current row and returns
        // 1 only when all nine are one type; e.g. nine StackerOne give 1, five StackerOne and four
        // StackerTwo give 0.
        int numberOfStackerOneUnits = 0;
        int numberOfStackerTwoUnits = 0;

        int lineBonus = 0;

        for (Block block : spritePool.sprtAllBlocks) {
            if (!block.falling && block.sprite.getBoundingRectangle().overlaps(spritePool.sprtLineDetector.sprite.getBoundingRectangle())) {
                if (block.pinnedUnitType == Enums.UnitTypes.StackerOne.getValue())
                    numberOfStackerOneUnits++;
                if (block.pinnedUnitType == Enums.UnitTypes.StackerTwo.getValue())
                    numberOfStackerTwoUnits++;
            }
        }

        if (numberOfStackerOneUnits == 9 || numberOfStackerTwoUnits == 9)
            lineBonus++;

        return lineBonus;
    }

    /**
     * Puts each not-yet-attacking block on a full row into attack mode; ogre blocks instead enable
     * combined ogre damage on the pivot and keep their state.
     */
    private void SetUnitsToAttack(Array<Block> pickedOverlappingBlocks) {
        for (Block block : pickedOverlappingBlocks) {
            if (!block.attacking) {
                if (block.pinnedUnitType == Enums.UnitTypes.Ogre.getValue()) {
                    spritePool.sprtPivotPoint.AllowOgreCombinedAttackDamage = true;
                } else {
                    block.falling = false;
                    block.attacking = true;
                    // Flags the pivot as waiting while units attack.
                    spritePool.sprtPivotPoint.isWaiting = true;

                    // The effect is created 20 units above the block and raised a further 20, then
                    // pinned so it follows the block.
                    MoveEffects moveEffect = new MoveEffects((int) block.sprite.getX(), (int) block.sprite.getY() + 20);
                    moveEffect.sprite.setY(moveEffect.sprite.getY() + 20);
                    moveEffect.BlockUID = block.UID;
                    moveEffect.behaviors.add(new Pin(moveEffect, block));

                    StupidHumanCastles.EntitiesArray.add(moveEffect);

                    // Every unit entity whose block UID matches this block is switched to
                    // attacking as well.
                    for (SpriteEntity i : StupidHumanCastles.EntitiesArray) {
                        if (i.family == Enums.Family.Units && block.UID.equals(i.unitInstanceVariables.getBlockUID())) {
                            i.unitInstanceVariables.setAttacking(true);
                        }
                    }
                }
            }
        }
        // Plays once per call, even when every block was already attacking.
        Assets.PlaySound(Assets.unitDashAttack, 0.5f);
    }

    /**
     * Per-frame drain of the drop distance queued by ClearLines: fast-tracking and attacking
     * blocks are held, others move down 4 units per call.
     */
    public void MoveTo() {
        Array<Block> allBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);

        for (Block block : allBlocks) {
            if (!block.IsFastTracking) {
                if (block.toMove > 0 && !block.attacking) {
                    MoveHelpers.MoveAtAngle(4, Enums.MoveAngle.Down.getValue(), block);
                    block.toMove -= 4;
                }
                // Overshoot correction in the same call: toMove 10 becomes 6, then 2, then −2
                // after a third 4-unit step, and that −2 is passed to MoveAtAngle before toMove is
                // zeroed.
                if (block.toMove < 0 && !block.attacking) {
                    MoveHelpers.MoveAtAngle(block.toMove, Enums.MoveAngle.Down.getValue(), block);
                    block.toMove = 0;
                }
            }
        }
    }
}
