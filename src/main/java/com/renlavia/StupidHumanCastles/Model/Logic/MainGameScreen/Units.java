/*
 * Runs the unit-side game rules on the main game screen. Attacking blocks move down into the
 * castle wall, deal damage scaled by the line bonus, and leave debris plus shake, poison or fire
 * effects. Undead blocks periodically convert a neighbouring block, fire-demon, explosive and ogre
 * units trigger explosions, and falling blocks below a height line mark columns for shield walls.
 * OnStartup must run first, since most other methods read the sprite pool, screen or shield list
 * it sets up. State is shared through the sprite pool and the global entity array, where entities
 * are added and removed rather than owned here.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Behaviours.Behavior;
import com.renlavia.StupidHumanCastles.Model.Behaviours.Bullet;
import com.renlavia.StupidHumanCastles.Model.Behaviours.Pin;
import com.renlavia.StupidHumanCastles.Model.Behaviours.ScreenText;
import com.renlavia.StupidHumanCastles.Model.Behaviours.Shake;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.CastleDebri;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.FireArcher;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.ArcherStunned;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.CastleBurning;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.CastlePoisoned;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.FireTrail;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.UnitExploding;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.UnitPoisoned;
import com.renlavia.StupidHumanCastles.Model.Entities.ShieldWall;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.LineBonus;
import com.renlavia.StupidHumanCastles.Model.Entities.Units.UnitUndead;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Model.Helpers.MoveHelpers;
import com.renlavia.StupidHumanCastles.Model.Interfaces.IGameLogic;
import com.renlavia.StupidHumanCastles.Model.Tweens.SpriteTween;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

/**
 * Keeps only references handed in at startup, the shield column list and the undead timer; every
 * entity it spawns lives in the global entity array.
 */
public class Units implements IGameLogic{

    /**
     * Used to reach the castle logic and block-movement logic from HitExplosiveUnit and
     * CreateShieldsAtPosition.
     */
    MainGameScreen mainGameScreen;

    /**
     * Shared pool of cached entity lists and single sprites such as the castle wall, pivot point
     * and texts; several methods overwrite cached lists like sprtUnits right before reading them.
     */
    SpritePool spritePool;

    /**
     * Distinct x positions where falling blocks dropped below y 500; filled by
     * CheckIfUnitsPastShieldLine and emptied by CreateShieldsAtPosition.
     */
    public Array<Integer> shieldXPositions;

    @Override
    public void OnStartup(MainGameScreen mainGameScreen, StupidHumanCastles game, SpritePool spritePool) {
        this.spritePool = spritePool;
        this.mainGameScreen = mainGameScreen;

        shieldXPositions = new Array<Integer>();
    }

    /**
     * Moves every attacking block down by BLOCK_ATTACK_SPEED times the raw frame time, and
     * consumes each block that reaches the castle wall. A consumed block applies damage, may
     * poison or burn the castle, throws debris, and is removed along with its unit and move
     * effect.
     */
    public void AttackCastle(){

        //start checking for collisions
        spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
        // Attacking blocks are picked from the list refreshed just above, so both reflect this
        // frame; UndeadEatingUnits later reuses sprtAllBlocks.
        spritePool.sprtAttackingBlocks = StupidHumanCastles.EntityPickers.PickAttackingBlocks(spritePool.sprtAllBlocks);

        // triggerOnce limits the shake, hit sound and explosive effects to the first block
        // reaching the wall in this call; later collisions in the same call still deal damage and
        // make debris.
        boolean triggerOnce = true;
        boolean isShaking = false;

        for (Block block : spritePool.sprtAttackingBlocks) {

            //move the block
            MoveHelpers.MoveAtAngle(StupidHumanCastles.BLOCK_ATTACK_SPEED * Gdx.graphics.getRawDeltaTime(), Enums.MoveAngle.Down.getValue(), block);

            // The unit and move effect pinned to the block are looked up by the block's UID first,
            // and all three are removed at the end of this branch.
            if (BlockOverlappingCastle(block)) {

                spritePool.sprtUnits = StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Units);
                SpriteEntity blockUnit = StupidHumanCastles.EntityPickers.PickUnitByBlockUID(spritePool.sprtUnits, block.UID);
                SpriteEntity moveEffect = StupidHumanCastles.EntityPickers.PickMoveEffectByBlockUID(block.UID);

                // level 9, ogres
                if (StupidHumanCastles.CurrentLevel == 9) {

                    // On level 9, damage only counts when the pivot point allows the ogre combined
                    // attack; otherwise no damage is applied and the pivot point's waiting flag is
                    // cleared instead.
                    if (spritePool.sprtPivotPoint.AllowOgreCombinedAttackDamage) {

                        SetDamageText(ApplyDamage(blockUnit, spritePool.txtDamageInflicted.LineBonus));

                    } else {
                        spritePool.sprtPivotPoint.isWaiting = false;
                    }
                } else {

                    SetDamageText(ApplyDamage(blockUnit, spritePool.txtDamageInflicted.LineBonus));
                }


                //set the castle on fire / poison
                if (block.pinnedUnitType == Enums.UnitTypes.Undead.getValue()) CreateCastlePoisonedStatus();
                if (block.pinnedUnitType == Enums.UnitTypes.FireDemon.getValue()) CreateCastleBurningStatus();

                // shake the castle
                if (triggerOnce) {

                    //check if the castle's already shaking
                    for (Behavior behaviour : spritePool.sprtCastleWall.behaviors) {
                        // The class is compared exactly, so a subclass of Shake would not count as
                        // already shaking.
                        if (behaviour.getClass().equals(Shake.class)) {
                            isShaking = true;
                        }
                    }

                    //if the castle isn't shaking already, then shake it
                    if (!isShaking) {
                        // A shake is only added when none exists, so repeated hits don't stack
                        // shake behaviours; the wall's animation timer restarts with it.
                        Shake shake = new Shake(spritePool.sprtCastleWall, 20, 20, 6, 4);
                        spritePool.sprtCastleWall.behaviors.add(shake);
                        spritePool.sprtCastleWall.AnimationStateTime = 0;
                        spritePool.sprtCastleWall.Shaking = true;
                    }

                    Assets.PlaySound(Assets.unitHitAttack, 0.7f);

                    //explosive unit: show an explosion and stun the archers
                    if (block.pinnedUnitType == Enums.UnitTypes.Explosive.getValue()) {

                        // The explosion appears at the block's x with a random height of 100 to
                        // 150, and does not pause the game.
                        UnitExploding unitExploding = new UnitExploding((int) block.sprite.getX(), MathUtils.random(100, 150));
                        unitExploding.pausesGameUntilScreenCleared = false;
                        StupidHumanCastles.EntitiesArray.add(unitExploding);

                        // Every fire archer is stunned with its timer reset, and every stun
                        // indicator is refilled to its full time and shown.
                        for (FireArcher archer : StupidHumanCastles.EntityPickers.PickGenericEntities(FireArcher.class)) {

                            archer.TimeElapsed = 0;
                            archer.isStunned = true;
                        }

                        for (ArcherStunned stun : StupidHumanCastles.EntityPickers.PickGenericEntities(ArcherStunned.class)) {

                            stun.stunTimeLeft = stun.maxStunTime;
                            stun.Visible = true;

                            // spin the stun indicator a full turn over the stun time
                            Timeline.createSequence()
                                    .push(Tween.set(stun.sprite, SpriteTween.ROTATION).target(0))
                                    .push(Tween.to(stun.sprite, SpriteTween.ROTATION, stun.maxStunTime).target(360))
                                    .start(StupidHumanCastles.TweenManager);

                        }
                    }

                    triggerOnce = false;
                }

                //create pieces of debri
                CreateDebri();

                //delete the blocks
                StupidHumanCastles.EntitiesArray.removeValue(block, true);
                StupidHumanCastles.EntitiesArray.removeValue(blockUnit, true);

                //delete any effects from the blocks
                StupidHumanCastles.EntitiesArray.removeValue(moveEffect, true);
            }
        }
    }

    /**
     * Adds the hit to both the castle health counter and the running damage total, then shows the
     * running total rather than this hit alone. For example, hits of 6 then 9 display 6, then 15.
     * The bonus text shows LineBonus + 1, so a LineBonus of 2 reads "Line Bonus X 3".
     */
    private void SetDamageText(int damageDoneToCastle){

        // Both text entities are expected to carry a ScreenText as their first behaviour; the
        // casts fail otherwise.
        ScreenText damageText = (ScreenText) spritePool.txtDamageInflicted.behaviors.first();
        ScreenText lineText = (ScreenText) spritePool.txtLineBonus.behaviors.get(0);

        spritePool.txtCastleHealth.damageDoneToCastle += damageDoneToCastle;
        spritePool.txtDamageInflicted.TextDamage += damageDoneToCastle;

        damageText.fontContent = Integer.toString(spritePool.txtDamageInflicted.TextDamage);
        lineText.fontContent = "Line Bonus X " + Integer.toString(spritePool.txtDamageInflicted.LineBonus + 1);

        spritePool.txtDamageInflicted.Active = true;
        spritePool.txtDamageInflicted.Visible = true;
        // TimeOnScreen is reset so the text restarts its display time with each hit.
        spritePool.txtDamageInflicted.TimeOnScreen = 0f;

        // The text is placed 50 px left of centre and 350 px below the top, rises to 150 px below
        // the top over 1.5 s, then holds for 1 s.
        Timeline.createSequence()
                .push(Tween.set(spritePool.txtDamageInflicted.sprite, SpriteTween.POSITION_XY).target(Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() - 350))
                .push(Tween.to(spritePool.txtDamageInflicted.sprite, SpriteTween.POSITION_XY, 1.5f).target(Gdx.graphics.getWidth() / 2 - 50, Gdx.graphics.getHeight() - 150))
                .pushPause(1)
                .start(StupidHumanCastles.TweenManager);

        // The bonus text is only made visible for a bonus above zero; it is not hidden here when
        // the bonus is zero.
        if (spritePool.txtDamageInflicted.LineBonus > 0)
            spritePool.txtLineBonus.Visible = true;

    }

    /**
     * The multiplier is LineBonus + 1 clamped to 1..99. A unit dealing 3 with LineBonus 2 does 9,
     * a negative bonus still gives ×1, and a bonus of 150 caps at ×99.
     */
    protected int ApplyDamage(SpriteEntity unit, int lineBonus){

        return CalculateDamage(unit) * MathUtils.clamp(lineBonus +1,1,99);
    }

    /**
     * Reads the damage stored on the unit's instance variables, so the unit passed in must be
     * non-null.
     */
    private int CalculateDamage(SpriteEntity unit){

        return unit.unitInstanceVariables.getDamage();
    }

    /**
     * Castle hits pass no block, so their debris spawns at a random point with x 50–450 and y
     * 125–210.
     */
    private void CreateDebri(){
        CreateDebri(null);
    }

    private void CreateDebri(Block block){

        float originX;
        float originY;

        if (block != null) {
            originX = block.sprite.getX();
            originY = block.sprite.getY();
        } else {
            originX = MathUtils.random(50, 450);
            originY = MathUtils.random(125, 210);
        }

        // Four pieces each get a random frame 1–3, a scale of 0.5–1.1, and a Bullet behaviour
        // aimed between 220 and 320 degrees.
        for (int i = 0; i < 4; i++) {

            int randomNum1 = MathUtils.random(220, 320);
            // MathUtils.random(5) is inclusive (0..5), so the speed below is 0, 200, …, 1000; for
            // example 3 gives 3 * 400 / 2 = 600, and 0 gives speed 0.
            int randomNum2 = MathUtils.random(5);

            CastleDebri debri = new CastleDebri((int)originX, (int)originY);
            debri.SetFrame(MathUtils.random(1, 3));
            debri.sprite.setScale(MathUtils.random(0.5f, 1.1f));
            StupidHumanCastles.EntitiesArray.add(debri);

            Bullet bullet = new Bullet(debri, 400, 1000,true);
            bullet.SetAngleOfMotion(randomNum1); //220-320
            bullet.SetSpeed(randomNum2 * 400 / 2);
            MathUtils.random(15);
            debri.behaviors.add(bullet);

        }
    }

    /**
     * Tests the block's sprite bounds against the castle wall's collision box, passing an offset
     * of 0 in x and 20 in y to the helper.
     */
    private boolean BlockOverlappingCastle(Block block){

        return MoveHelpers.DetectCollisionAtOffset(
                block.sprite.getBoundingRectangle(),
                spritePool.sprtCastleWall.solidInstanceVariables.CollisionBox,
                0,20);
    }

    //undead eating units timer
    protected float timeElapsed;

    /**
     * Runs at most once each time the accumulated frame time passes 5 seconds. The timer restarts
     * at 0, so time beyond 5 s is dropped. It relies on sprtAllBlocks from the last AttackCastle
     * call and converts at most one block per run.
     */
    public void UndeadEatingUnits(){

        timeElapsed += Gdx.graphics.getDeltaTime();

        if (timeElapsed <= 5) return;

        timeElapsed = 0;

        Block blockToConvert = null;

        // The undead list is rebuilt from scratch and holds only non-falling undead blocks.
        spritePool.sprtUndeadUnits.clear();
        for (Block block : spritePool.sprtAllBlocks) {
            if (block.pinnedUnitType == Enums.UnitTypes.Undead.getValue() &&
                    !block.falling) {
                spritePool.sprtUndeadUnits.add(block);
            }
        }

        for (Block undeadUnit : spritePool.sprtUndeadUnits) {

            // Once a target is chosen, later undead units skip their search. Within one undead
            // unit's search the last matching neighbour wins, because the loops don't stop on a
            // match.
            if (blockToConvert == null) {

                for (Block possibleBlocks : spritePool.sprtAllBlocks) {

                    if (possibleBlocks.pinnedUnitType != Enums.UnitTypes.Undead.getValue() &&
                            !possibleBlocks.falling){

                        for (int i = 0; i < 4; i++) {

                            int offsetX = 0;
                            int offsetY = 0;

                            // One probe per side: 40 px in +x, -x, +y and -y.
                            if (i == 0) offsetX = 40;
                            if (i == 1) offsetX = -40;
                            if (i == 2) offsetY = 40;
                            if (i == 3) offsetY = -40;


                            boolean collision = MoveHelpers.DetectCollisionAtOffset(
                                    undeadUnit,
                                    possibleBlocks,
                                    offsetX,
                                    offsetY);

                            if (collision)
                                blockToConvert = possibleBlocks;

                        }
                    }
                }
            }
        }

        if (blockToConvert != null) {

            // The block's current unit is found by UID and replaced with a new undead unit pinned
            // to the same block, so the block keeps its UID but changes type and frame.
            spritePool.sprtUnits = StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Units);
            SpriteEntity blockUnit = StupidHumanCastles.EntityPickers.PickUnitByBlockUID(spritePool.sprtUnits, blockToConvert.UID);

            blockToConvert.SetFrame(Enums.UnitTypes.Undead.getValue());
            blockToConvert.pinnedUnitType = Enums.UnitTypes.Undead.getValue();

            StupidHumanCastles.EntitiesArray.removeValue(blockUnit, true);

            // The new unit is placed 3 px further in x and 5 px further in y than the block's
            // sprite origin.
            UnitUndead unitUndead = new UnitUndead((int)blockToConvert.sprite.getX() +3, (int)blockToConvert.sprite.getY() +5);

            blockToConvert.SetFrame(Enums.UnitTypes.Undead.getValue());
            blockToConvert.pinnedUnitType = Enums.UnitTypes.Undead.getValue();

            StupidHumanCastles.EntitiesArray.add(unitUndead);

            // Setting the block UID lets later UID lookups, such as those in AttackCastle, find
            // this unit.
            unitUndead.unitInstanceVariables.setBlockUID(blockToConvert.UID);

            Pin pin = new Pin(unitUndead, blockToConvert);
            unitUndead.behaviors.add(pin);

            // poison animation

            UnitPoisoned unitPoisoned = new UnitPoisoned((int)blockToConvert.sprite.getX() -5, (int)blockToConvert.sprite.getY());
            // The poison effect sits 5 px left of the block and is sized 70 by 70.
            unitPoisoned.sprite.setSize(70,70);
            StupidHumanCastles.EntitiesArray.add(unitPoisoned);

            Assets.PlaySound(Assets.zombieBite);
        }
    }

    /**
     * Replaces any existing poison particles rather than stacking them, and resets the effect
     * timer. It spawns one particle per unit of MaxEffectTime, which gives 20 particles, so
     * changing MaxEffectTime also changes the particle count.
     */
    public void CreateCastlePoisonedStatus(){

        spritePool.sprtCastleWall.Poisoned = true;
        spritePool.sprtCastleWall.MaxEffectTime = 20;
        spritePool.sprtCastleWall.CurrentEffectTime = 0;

        Array<CastlePoisoned> poisons = StupidHumanCastles.EntityPickers.PickGenericEntities(CastlePoisoned.class);

        StupidHumanCastles.EntitiesArray.removeAll(poisons, false);

        for (int i = 0; i < spritePool.sprtCastleWall.MaxEffectTime; i++) {

            // Particles start at x 20–460 and, after the +100 below, y 50–150, sized 25–50 px.
            int x = MathUtils.random(20, 460);
            int y = MathUtils.random(-50, 50);
            int size = MathUtils.random(25, 50);

            float delay = MathUtils.random(0f, 1.5f);

            CastlePoisoned poison = new CastlePoisoned(x, y + 100);
            poison.sprite.setSize(size, size);
            StupidHumanCastles.EntitiesArray.add(poison);

            // Each particle is hidden, moved 100 px up in y, waits 0–1.5 s, then appears. It then
            // rises a further 100 px over 1.5 s while fading out over 2.5 s, and the cycle repeats
            // 15 times with no gap. Target positions are computed once, when the timeline is
            // built, from the spawn position.
            Timeline.createSequence()
                    .push(Tween.set(poison.sprite, SpriteTween.ALPHA).target(0))
                    .push(Tween.set(poison.sprite, SpriteTween.POSITION_XY).target((int) poison.sprite.getX(), (int) (poison.sprite.getY() + 100)))
                    .pushPause(delay)
                    .push(Tween.set(poison.sprite, SpriteTween.ALPHA).target(1))
                    .beginParallel()
                    .push(Tween.to(poison.sprite, SpriteTween.POSITION_XY, 1.5f).target((int) poison.sprite.getX(), (int) (poison.sprite.getY() + 200)))
                    .push(Tween.to(poison.sprite, SpriteTween.ALPHA, 2.5f).target(0).ease(aurelienribon.tweenengine.equations.Cubic.INOUT))
                    .end()
                    .repeat(15, 0)
                    .start(StupidHumanCastles.TweenManager);
        }
    }

    /**
     * Only acts while the current piece is a fire demon. If any existing trail overlaps the pivot
     * point's bounds, no new trail is made, and the first such trail is raised from size 0 to size
     * 2 with frame 2. Otherwise a trail is dropped half the pivot's height below it, but only
     * while the pivot is below y 700; for example, a pivot at y 600 with height 80 gives a trail
     * at y 560.
     */
    public void CreateFireTrail(){

        if (spritePool.sprtPivotPoint.currentUnitType == Enums.UnitTypes.FireDemon.getValue()) {

            boolean fireTrailIsClear = true;
            Array<FireTrail> fireTrails = StupidHumanCastles.EntityPickers.PickGenericEntities(FireTrail.class);

            for (FireTrail otherFireTrailToTestOverlap : fireTrails) {

                // make sure no other fire trails are near to the pivot point
                if (!spritePool.sprtPivotPoint.sprite.getBoundingRectangle().overlaps(otherFireTrailToTestOverlap.sprite.getBoundingRectangle())) {
                    continue;
                }

                if (otherFireTrailToTestOverlap.FireSize == 0) {
                    otherFireTrailToTestOverlap.FireSize = 2;
                    otherFireTrailToTestOverlap.SetFrame(2);
                }

                fireTrailIsClear = false;
                break;
            }

            if (fireTrailIsClear && spritePool.sprtPivotPoint.sprite.getY() < 700) {

                FireTrail newFireTail = new FireTrail((int) spritePool.sprtPivotPoint.sprite.getX(), (int) (spritePool.sprtPivotPoint.sprite.getY() - spritePool.sprtPivotPoint.sprite.getHeight() / 2f));
                StupidHumanCastles.EntitiesArray.add(newFireTail);
            }
        }
    }

    /**
     * Mirrors the poison status with 10 flames for an effect time of 10; existing flames are
     * removed first, so repeated hits restart rather than stack.
     */
    public void CreateCastleBurningStatus(){

        spritePool.sprtCastleWall.OnFire = true;
        spritePool.sprtCastleWall.MaxEffectTime = 10;
        spritePool.sprtCastleWall.CurrentEffectTime = 0;

        Array<CastleBurning> burnings = StupidHumanCastles.EntityPickers.PickGenericEntities(CastleBurning.class);

        StupidHumanCastles.EntitiesArray.removeAll(burnings, false);

        for (int i = 0; i < spritePool.sprtCastleWall.MaxEffectTime; i++) {

            // Flames start at x 20–460 and, after the +150, y 100–150, scaled 0.8–1.8. Unlike
            // poison, the first position set keeps the spawn point, so each flame rises 200 px
            // from where it spawned.
            int x = MathUtils.random(20, 460);
            int y = MathUtils.random(-50, 0);
            float scale = MathUtils.random(0.8f, 1.8f);

            float delay = MathUtils.random(0f, 1.5f);

            CastleBurning burning = new CastleBurning(x, y + 150);
            burning.sprite.setScale(scale);
            StupidHumanCastles.EntitiesArray.add(burning);

            Timeline.createSequence()
                    .push(Tween.set(burning.sprite, SpriteTween.ALPHA).target(0))
                    .push(Tween.set(burning.sprite, SpriteTween.POSITION_XY).target((int) burning.sprite.getX(), (int) burning.sprite.getY()))
                    .pushPause(delay)
                    .push(Tween.set(burning.sprite, SpriteTween.ALPHA).target(1))
                    .beginParallel()
                    .push(Tween.to(burning.sprite, SpriteTween.POSITION_XY, 1.5f).target((int) burning.sprite.getX(), (int) (burning.sprite.getY() + 200)))
                    .push(Tween.to(burning.sprite, SpriteTween.ALPHA, 2.5f).target(0).ease(aurelienribon.tweenengine.equations.Cubic.INOUT))
                    .end()
                    .repeat(15, 0)
                    .start(StupidHumanCastles.TweenManager);
        }
    }

    /**
     * Works on fire-demon blocks: each non-falling one is passed to the castle logic's
     * connected-block explosion. The counter counts those fire-demon blocks, not the blocks the
     * explosion removes.
     */
    public void HitExplosiveUnit(){

        int numberOfBlocksDestroyed = 0;
        Array<Block> fireDemons = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);

        for (Block fireDemon : fireDemons) {

            if (fireDemon.pinnedUnitType == Enums.UnitTypes.FireDemon.getValue() && !fireDemon.falling) {

                mainGameScreen.castleLogic.ExplodeAllConnectedBlocks(null, fireDemon, mainGameScreen.moveBlocks);

                numberOfBlocksDestroyed++;
            }
        }

        if (numberOfBlocksDestroyed > 0) {

            // Fire-demon blocks in the last created group then get an explosion 30 px up and are
            // removed with their units; this happens only when at least one non-falling fire demon
            // was found.
            for (Block fireDemon : spritePool.sprtLastCreatedGroup) {

                if (fireDemon.pinnedUnitType == Enums.UnitTypes.FireDemon.getValue()) {

                    UnitExploding unitExploding = new UnitExploding((int) fireDemon.sprite.getX(), (int) fireDemon.sprite.getY() + 30);
                    StupidHumanCastles.EntitiesArray.add(unitExploding);

                    spritePool.sprtUnits = StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Units);
                    SpriteEntity blockUnit = StupidHumanCastles.EntityPickers.PickUnitByBlockUID(spritePool.sprtUnits, fireDemon.UID);

                    StupidHumanCastles.EntitiesArray.removeValue(fireDemon, true);
                    StupidHumanCastles.EntitiesArray.removeValue(blockUnit, true);
                }
            }
            // Gaps are checked only after all removals; then the pivot returns to its start
            // position and a new piece is requested.
            mainGameScreen.castleLogic.DetectAnyGapsInLinesAfterExplosions();

            spritePool.sprtPivotPoint.sprite.setX(spritePool.sprtPivotPoint.startingPositionX);
            spritePool.sprtPivotPoint.sprite.setY(spritePool.sprtPivotPoint.startingPositionY);
            spritePool.sprtPivotPoint.createNewPiece = true;
        }
    }

    /**
     * Records the x of each falling block below y 500 only once, so two blocks falling at x 120
     * leave one entry. With identity false, contains compares the boxed positions by equals, which
     * is what makes this de-duplication hold.
     */
    public void CheckIfUnitsPastShieldLine() {

        spritePool.sprtFallingBlocks = StupidHumanCastles.EntityPickers.PickFallingBlocks(StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class));

        for (Block block : spritePool.sprtFallingBlocks) {

            if (block.sprite.getY() < 500) {
                if (!shieldXPositions.contains((int) block.sprite.getX(), false))
                    shieldXPositions.add((int) block.sprite.getX());
            }
        }

    }

    /**
     * Spawns one shield wall at y 500 for each recorded x, then empties the list so the next call
     * does not spawn the same shields again. The stepping check runs afterwards over every block,
     * so it sees the shields just added.
     */
    public void CreateShieldsAtPosition() {

        for (Integer position : shieldXPositions) {

            ShieldWall shield = new ShieldWall(position, 500);
            StupidHumanCastles.EntitiesArray.add(shield);
        }

        shieldXPositions.clear();

        // check for stepping on the shield across several grid positions now that we know which shields are active.

        for (Block block : StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class)) {
            mainGameScreen.moveBlocks.CheckForSteppingOnShield(block);
        }
    }

    /**
     * Each call shrinks every shield by one. At size 1 it switches to frame 1, and at 0 it is
     * removed, so a shield at size 2 lasts two more calls.
     */
    public void FadeShields(){

        for (ShieldWall shieldWall : StupidHumanCastles.EntityPickers.PickGenericEntities(ShieldWall.class)) {

            shieldWall.ShieldSize--;

            if (shieldWall.ShieldSize == 1)
                shieldWall.SetFrame(1);

            if (shieldWall.ShieldSize == 0)
                StupidHumanCastles.EntitiesArray.removeValue(shieldWall, true);
        }
    }

    /**
     * For each falling ogre block, every block colliding at a y offset of -10 is destroyed unless
     * it is attacking or falling. The falling test also stops the ogre, or any other falling
     * block, from being destroyed here.
     */
    public void DetectCollisionFromOgre(MoveBlocks moveBlockLogic) {


        for (Block fallingBlock : StupidHumanCastles.EntityPickers.PickFallingBlocks(StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class))) {

            if (fallingBlock.pinnedUnitType == Enums.UnitTypes.Ogre.getValue()) {

                for (Block block : StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class)) {

                    if (MoveHelpers.DetectCollisionAtOffset(fallingBlock, block, 0, -10)) {

                        if (!block.attacking && !block.falling)
                            DestroyUnitByOgre(moveBlockLogic, block);
                    }
                }
            }
        }
    }

    /**
     * Spawns an explosion 30 px up from the block, removes the block and its UID-matched unit, and
     * throws debris from the block's position. ResetIfNoUnitsLeft only runs for a falling block,
     * which calls from DetectCollisionFromOgre never pass.
     */
    public void DestroyUnitByOgre(MoveBlocks moveBlockLogic, Block block) {

        UnitExploding unitExploding = new UnitExploding((int) block.sprite.getX(), (int) block.sprite.getY() + 30);
        StupidHumanCastles.EntitiesArray.add(unitExploding);

        spritePool.sprtUnits = StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Units);
        SpriteEntity blockUnit = StupidHumanCastles.EntityPickers.PickUnitByBlockUID(spritePool.sprtUnits, block.UID);
        StupidHumanCastles.EntitiesArray.removeValue(block, true);
        StupidHumanCastles.EntitiesArray.removeValue(blockUnit, true);

        //if the destroyed block was falling, reset once no units are left
        if (block.falling) {
            moveBlockLogic.ResetIfNoUnitsLeft();
        }

        CreateDebri(block);
    }

    /**
     * Does the same explosion, removal and debris as DestroyUnitByOgre, but without the
     * falling-block reset.
     */
    public void DestroyOgre(MoveBlocks moveBlockLogic, Block block) {

        UnitExploding unitExploding = new UnitExploding((int) block.sprite.getX(), (int) block.sprite.getY() + 30);
        StupidHumanCastles.EntitiesArray.add(unitExploding);

        spritePool.sprtUnits = StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Units);
        SpriteEntity blockUnit = StupidHumanCastles.EntityPickers.PickUnitByBlockUID(spritePool.sprtUnits, block.UID);
        StupidHumanCastles.EntitiesArray.removeValue(block, true);
        StupidHumanCastles.EntitiesArray.removeValue(blockUnit, true);

        CreateDebri(block);
    }
}
