package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.renlavia.StupidHumanCastles.Model.Behaviours.Bullet;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Boulder;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Catapault;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.CountdownTimerBackground;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.FireArcher;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.ArcherStunned;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.Explosions;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.TownPeople;
import com.renlavia.StupidHumanCastles.Model.Entities.HealthBar.HealthBar;
import com.renlavia.StupidHumanCastles.Model.Entities.ScoreSkulls.LargeSkull;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.ArcherCountdownTimers;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.CastleHealth;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.LevelTime;
import com.renlavia.StupidHumanCastles.Model.Helpers.Assets;
import com.renlavia.StupidHumanCastles.Model.Interfaces.IGameLogic;
import com.renlavia.StupidHumanCastles.Model.Tweens.SpriteTween;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class WinEvents implements IGameLogic {

    SpritePool spritePool;
    boolean levelWonCalled = false;
    /**
     * Static because the static skull callback counts landings with it.
     */
    static int skullCount = 0;

    //QUEEN FRAME NUMBERS:
    int queenFrameOne = 4; //Left Facing
    int queenFrameTwo = 5; //Right Facing

    //KING FRAME NUMBERS:
    int kingFrameOne = 8; //Left Facing
    int kingFrameTwo = 9; //Right Facing

    @Override
    public void OnStartup(MainGameScreen mainGameScreen, StupidHumanCastles game, SpritePool spritePool) {
        this.spritePool = spritePool;
        // Reset here so each level's skull sound order starts over.
        skullCount = 0;
    }

    public void CastleDestroyed() {
        // Damage at or above maxHealth counts as destroyed; LevelWon acts on the flag.
        if (spritePool.txtCastleHealth.damageDoneToCastle >= spritePool.txtCastleHealth.maxHealth) {
            StupidHumanCastles.LevelWon = true;
        }
    }

    public void LevelWon() {


        if (StupidHumanCastles.LevelWon && levelWonCalled == false) {
            // Set before any work so that repeated calls after the win replay neither the effects
            // nor the preference write.
            levelWonCalled = true;

            AnimationSmallExplosions();
            FadeoutWhiteExplosionOverlay();

            //Add one to the levels that are complete:
            Preferences prefs = Gdx.app.getPreferences("Preferences");

            // The level after this one opens, capped at 15. Replaying an earlier level keeps the
            // saved progress as it is.
            int newLevelNumber = Math.max(StupidHumanCastles.HighestLevelCompleted, StupidHumanCastles.CurrentLevel + 1);
            newLevelNumber = Math.min(newLevelNumber, 15);
            prefs.putInteger("HighestLevelCompleted", newLevelNumber); //Add one to show the next level as now being accessible

            prefs.flush();

            switch (StupidHumanCastles.CurrentLevel) {
                case 2:
                    break;
                case 10:
                    // Only level 10 sets JustFinishedLastLevel.
                    StupidHumanCastles.JustFinishedLastLevel = true;
                    break;
            }
        }
    }

    /**
     * The three timelines share one clock. The overlay is full at 1.9 s, holds until 2.4 s and is
     * clear by 5.4 s. So the explosion callback at 2.2 s fires while the screen is fully white,
     * and the banner at 5.5 s appears just after the fade ends.
     */
    public void FadeoutWhiteExplosionOverlay() {
        //Hide the HUD entities and then explode the townspeople:
        TweenCallback cbExplosions = new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                for (HealthBar hb : StupidHumanCastles.EntityPickers.PickGenericEntities(HealthBar.class)) {
                    hb.Visible = false;
                }
                for (ArcherStunned stun : StupidHumanCastles.EntityPickers.PickGenericEntities(ArcherStunned.class)) {
                    stun.Visible = false;
                }

                for (ArcherCountdownTimers timers : StupidHumanCastles.EntityPickers.PickGenericEntities(ArcherCountdownTimers.class)) {
                    timers.Visible = false;
                }

                for (CountdownTimerBackground cdt : StupidHumanCastles.EntityPickers.PickGenericEntities(CountdownTimerBackground.class)) {
                    cdt.Visible = false;
                }

                // first() throws on an empty Array, so at least one CastleHealth entity must exist
                // when this fires.
                CastleHealth castleHealth = StupidHumanCastles.EntityPickers.PickGenericEntities(CastleHealth.class).first();
                castleHealth.Visible = false;

                ExplodeTownsPeople();
            }
        };

        //Show Castle Completion Banner:
        TweenCallback cbShowCompletionBanner = new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                ShowCompletionBanner();
            }
        };

        //Fade the White overlay in and back out using Tween engine:
        Timeline.createSequence().pushPause(1.5f)
                .push(Tween.to(spritePool.tldWhiteOverlay.sprite, SpriteTween.ALPHA, 0.4f).target(1.0f).ease(Cubic.INOUT))
                .pushPause(0.5f)
                .push(Tween.to(spritePool.tldWhiteOverlay.sprite, SpriteTween.ALPHA, 3.0f).target(0).ease(Cubic.INOUT)).start(StupidHumanCastles.TweenManager);

        //Delay the Explosions till the screen clears and you can actually see them
        Timeline.createSequence()
                .pushPause(2.2f)
                        //Call method
                .setCallback(cbExplosions).setCallbackTriggers(TweenCallback.END).start(StupidHumanCastles.TweenManager);


        //Call the next method
        Timeline.createSequence()
                .pushPause(5.5f)
                        //Call method
                .setCallback(cbShowCompletionBanner).setCallbackTriggers(TweenCallback.END).start(StupidHumanCastles.TweenManager);

    }


    public void AnimationSmallExplosions() {
        //Stop the music once the level is won:
        StupidHumanCastles.assets.StopAllMusic();

        Assets.PlaySound(Assets.castleExplode, .3f);
        int randomX;
        int randomY;

        for (int i = 0; i < 18; i++) {
            Explosions explosion;

            randomX = MathUtils.random(Gdx.graphics.getWidth());
            randomY = MathUtils.random(130, 240);

            explosion = new Explosions(randomX, randomY);

            // Gives a stagger of 0.00 to 1.50 s in 0.01 s steps, since MathUtils.random(150)
            // includes both ends.
            explosion.DelayAnimationTime = MathUtils.random(150) / 100f;

            StupidHumanCastles.EntitiesArray.add(explosion);
        }

    }

    public void ExplodeTownsPeople() {

        SetBrokenCastle();

        //If your defending from archers then there is no need to animate the falling dying bodies, remove the archers
        //and their countdown timers:
        if (StupidHumanCastles.CurrentLevel == 5) {
            for (FireArcher archers : StupidHumanCastles.EntityPickers.PickGenericEntities(FireArcher.class)) {
                StupidHumanCastles.EntitiesArray.removeValue(archers, false);
            }

            for (CountdownTimerBackground sprite : StupidHumanCastles.EntityPickers.PickGenericEntities(CountdownTimerBackground.class)) {
                StupidHumanCastles.EntitiesArray.removeValue(sprite, false);
            }

        }

        //If your defending from boulders (level 7) then there is no need to animate the falling dying bodies, remove the catapault
        //and its boulders
        if (StupidHumanCastles.CurrentLevel == 7) {
            // Level 7 needs a Catapault entity here, since first() throws on an empty result.
            StupidHumanCastles.EntitiesArray.removeValue(StupidHumanCastles.EntityPickers.PickGenericEntities(Catapault.class).first(), false);

            for (Boulder boulder : StupidHumanCastles.EntityPickers.PickGenericEntities(Boulder.class)) {
                StupidHumanCastles.EntitiesArray.removeValue(boulder, false);
            }
        }

        int randomAngle = 0;
        int randomPower = 0;
        int randomX = 0;
        int randomPeople = 0;
        float randomTime = 0;

        // Indexes 0 to 18 are random townspeople and 19 and 20 are the queen and king. The
        // monarchs launch from screen centre at fixed angles with power 100, giving speed 400
        // against 300 to 550 for the rest.
        for (int i = 0; i < 21; i++) {

            randomAngle = MathUtils.random(265, 275);
            randomPower = MathUtils.random(250);

            //Make it so the entire screen area can get hit, eitherside of the castle:
            randomX = MathUtils.random(Gdx.graphics.getWidth());
            randomPeople = MathUtils.random(1, 11); //1 - 11 which is all the different frames avail

            // we're adding the queen....one of them anyway lol
            if (i == 19) {
                randomPeople = MathUtils.random(queenFrameOne, queenFrameTwo);
                randomX = Gdx.graphics.getWidth() / 2;
                randomAngle = 268;
                randomPower = 100;
            }

            // and we're adding our lil monarch
            if (i == 20) {
                randomPeople = MathUtils.random(kingFrameOne, kingFrameTwo);
                randomAngle = 272;
                randomX = Gdx.graphics.getWidth() / 2;
                randomPower = 100;
            }

            // Frames 4, 5, 8 and 9 belong to the queen and king. For every index except the matching
            // monarch they are rerolled into ranges clear of those frames, so the overrides for 19
            // and 20 must run before these checks.
            if (randomPeople == queenFrameOne && i != 19) {
                randomPeople = MathUtils.random(1, queenFrameOne - 1);
            }

            if (randomPeople == queenFrameTwo && i != 19) {
                randomPeople = MathUtils.random(queenFrameTwo + 1, kingFrameOne - 1);
            }

            if (randomPeople == kingFrameOne && i != 20) {
                randomPeople = MathUtils.random(1, queenFrameOne - 1);
            }

            if (randomPeople == kingFrameTwo && i != 20) {
                randomPeople = MathUtils.random(kingFrameTwo + 1, 11);
            }

            // Launch height is 131 to 149.
            TownPeople townpeople = new TownPeople(randomX, MathUtils.random(-9, 9) + 140);
            if (i == 19 || i == 20) {
                townpeople.drawTop = true; // we wan the lil monarchs feet to be on the edge o' the castle walls
            }

            townpeople.sprite.setScale(.7f);
            townpeople.SetFrame(randomPeople);

            // Resized after SetFrame so the sprite matches the chosen frame's region.
            townpeople.sprite.setSize(townpeople.sprite.getRegionWidth(), townpeople.sprite.getRegionHeight());

            StupidHumanCastles.EntitiesArray.add(townpeople);

            Bullet bullet = new Bullet(townpeople, 1, 200, true);

            bullet.SetAngleOfMotion(randomAngle);
            bullet.SetSpeed(randomPower + 300);

            townpeople.behaviors.add(bullet);
        }

        //Add people that are on the ground falling down the invision of the phone:
        for (int i = 0; i < 20; i++) {
            randomX = MathUtils.random(Gdx.graphics.getWidth());
            randomPeople = MathUtils.random(1, 11); //1 - 11 which is all the different frames avail
            randomTime = MathUtils.random(1f, 8.5f);

            if (randomPeople == queenFrameOne) {
                randomPeople = MathUtils.random(1, queenFrameOne - 1);
            }

            if (randomPeople == queenFrameTwo) {
                randomPeople = MathUtils.random(queenFrameTwo + 1, kingFrameOne - 1);
            }

            if (randomPeople == kingFrameOne) {
                randomPeople = MathUtils.random(1, queenFrameOne - 1);
            }

            if (randomPeople == kingFrameTwo) {
                randomPeople = MathUtils.random(kingFrameTwo + 1, 11);
            }

            TownPeople townpeople = new TownPeople(randomX, 1000);

            townpeople.sprite.setScale(.7f);

            townpeople.SetFrame(randomPeople);

            townpeople.sprite.setSize(townpeople.sprite.getRegionWidth(), townpeople.sprite.getRegionHeight());

            StupidHumanCastles.EntitiesArray.add(townpeople);

            Timeline.createSequence()
                    .push(Tween.set(townpeople.sprite, SpriteTween.POSITION_XY).target(randomX, 1000f))
                    .pushPause(randomTime)
                    .push(Tween.to(townpeople.sprite, SpriteTween.POSITION_XY, 8f).target(randomX, -500)).start(StupidHumanCastles.TweenManager);


        }
    }

    /**
     * Swaps in the destroyed wall and clears shaking, fire and poison so none of them keep running
     * on the broken castle.
     */
    private void SetBrokenCastle() {
        spritePool.sprtCastleWall.sprite = spritePool.sprtCastleWall.destroyedWallSprite;

        //Get rid of any effects that were applied previous:
        spritePool.sprtCastleWall.Shaking = false;
        spritePool.sprtCastleWall.OnFire = false;
        spritePool.sprtCastleWall.Poisoned = false;

        spritePool.sprtCastleWall.BrokenFrameSet = true;
    }

    public void ShowCompletionBanner() {
        int finalScore = GetFinalScore();

        Preferences prefs = Gdx.app.getPreferences("Preferences");
        // Reads this level's stored best score. libGDX returns 0 for a missing key, so any score
        // above 0 is saved on the first win.
        int bestLevelScore = prefs.getInteger("EndLevelScore_Level" + StupidHumanCastles.CurrentLevel);

        //Has the user got a better score then before? if so save it for the onscreen displays:
        if (finalScore > bestLevelScore) {
            prefs.putInteger("EndLevelScore_Level" + StupidHumanCastles.CurrentLevel, finalScore);
            prefs.flush();
        }

        //Show the level completion time:
        SetLevelCompletionTime();

        boolean hasScoreOfOne = false;
        boolean hasScoreOfTwo = false;
        boolean hasScoreOfThree = false;

        // Flags are cumulative: a score of 2 brightens skulls 1 and 2, and 0 brightens none.
        if (finalScore == 1) hasScoreOfOne = true;
        else
        if (finalScore == 2) {
            hasScoreOfOne = true;
            hasScoreOfTwo = true;
        } else
        if (finalScore == 3) {
            hasScoreOfOne = true;
            hasScoreOfTwo = true;
            hasScoreOfThree = true;
        }

        //Iterate through the scene2d win menu table and make sure its visible else nothing will
        // show:
        for (Actor actor : MainGameScreen.stageUI.getActors()) {
            if (actor.getName() == "winMenu") {
                actor.setVisible(true);
            }
        }

        for (LargeSkull skull : StupidHumanCastles.EntityPickers.PickGenericEntities(LargeSkull.class)) {

            // Delays of 0.4, 0.8 and 1.2 s make skulls 1, 2 and 3 land in that order, which the
            // sound callback relies on.
            if (skull.Score == 1) {
                skull.Visible = true;
                // Starts fully transparent so the skull stays unseen until its delayed timeline
                // runs.
                skull.sprite.setColor(1, 1, 1, 0);

                if (hasScoreOfOne) {
                    skull.SetFrame(2); //Set the bright skull frame
                }

                SetSkullAnimation(skull, 0.4f);
            }
            if (skull.Score == 2) {
                skull.Visible = true;
                skull.sprite.setColor(1, 1, 1, 0);

                if (hasScoreOfTwo) {
                    skull.SetFrame(2); //Set the bright skull frame
                }

                SetSkullAnimation(skull, 0.8f);
            }
            if (skull.Score == 3) {
                skull.Visible = true;
                skull.sprite.setColor(1, 1, 1, 0);

                if (hasScoreOfThree) {
                    skull.SetFrame(2); //Set the bright skull frame
                }

                SetSkullAnimation(skull, 1.2f);
            }

            //If the user is in the pause screen then we don't want to animate the skull images:
            boolean menuIsVisible = false;
            for (Actor pauseMenu : MainGameScreen.stageUI.getActors()) {
                if (pauseMenu.getName() == "pauseMenu" && pauseMenu.isVisible()) {
                    menuIsVisible = true;
                }
            }

            if (menuIsVisible == true) {
                for (LargeSkull largeSkull : StupidHumanCastles.EntityPickers.PickGenericEntities(LargeSkull.class)) {
                    largeSkull.Visible = false;
                }
            }


        }
    }

    private void SetLevelCompletionTime() {
        // Seconds come from the uncapped minutes, so only the shown minutes are clipped. 125,000
        // ms shows as "2m, 5s" and 6,500,000 ms (108m 20s) shows as "99m, 20s".
        int minutes = (int) ((StupidHumanCastles.MilliSecondsLevelHasRun / 1000) / 60);
        int leftOverSeconds = (int) ((StupidHumanCastles.MilliSecondsLevelHasRun / 1000) - (minutes * 60));

        LevelTime lt = new LevelTime(150, 460);
        lt.SetText("Time:  " + Math.min(minutes, 99) + "m, " + leftOverSeconds + "s");

        StupidHumanCastles.EntitiesArray.add(lt);
    }


    /**
     * Fires at the end of each skull's timeline and only plays sounds. The first two landings play
     * skullFirst, the third plays skullLast, and later ones play nothing until OnStartup resets
     * the count.
     */
    static TweenCallback cbPlaySkullSound = new TweenCallback() {
        @Override
        public void onEvent(int i, BaseTween<?> baseTween) {
            //Play a sound as each skull lands on the screen, the last skull gets its own sound
            if (skullCount == 0 || skullCount == 1)
                Assets.PlaySound(Assets.skullFirst, 0.7f);
            if (skullCount == 2)
                Assets.PlaySound(Assets.skullLast, 0.7f);
            skullCount++;
        }
    };

    //When the skulls appear on the screen scale is applied to them and then they scale down to normal scale,
    //this is when the skulls are really big and then get smaller...
    public void SetSkullAnimation(LargeSkull skull, float delayStart) {

        // The instant sets and the parallel 0.3 s tweens all wait for delayStart. The skull then
        // shrinks from 3.5 to 1 while its alpha goes from 0 to 1, and the callback fires at the end.
        Timeline.createSequence()
                .push(Tween.set(skull.sprite, SpriteTween.SCALE_XY).target(3.5f, 3.5f))
                .push(Tween.set(skull.sprite, SpriteTween.ALPHA).target(0))
                .delay(delayStart)
                .beginParallel()
                .push(Tween.to(skull.sprite, SpriteTween.SCALE_XY, .3f).target(1, 1).ease(Cubic.INOUT))
                .push(Tween.to(skull.sprite, SpriteTween.ALPHA, .3f).target(1))
                .end().setCallback(cbPlaySkullSound).setCallbackTriggers(TweenCallback.END).start(StupidHumanCastles.TweenManager);

    }

    /**
     * Returns 3 below silverScore, 2 from silverScore up to bronzeScore, and 0 above bronzeScore.
     * With bronze 60 and silver 30, 20 s gives 3, 45 s gives 2 and 70 s gives 0.
     */
    private int GetFinalScore() {
        float secondsPassed = StupidHumanCastles.MilliSecondsLevelHasRun / 1000;

        int finalScore = 0;

        if (secondsPassed <= spritePool.sprtPivotPoint.bronzeScore)
            finalScore = 1;
        if (secondsPassed <= spritePool.sprtPivotPoint.bronzeScore &&
                secondsPassed >= spritePool.sprtPivotPoint.silverScore)
            finalScore = 2;
        if (secondsPassed < spritePool.sprtPivotPoint.silverScore)
            finalScore = 3;

        return finalScore;
    }

}
