/*
 * Runs the castle side of the main game screen each frame: castle health text, health bar,
 * regeneration and burn damage, the poison and fire countdown, fire archers and their arrows, and
 * the catapult boulder. Every method reads and changes the SpritePool stored by OnStartup, so
 * OnStartup must run first, and most of them add or remove entities in the shared
 * StupidHumanCastles.EntitiesArray. Arrows flow from CountDownArchersToActivation to MoveFireArrow
 * to DetectFireArrowHitOnUnit, which explodes blocks and then flags gaps for blocks to drop. The
 * boulder flows from CountDownBoulderToActivation to LaunchBoulder to DetectCollisionFromBoulder.
 * Timers add Gdx frame delta time, so each timed method is meant to be called once per frame.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Expo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Behaviours.Bullet;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Boulder;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.CastleDebri;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Catapault;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.FireArcher;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.FireArcherArrow;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.HealthRecharge;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.ArcherStunned;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.CannonSmoke;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.CastleBurning;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.CastlePoisoned;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.UnitExploding;
import com.renlavia.StupidHumanCastles.Model.Entities.LineDetectors.LineDetector;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.WhiteOverlay;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Model.Helpers.MoveHelpers;
import com.renlavia.StupidHumanCastles.Model.Interfaces.IGameLogic;
import com.renlavia.StupidHumanCastles.Model.Tweens.SpriteTween;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Castle implements IGameLogic {
	
	/**
	 * Set in OnStartup; every other method dereferences it.
	 */
	SpritePool spritePool;
	/**
	 * Seconds gathered while the wall is poisoned or on fire; CountdownCastleEffect resets it
	 * after each full second.
	 */
	protected float castlestatusTimeElapsed;	
	/**
	 * Regeneration timer, compared against healthRegenSpeed in RegenCastleHealth.
	 */
	protected float timeElapsed;	
	/**
	 * Timer for the two-second burn tick. Like timeElapsed, it only advances while the castle has
	 * damage.
	 */
	protected float burnTimeElapsed;	
	
	
	@Override
	public void OnStartup(MainGameScreen mainGameScreen, StupidHumanCastles game, SpritePool spritePool) {		
    	this.spritePool = spritePool;
		
	}
	
	public void UpdateCastleHealth()
	{		
		// Shows remaining over maximum; for example max 20 with damage 5 gives "15/20".
		spritePool.txtBehavCastleHealth.fontContent = (spritePool.txtCastleHealth.maxHealth - spritePool.txtCastleHealth.damageDoneToCastle) + "/" + spritePool.txtCastleHealth.maxHealth;

        // The expression reduces to InitialWidth - damage * (InitialWidth / max). The clamp
        // assigns straight to an int, so the per-point step uses integer division. With width 200
        // and max 20 the step is 10, so damage 5 gives 150. With width 100 and max 30 the step
        // truncates to 3. The result is then held between 0 and 999.
        int newHealthWidth = MathUtils.clamp(spritePool.sprtFullBarGraphic.InitialWidth + (spritePool.txtCastleHealth.maxHealth - spritePool.txtCastleHealth.damageDoneToCastle -spritePool.txtCastleHealth.maxHealth) * (spritePool.sprtFullBarGraphic.InitialWidth / spritePool.txtCastleHealth.maxHealth), 0, 999);
		
        spritePool.sprtFullBarGraphic.sprite.setSize(newHealthWidth, spritePool.sprtFullBarGraphic.sprite.getHeight());
	}
	

	public void RegenCastleHealth() {
    	// Both timers freeze at full health and pick up from their old values after the next hit.
    	if (spritePool.txtCastleHealth.damageDoneToCastle > 0)
    	{
    		timeElapsed += Gdx.graphics.getDeltaTime();
    		burnTimeElapsed += Gdx.graphics.getDeltaTime();
    	}
    	
    	// The timer resets even when poison or fire block the heal, so a regen tick spent while
    	// under an effect is lost.
    	if (timeElapsed > spritePool.txtCastleHealth.healthRegenSpeed && spritePool.txtCastleHealth.damageDoneToCastle > 0)
    	{
    	    if (!spritePool.sprtCastleWall.Poisoned && !spritePool.sprtCastleWall.OnFire)
    	    {
    	    	spritePool.txtCastleHealth.damageDoneToCastle--;
    	    	CreateHealthRechargeEffect();
    	    }
			timeElapsed = 0;
    	}
    	
    	// While burning, adds one damage per two seconds but stops at maxHealth-1. With max 20,
    	// damage goes from 18 to 19 and then stops, so fire alone leaves "1/20".
    	if (burnTimeElapsed > 2)
    	{
    		burnTimeElapsed = 0;
    		if (spritePool.sprtCastleWall.OnFire && spritePool.txtCastleHealth.damageDoneToCastle <   spritePool.txtCastleHealth.maxHealth-1)    				
    			spritePool.txtCastleHealth.damageDoneToCastle++;
    	}	
		
	}
	
	/**
	 * Tops the rising heal icons up to 10. With more than 10 it returns early. With exactly 10 the
	 * loop does not run. The loop ends only once the picker counts the icons just added to
	 * EntitiesArray.
	 */
	private void CreateHealthRechargeEffect() 
	{
		
    	if (StupidHumanCastles.EntityPickers.PickGenericEntities(HealthRecharge.class).size > 10)
    		return;
    	
    	int numberOfTimesToRepeat = 0;
    	
    	// On level 2 the timeline repeats once, so each icon plays its rise twice before the
    	// completion callback fires.
    	if (StupidHumanCastles.CurrentLevel == 2)
    		numberOfTimesToRepeat = 1;
				
		while (StupidHumanCastles.EntityPickers.PickGenericEntities(HealthRecharge.class).size < 10)
		{
	        // Icons spawn at x 20 to 420 and, after the +100 offset, y 100 to 150.
	        int randomX = MathUtils.random(20, 420);
	        int randomY = MathUtils.random(0, 50);
	        float scale = MathUtils.random(0.5f, 1f);
	        float delay = MathUtils.random(0, 1f);	
	        final HealthRecharge health = new HealthRecharge(randomX, randomY+100);
	        // Starts invisible. After a random delay of up to one second the timeline shows it,
	        // moves it 200 up over 1.5 s, and fades it to zero over 2.5 s.
	        health.sprite.setColor(1, 1, 1, 0f);
	        health.sprite.setScale(scale);
	        StupidHumanCastles.EntitiesArray.add(health);
			
			 Timeline.createSequence()
	        	.pushPause(delay)
	        	  .push(Tween.set(health.sprite, SpriteTween.ALPHA)
	              .target(1))	        	
	              .beginParallel()
		        	  .push(Tween.to(health.sprite, SpriteTween.POSITION_XY, 1.5f)
		        	  		.target(randomX, (int) (health.sprite.getY() + 200)))
		        	  .push(Tween.to(health.sprite, SpriteTween.ALPHA, 2.5f)
		        			.target(0)
		        			.ease(Cubic.INOUT))
	        	  .end().repeat(numberOfTimesToRepeat, 0f).setCallback(cbRemoveHealthIcon).setCallbackTriggers(TweenCallback.COMPLETE)
	        .start(StupidHumanCastles.TweenManager);
		}			
	}

	
	/**
	 * Shared by every heal timeline. On any completion it removes each HealthRecharge whose alpha
	 * is exactly 0, not only the icon whose tween ended.
	 */
	static TweenCallback cbRemoveHealthIcon = new TweenCallback() {
        @Override public void onEvent(int type, BaseTween<?> source) {
        	for(HealthRecharge health:StupidHumanCastles.EntityPickers.PickGenericEntities(HealthRecharge.class)){
				if (health.sprite.getColor().a == 0)
	            {
	                StupidHumanCastles.EntitiesArray.removeValue(health, false);
	            }
    		}			  
        }
	};
	
	/**
	 * Each full second under poison or fire adds to CurrentEffectTime and removes one effect
	 * entity, poison before fire. The counts are taken before the removal, so the wall is only
	 * restored on a later tick when both lists were already empty. With two poison entities the
	 * effect ends on the third second.
	 */
	public void CountdownCastleEffect()	
	{
    	if (spritePool.sprtCastleWall.Poisoned || spritePool.sprtCastleWall.OnFire)
		{
	        // increment the elapsed time
	        castlestatusTimeElapsed += Gdx.graphics.getDeltaTime();
	
			
			if (castlestatusTimeElapsed > 1)
			{
		        castlestatusTimeElapsed = 0f;
				spritePool.sprtCastleWall.CurrentEffectTime++;
				
	    		Array<CastlePoisoned> poisons = StupidHumanCastles.EntityPickers.PickGenericEntities(CastlePoisoned.class);
	    		Array<CastleBurning> fires = StupidHumanCastles.EntityPickers.PickGenericEntities(CastleBurning.class);
				
	    		if (poisons.size > 0)
	    		{
		    		CastlePoisoned poison = StupidHumanCastles.EntityPickers.PickGenericEntities(CastlePoisoned.class).first();
			    	StupidHumanCastles.EntitiesArray.removeValue(poison,false);
	    		}
	    		else if (fires.size > 0)
	    		{
		    		CastleBurning fire = StupidHumanCastles.EntityPickers.PickGenericEntities(CastleBurning.class).first();
			    	StupidHumanCastles.EntitiesArray.removeValue(fire,false);
	    		}
	    		
	    		if (poisons.size == 0 && fires.size == 0)
	    		{
			    	spritePool.sprtCastleWall.Poisoned = false;
			    	spritePool.sprtCastleWall.OnFire = false;
			    	spritePool.sprtCastleWall.Shaking = false;
			    	spritePool.sprtCastleWall.sprite = spritePool.sprtCastleWall.defaultState;
			    	spritePool.sprtCastleWall.PoisonFrameSet = false;
			    	spritePool.sprtCastleWall.FireFrameSet = false;
	    		}
			}
		}	
	}
	
	/**
	 * Pairs archer i with ArcherStunned i by position in the two picked arrays. A stunned archer
	 * therefore needs a stun effect at the same index.
	 */
	public void CountDownArchersToActivation() {
		
		Array<FireArcher> sprtFireArchers = StupidHumanCastles.EntityPickers.PickGenericEntities(FireArcher.class);
		Array<ArcherStunned> stunnedEffects = StupidHumanCastles.EntityPickers.PickGenericEntities(ArcherStunned.class);	
		
		int i = -1;
		for (FireArcher firearcher : sprtFireArchers)
    	{
			i++;
			boolean effectWasHidden = false;
			if (firearcher.isStunned)
			{
				// Uses raw delta here, while the other timers in this class use the smoothed
				// getDeltaTime.
				stunnedEffects.get(i).stunTimeLeft -= Gdx.graphics.getRawDeltaTime();
				
				if (stunnedEffects.get(i).stunTimeLeft <= 0)
				{
					stunnedEffects.get(i).Visible = false;
					effectWasHidden = true;
				}
				
				// While stunned, the timer of the first archer is pinned at 9 and the second at 0,
				// so they resume their countdowns from those points.
				if (i == 0)
					firearcher.TimeElapsed = 9;
					
				if (i == 1)
					firearcher.TimeElapsed = 0;
			}
			// Cleared after the stun block so the archer starts counting again in the same frame.
			if (effectWasHidden)
				firearcher.isStunned = false;
			
			if (!firearcher.isStunned)
			{
				    		
	    		firearcher.TimeElapsed += Gdx.graphics.getDeltaTime();

				// Shows whole seconds left plus one. ActivationTime 10 and TimeElapsed 3.4 gives
				// (int)6.6 + 1 = "7", and the last second reads "1".
				firearcher.countDownScreenText.fontContent =  String.valueOf((int)(firearcher.ActivationTime - firearcher.TimeElapsed)+1);
					
	    		if (firearcher.TimeElapsed > firearcher.ActivationTime)   
	    		{
	    			firearcher.TimeElapsed = 0f;
	    			FireArcherShootArrow(firearcher);
	    		}
			}
    	}
    }

	/**
	 * Arrows spawn 10 right of archers left of x 200 and 20 right of the others, at the archer's
	 * y.
	 */
	private void FireArcherShootArrow(FireArcher firearcher) {		
		int createAt;		
		if (firearcher.sprite.getX() < 200)
			createAt = (int) (firearcher.sprite.getX() + 10);
		else
			createAt = (int) (firearcher.sprite.getX() + 20);
		
		FireArcherArrow faa = new FireArcherArrow(createAt, (int) (firearcher.sprite.getY()));
		StupidHumanCastles.EntitiesArray.add(faa);			
		Assets.PlaySound(Assets.archerFire);
	}

	/**
	 * Each arrow moves straight up at 550 units per second, scaled by frame time.
	 */
	public void MoveFireArrow() {
		
		Array<FireArcherArrow> fireArrows = StupidHumanCastles.EntityPickers.PickGenericEntities(FireArcherArrow.class);
		

    	for (FireArcherArrow fireArrow : fireArrows)
    	{
			float speed = 550;
			float delta = speed * Gdx.graphics.getDeltaTime();

	        MoveHelpers.MoveAtAngle(delta, Enums.MoveAngle.Up.getValue(), fireArrow);
		}
	}

	/**
	 * Tests every arrow against every block, so one arrow can set off several overlapping blocks
	 * in one frame. Gap detection runs once at the end if anything was hit.
	 */
	public void DetectFireArrowHitOnUnit(MoveBlocks moveBlockLogic) {
		
		boolean arrowHit = false;
		Array<FireArcherArrow> fireArrows = StupidHumanCastles.EntityPickers.PickGenericEntities(FireArcherArrow.class);

    	for (FireArcherArrow fireArrow : fireArrows)
    	{		
            for(Block block:StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class)){
	    		if (fireArrow.sprite.getBoundingRectangle().overlaps(block.sprite.getBoundingRectangle()))
	    		{
	    			if (block.attacking)
	    				continue;
	    			
	    			ChooseExplodeUnitType(fireArrow, block, moveBlockLogic);
	    			
	    			arrowHit = true;          

	    		}
    		}			   			
    	}
		
    	if (arrowHit)
    		DetectAnyGapsInLinesAfterExplosions();    	
	}
	

	/**
	 * A falling block makes every falling block explode; a resting block starts the chain search
	 * through explosive neighbours.
	 */
	private void ChooseExplodeUnitType(FireArcherArrow fireArrow, Block block, MoveBlocks moveBlockLogic) 
	{		
		if (block.falling)
		{
			ExplodeAllFallingBlocks(fireArrow, moveBlockLogic);
		}
		else
		{
			ExplodeAllConnectedBlocks(fireArrow, block, moveBlockLogic);
		}		
	}

	///////////////////////////////////////////
	// expand explosion to nearby exploding units
	///////////////////////////////////////////
	public boolean ExplodeAllConnectedBlocks(FireArcherArrow fireArrow, Block originBlock, MoveBlocks moveBlockLogic)
	{
		Array<Block> allBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
		
        WhiteOverlay leftBlockDetector = new WhiteOverlay(0,0);
        leftBlockDetector.sprite.setSize(10,10);
        leftBlockDetector.sprite.setBounds((int) originBlock.sprite.getX()-20, (int) originBlock.sprite.getY()+20, 2, 2);
        
        WhiteOverlay rightBlockDetector = new WhiteOverlay(0,0);
        rightBlockDetector.sprite.setSize(10,10);
        rightBlockDetector.sprite.setBounds((int) originBlock.sprite.getX()+60, (int) originBlock.sprite.getY()+20, 2, 2);
        
        WhiteOverlay topBlockDetector = new WhiteOverlay(0,0);
        topBlockDetector.sprite.setSize(10,10);
        topBlockDetector.sprite.setBounds((int) originBlock.sprite.getX()+20, (int) originBlock.sprite.getY()+60, 2, 2);
        
        WhiteOverlay bottomBlockDetector = new WhiteOverlay(0,0);
        bottomBlockDetector.sprite.setSize(10,10);
        bottomBlockDetector.sprite.setBounds((int) originBlock.sprite.getX()+20, (int) originBlock.sprite.getY()-20, 2, 2);
          
		boolean explosionHappend = false;
		
		// if no detectors then we are finished
		while (leftBlockDetector != null ||
			rightBlockDetector != null ||
			topBlockDetector != null ||
			bottomBlockDetector != null)
		{
			boolean hitLeft = false;
			boolean hitRight = false;
			boolean hitTop = false;
			boolean hitBottom = false;
	
            for(Block testingBlock:allBlocks){ 
            	if (testingBlock.falling)
	            	continue;
            	
            	if (testingBlock.pinnedUnitType != Enums.UnitTypes.Explosive.getValue())
	            	continue;
            	
    			if (leftBlockDetector != null && leftBlockDetector.sprite.getBoundingRectangle().overlaps(testingBlock.sprite.getBoundingRectangle()))
    			{
    				ExplodeExplodeyUnit(fireArrow, testingBlock, moveBlockLogic);
    				hitLeft = true;
    			}		
	            	
    			if (rightBlockDetector != null && rightBlockDetector.sprite.getBoundingRectangle().overlaps(testingBlock.sprite.getBoundingRectangle()))
    			{
    				ExplodeExplodeyUnit(fireArrow, testingBlock, moveBlockLogic);
    				hitRight = true;
    			}

	            	
    			if (topBlockDetector != null && topBlockDetector.sprite.getBoundingRectangle().overlaps(testingBlock.sprite.getBoundingRectangle()))
    			{
    				ExplodeExplodeyUnit(fireArrow, testingBlock, moveBlockLogic);
    				hitTop = true;
    			}

    			if (bottomBlockDetector != null && bottomBlockDetector.sprite.getBoundingRectangle().overlaps(testingBlock.sprite.getBoundingRectangle()))
    			{
    				ExplodeExplodeyUnit(fireArrow, testingBlock, moveBlockLogic);
    				hitBottom = true;
    			}
            }
    				
            if (hitLeft && leftBlockDetector != null && leftBlockDetector.sprite.getX() > 0)
            {
            	leftBlockDetector.sprite.setX(leftBlockDetector.sprite.getX() - 40);
            }
            else
            {
            	leftBlockDetector = null;
            }

            if (hitRight && rightBlockDetector != null && rightBlockDetector.sprite.getX() < 480)
            {
            	rightBlockDetector.sprite.setX(rightBlockDetector.sprite.getX() + 40);
            }
            else 
            {
            	rightBlockDetector = null;
            }
            
            if (hitTop && topBlockDetector != null && topBlockDetector.sprite.getY() < 900)
            {
            	topBlockDetector.sprite.setY(topBlockDetector.sprite.getY() + 40);
            }
            else
            {
            	topBlockDetector = null;
            }

            if (hitBottom && bottomBlockDetector != null && bottomBlockDetector.sprite.getY() > 0)
            {
            	bottomBlockDetector.sprite.setY(bottomBlockDetector.sprite.getY() - 40);
            }
            else 
            {
            	bottomBlockDetector = null;
            }
                    
            // The origin explodes only on passes where at least one neighbour did.
            if (hitLeft || hitRight || hitTop || hitBottom)
            {
            	ExplodeExplodeyUnit(fireArrow, originBlock, moveBlockLogic);
            	explosionHappend = true;
            }
		}

		
		return explosionHappend ;
	}	
	
	///////////////////////////////////////////////////////////////
	//	detect any gaps in the blocks after exploding some blocks
	///////////////////////////////////////////////////////////////
	public void DetectAnyGapsInLinesAfterExplosions() {
    	
		// Refreshes the shared block list; ExplodeAllFallingBlocks later filters this cached list.
		spritePool.sprtAllBlocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
		
        // Scans 13 horizontal rows 40 px apart, starting at StartLineDetectorY; row 12 sits at
        // StartY + 480.
        LineDetector gapDetector = new LineDetector(60,StupidHumanCastles.StartLineDetectorY);
        
		for (int i = 0; i < 13; i++)
		{
	        gapDetector.sprite.setY(gapDetector.StartY + (i*40));
	        int blocksLeft = 0;

	        for(Block block:spritePool.sprtAllBlocks)
	        {
	        	if (!block.falling)
		    	if (block.sprite.getBoundingRectangle().overlaps(gapDetector.sprite.getBoundingRectangle()))
				{										
	        		blocksLeft++;
				}
	        }
	        
	        // move down all blocks above if there are none in this line (gap detected)
	        if (blocksLeft == 0)
	        {
	        	for(Block block:spritePool.sprtAllBlocks)
	        	{
		    		// The value is assigned, not added, so a resting block above several empty
		    		// rows is still given 40.
		    		if (block.sprite.getY() > gapDetector.sprite.getY())	    			
	    			if (!block.falling)
	    			{
	    	        	block.toMove = 40;
	    	        	Gdx.app.log("toMove:", String.valueOf(block.toMove));
	    	        }
	        	}
	        }
            
		}
		
	}

	/**
	 * Filters sprtAllBlocks as cached at the last gap check rather than picking the blocks again.
	 */
	private void ExplodeAllFallingBlocks(FireArcherArrow fireArrow, MoveBlocks moveBlockLogic) {
    	
		spritePool.sprtFallingBlocks = StupidHumanCastles.EntityPickers.PickFallingBlocks(spritePool.sprtAllBlocks);
    		
    	for(Block fallingBlock:spritePool.sprtFallingBlocks)
    	{  		
    		ExplodeExplodeyUnit(fireArrow, fallingBlock, moveBlockLogic);
    	}
	}
	
	/**
	 * Attacking blocks are left alone. Otherwise an explosion effect is placed 30 above the block,
	 * and the block, the unit matched to it by UID and the arrow, if one is passed, are removed by
	 * identity.
	 */
	private void ExplodeExplodeyUnit(FireArcherArrow fireArrow, Block block, MoveBlocks moveBlockLogic)
    {
    	if (!block.attacking)
    	{	
			UnitExploding unitExploding = new UnitExploding((int) block.sprite.getX(), (int) block.sprite.getY() + 30);
			StupidHumanCastles.EntitiesArray.add(unitExploding);
	    	
		    // find the unit pinned to this block
	    	spritePool.sprtUnits = StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Units);
		    SpriteEntity blockUnit = StupidHumanCastles.EntityPickers.PickUnitByBlockUID(spritePool.sprtUnits, block.UID);
	    	
	    	StupidHumanCastles.EntitiesArray.removeValue(block, true);
	    	StupidHumanCastles.EntitiesArray.removeValue(blockUnit, true);
	    	if (fireArrow != null)
	    		StupidHumanCastles.EntitiesArray.removeValue(fireArrow, true);
	    	
	    	// autoreset game if we just deleted all blocks vs units
    		if (block.falling)
    			moveBlockLogic.ResetIfNoUnitsLeft();
    	}		
    }

	/**
	 * Uses the first Boulder and Catapault. libGDX Array.first throws if either list is empty.
	 * After the first firing the delay becomes 25 seconds for every later cycle.
	 */
	public void CountDownBoulderToActivation() {
		
		
		Boulder boulder = StupidHumanCastles.EntityPickers.PickGenericEntities(Boulder.class).first();
		Catapault catapault = StupidHumanCastles.EntityPickers.PickGenericEntities(Catapault.class).first();			
		
		catapault.TimeElapsed += Gdx.graphics.getDeltaTime();

		catapault.countDownScreenText.fontContent =  String.valueOf((int)(catapault.ActivationTime - catapault.TimeElapsed)+1);
			
		if (catapault.TimeElapsed > catapault.ActivationTime)   
		{
			catapault.TimeElapsed    = 0f;
			catapault.ActivationTime = 25f;
			boulder.Launched = true;
			
			CreateSmokeCloudsFromCanon();
		}
    }

	/**
	 * Ten puffs start at x 160 to 250 in steps of 10 and drift to x 120 to 300 in steps of 20,
	 * rising 100 from a random y of 130 to 150. They appear after 0.4 s and fade over 3 s. The
	 * cannon sound is delayed 0.30 s to match.
	 */
	private void CreateSmokeCloudsFromCanon() {

    	for (int i = 0; i < 10; i++)
    	{    		          
            int y = MathUtils.random(130, 150);
            int size = MathUtils.random(25, 100);
            int x = (i * 10) + 160;
            int xDirection = (i * 20) + 120;
    		
            final CannonSmoke smoke = new CannonSmoke(x,100);
            smoke.sprite.setColor(1,1,1,0f);
            smoke.sprite.setSize(size, size);            
            
            Timeline.createSequence()                
                .push(Tween.set(smoke.sprite, SpriteTween.ALPHA)
                        .target(0))
                .push(Tween.set(smoke.sprite, SpriteTween.POSITION_XY)
                        .target(x, y))
                
            	.pushPause(0.4f)
	                .push(Tween.set(smoke.sprite, SpriteTween.ALPHA)
	                    .target(1))
                		.beginParallel()
			                .push(Tween.to(smoke.sprite, SpriteTween.POSITION_XY, 0.8f)
			                    .target(xDirection, y + 100))  
			                 
			                .push(Tween.to(smoke.sprite, SpriteTween.ALPHA, 3f)
			                        .target(0)
			                        .ease(Expo.OUT))
			            .end()
            	.start(StupidHumanCastles.TweenManager);
            
            StupidHumanCastles.EntitiesArray.add(smoke);
    	} 
    	
    	Assets.PlaySoundWithDelay(Assets.explosionCannon, 0.30f);

		
	}

	/**
	 * Moves the boulder up at 400 units per second once Launched is set; nothing here clears the
	 * flag.
	 */
	public void LaunchBoulder() 
	{
		Boulder boulder = StupidHumanCastles.EntityPickers.PickGenericEntities(Boulder.class).first();
	    if (boulder.Launched)
		    MoveHelpers.MoveAtAngle(400 * Gdx.graphics.getDeltaTime(), Enums.MoveAngle.Up.getValue(), boulder);
	}

	/**
	 * The boulder is not removed on impact, so it can destroy every overlapping block it passes.
	 * Attacking blocks and blocks pinned to flying units are skipped, and each destroyed block
	 * sets the pivot point waiting.
	 */
	public void DetectCollisionFromBoulder(MoveBlocks moveBlockLogic) 
	{	   
        Boulder boulder     = StupidHumanCastles.EntityPickers.PickGenericEntities(Boulder.class).first();
		Array<Block> blocks = StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class);
			    	
	    for(Block block:blocks){
    		if (boulder.sprite.getBoundingRectangle().overlaps(block.sprite.getBoundingRectangle()))
	    	{
    			if (block.attacking)
    				continue;

    			if (block.pinnedUnitType == Enums.UnitTypes.Flying.getValue())
    				continue;
    			    			
    			DestroyUnitByBoulder(moveBlockLogic, block);
    			
    			spritePool.sprtPivotPoint.isWaiting = true;
    		}  
    	}
	}

	/**
	 * Same removal as ExplodeExplodeyUnit, without the attacking check (the caller does it), and
	 * it adds debris.
	 */
	private void DestroyUnitByBoulder(MoveBlocks moveBlockLogic, Block block) 
	{
		UnitExploding unitExploding = new UnitExploding((int) block.sprite.getX(), (int) block.sprite.getY() + 30);
		StupidHumanCastles.EntitiesArray.add(unitExploding);
		
	    // find the unit pinned to this block
    	spritePool.sprtUnits = StupidHumanCastles.EntityPickers.PickGenericEntities(SpriteEntity.class, Enums.Family.Units);
	    SpriteEntity blockUnit = StupidHumanCastles.EntityPickers.PickUnitByBlockUID(spritePool.sprtUnits, block.UID);
    	
    	StupidHumanCastles.EntitiesArray.removeValue(block, true);
    	StupidHumanCastles.EntitiesArray.removeValue(blockUnit, true);
    	
    	
    	// autoreset game if we just deleted all blocks vs units
		if (block.falling)
			moveBlockLogic.ResetIfNoUnitsLeft();
		    	
		CreateDebri(block);		

	}

	/**
	 * Spawns three debris pieces at the block, each sent at a random angle of 220 to 320.
	 */
	private void CreateDebri(Block block) 
	{
		for (int i = 0; i < 3; i++)
		{
			int randomNum1 = MathUtils.random(220, 320);
			int randomNum2 = MathUtils.random(5);
			final CastleDebri debri = new CastleDebri((int) block.sprite.getX(), (int) block.sprite.getY());			
			StupidHumanCastles.EntitiesArray.add(debri);
			
	 		Bullet bullet = new Bullet(debri, 400, 1000, true);
				
			bullet.SetAngleOfMotion(randomNum1);
			// randomNum2 is 0 to 5, so speed is 0, 200, 400, 600, 800 or 1000; a zero roll gives a
			// piece with no initial speed.
			bullet.SetSpeed(randomNum2 * 400/2);
	
			randomNum2 = MathUtils.random(15);
			// Grows each piece by the same random 0 to 15 in width and height.
			debri.sprite.setSize(debri.sprite.getWidth() + randomNum2, debri.sprite.getHeight() + randomNum2);
		
			debri.behaviors.add(bullet);
		}
	}

}
