/*
 * Configures the level named by game.CurrentLevel when the main game screen starts. It sets the
 * castle health text's maximum and regeneration speed, appends unit type values to the game's unit
 * roster, and for some levels adds extra entities to the game's entity list: archers, a catapult,
 * a boulder or animated shield lines. OnStartup must run first, since it stores the game and finds
 * the castle health entity that every level method writes to. Each level method ends with
 * ShowUnitInfoIfRequired, which pauses the game and scales in the matching unit info UI actor
 * unless NewUnitHasBeenShown is already true. All animations are timelines started on the shared
 * static TweenManager.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.Levels;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Boulder;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Catapault;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.CountdownTimerBackground;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.FireArcher;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.ArcherStunned;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.ShieldLines;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.CastleHealth;
import com.renlavia.StupidHumanCastles.Model.Helpers.EntityPickers;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.Model.Interfaces.IGameLogic;
import com.renlavia.StupidHumanCastles.Model.Tweens.ActorTween;
import com.renlavia.StupidHumanCastles.Model.Tweens.SpriteTween;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class LevelSetup implements IGameLogic {


    /**
     * Created anew on each OnStartup call and used here only to find the castle health text
     * entity.
     */
    EntityPickers Pickers;
    /**
     * Set in OnStartup. The level methods write roster entries, entities and the
     * NewUnitHasBeenShown, Paused and Level10SpeedModifier fields into this shared object.
     */
    StupidHumanCastles game;
    SpritePool spritePool;

    /**
     * Null until OnStartup assigns it. The LevelNStartup methods all write its maxHealth and
     * healthRegenSpeed, so they depend on OnStartup having run first.
     */
    CastleHealth txtCastleHealth = null;

    /**
     * Stores the game and sprite pool, finds the castle health text, then runs the setup method
     * for the current level. The health lookup must come before the dispatch because each level
     * method writes to that entity.
     */
    @Override
    public void OnStartup(MainGameScreen mainGameScreen, StupidHumanCastles game, SpritePool spritePool) {

        this.game = game;
        this.spritePool = spritePool;

        Pickers = new EntityPickers();
        // Takes the first CastleHealth entity the picker returns; if several exist, only that one
        // gets the level's health settings.
        txtCastleHealth = Pickers.PickGenericEntities(CastleHealth.class).first();



        // Levels 1 to 10 each map to one setup method. Any other CurrentLevel value matches no
        // branch, so it sets up no roster entries, entities or info panel, and the health text
        // keeps its previous values.
        if (game.CurrentLevel == 1){
            Level1Startup();
        }else if (game.CurrentLevel == 2){
            Level2Startup();
        }else if (game.CurrentLevel == 3){
            Level3Startup();
        }else if (game.CurrentLevel == 4){
            Level4Startup();
        }else if (game.CurrentLevel == 5){
            Level5Startup();
        }else if (game.CurrentLevel == 6){
            Level6Startup();
        }else if (game.CurrentLevel == 7){
            Level7Startup();
        }else if (game.CurrentLevel == 8){
            Level8Startup();
        }else if (game.CurrentLevel == 9){
            Level9Startup();
        }else if (game.CurrentLevel == 10){
            Level10Startup();

        }
    }

    public void Level1Startup() {
        //Health
        txtCastleHealth.maxHealth = 40;
        // Each level sets both values. For example, level 1 gives a maximum of 40 with a
        // regeneration speed of 5, while level 2 drops to 35 and 0.1.
        txtCastleHealth.healthRegenSpeed = 5f;
        //Enable unit
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        // Roster entries are appended with add rather than replacing earlier content, so the
        // roster holds whatever it had before plus these values in this order.
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());
        ShowUnitInfoIfRequired();
    }

    public void Level2Startup() {
        //Health
        txtCastleHealth.maxHealth = 35;
        txtCastleHealth.healthRegenSpeed = 0.1f;
        //Enable unit
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        // Unit types can repeat: this level appends six entries in the order StackerOne, Undead,
        // StackerTwo, StackerOne, StackerTwo, Undead.
        game.UnitRosterArray.add(Enums.UnitTypes.Undead.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Undead.getValue());

        ShowUnitInfoIfRequired();
    }

    /**
     * Sets NewUnitHasBeenShown to true before ShowUnitInfoIfRequired, so this level starts
     * unpaused with no info panel, whatever the flag held before.
     */
    public void Level3Startup() {
        //Health
        txtCastleHealth.maxHealth = 25;
        txtCastleHealth.healthRegenSpeed = 4f;
        //Enable unit
        game.NewUnitHasBeenShown = true;
        // Six roster entries, four of them Undead.
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Undead.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Undead.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Undead.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Undead.getValue());

        ShowUnitInfoIfRequired();


    }

    public void Level4Startup() {
        //Health
        txtCastleHealth.maxHealth = 40;
        txtCastleHealth.healthRegenSpeed = 1f;



        //Enable unit
        game.UnitRosterArray.add(Enums.UnitTypes.FireDemon.getValue());
        // FireDemon entries alternate with the two stacker types, giving four entries.
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.FireDemon.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());

        ShowUnitInfoIfRequired();
    }

    /**
     * Appends a single Explosive roster entry. It also builds a mirrored pair of fire archers on
     * the left and right, each with a countdown background and an ArcherStunned effect.
     */
    public void Level5Startup() {
        //Health
        txtCastleHealth.maxHealth = 90;
        txtCastleHealth.healthRegenSpeed = 3f;



        //Enable unit
        game.UnitRosterArray.add(Enums.UnitTypes.Explosive.getValue());



        //Archers
        FireArcher one = new FireArcher(60, 129);
        // Both archers use ActivationTime 22, but TimeElapsed is set to 9 only on this one, so the
        // two counters do not start from the same value.
        one.ActivationTime = 22;
        one.TimeElapsed = 9;
        // The countdown text is placed apart from its archer: the archer is at 60,129, the text at
        // 165,190 and its background sprite at 140,160.
        one.CountDownText.sprite.setPosition(165, 190);


        CountdownTimerBackground cdt1 = new CountdownTimerBackground(0, 0);
        cdt1.sprite.setPosition(140, 160);

        ArcherStunned stunnedOne = new ArcherStunned(75, 145);


        FireArcher two = new FireArcher(370, 129);
        two.ActivationTime = 22;
        two.CountDownText.sprite.setPosition(330, 190);
        // SetFrame(2) is called only on the right archer; the left one keeps whatever frame its
        // constructor gives.
        two.SetFrame(2);


        CountdownTimerBackground cdt2 = new CountdownTimerBackground(0, 0);
        // The right-hand background is flipped horizontally to mirror the left one. It sits at
        // 320,160 beside the text at 330,190, against 140,160 on the left.
        cdt2.sprite.flip(true, false);
        cdt2.sprite.setPosition(320, 160);

        ArcherStunned stunnedTwo = new ArcherStunned(385, 145);

        // The entities are appended to the shared entity list as archer, background, stunned
        // effect for each side.
        game.EntitiesArray.add(one);
        game.EntitiesArray.add(cdt1);
        game.EntitiesArray.add(stunnedOne);

        game.EntitiesArray.add(two);
        game.EntitiesArray.add(cdt2);
        game.EntitiesArray.add(stunnedTwo);

        ShowUnitInfoIfRequired();

    }

    /**
     * Like level 3, it marks the new unit as shown first, so there is no pause or panel. The
     * roster gets five Explosive and two FireDemon entries.
     */
    public void Level6Startup() {
        txtCastleHealth.maxHealth = 55;
        txtCastleHealth.healthRegenSpeed = 2f;
        game.NewUnitHasBeenShown = true;
        game.UnitRosterArray.add(Enums.UnitTypes.Explosive.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Explosive.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Explosive.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.FireDemon.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Explosive.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Explosive.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.FireDemon.getValue());

        ShowUnitInfoIfRequired();
    }

    public void Level7Startup() {
        //Health
        txtCastleHealth.maxHealth = 30;
        txtCastleHealth.healthRegenSpeed = 3f;

        // The catapult follows the archers' countdown setup: ActivationTime 25, with its countdown
        // text at 350,150 over a background at 327,120.
        Catapault cat = new Catapault(90, -12);
        cat.ActivationTime = 25;
        cat.CountDownText.sprite.setPosition(350, 150);
        game.EntitiesArray.add(cat);

        CountdownTimerBackground cdt1 = new CountdownTimerBackground(0, 0);
        cdt1.sprite.setPosition(327, 120);
        game.EntitiesArray.add(cdt1);

        // The boulder is a separate entity at 190,-50, further below y 0 than the catapult at -12.
        Boulder blr = new Boulder(190, -50);
        game.EntitiesArray.add(blr);

        //Enable unit
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());
        // One Flying entry sits in the middle of four stacker entries.
        game.UnitRosterArray.add(Enums.UnitTypes.Flying.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());

        ShowUnitInfoIfRequired();
    }

    /**
     * Adds five ShieldLines entities and two stacker roster entries. Two entities are moving lines
     * and three are pulsing dotted ones, each animated by an endlessly repeating yoyo timeline.
     * The flag set first skips the info panel.
     */
    public void Level8Startup() {
        //Health
        txtCastleHealth.maxHealth = 40;
        txtCastleHealth.healthRegenSpeed = 5f;
        game.NewUnitHasBeenShown = true;

        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());

        ShieldLines shieldLineOne = new ShieldLines(-120, 500);
        // setColor keeps RGB at white and sets only the alpha: 0.3 for the two line sprites and
        // 0.2 for the three dot sprites. The ALPHA timelines below overwrite the dot values once
        // they start.
        shieldLineOne.sprite.setColor(1f,1f,1f, 0.3f);
        ShieldLines shieldLineTwo = new ShieldLines(60, 500);
        shieldLineTwo.sprite.setColor(1f,1f,1f, 0.3f);

        ShieldLines shieldLineDots = new ShieldLines(-60, 500);
        shieldLineDots.sprite.setColor(1f,1f,1f, 0.2f);
        ShieldLines shieldLineDotsTwo = new ShieldLines(-160, 500);
        shieldLineDotsTwo.sprite.setColor(1f,1f,1f, 0.2f);
        ShieldLines shieldLineDotsThree = new ShieldLines(20, 500);
        shieldLineDotsThree.sprite.setColor(1f,1f,1f, 0.2f);

        // Frame 2 goes to the second line and frame 3 to all three dot sprites; the first line
        // keeps its default frame.
        shieldLineTwo.SetFrame(2);
        shieldLineDots.SetFrame(3);
        shieldLineDotsTwo.SetFrame(3);
        shieldLineDotsThree.SetFrame(3);

        game.EntitiesArray.add(shieldLineOne);
        game.EntitiesArray.add(shieldLineTwo);
        game.EntitiesArray.add(shieldLineDots);
        game.EntitiesArray.add(shieldLineDotsTwo);
        game.EntitiesArray.add(shieldLineDotsThree);

        // Tween.set snaps the sprite to -120,500, then it slides to 0,500 over 8.7 s. repeatYoyo
        // with -1 repeats forever, playing forward and back with no delay, so the line sweeps
        // between x -120 and 0 indefinitely.
        Timeline.createSequence()
                .push(Tween.set(shieldLineOne.sprite, SpriteTween.POSITION_XY).target(-120, 500))
                .push(Tween.to(shieldLineOne.sprite, SpriteTween.POSITION_XY, 8.7f).target(0, 500))
                .repeatYoyo(-1, 0.0f)
                .start(StupidHumanCastles.TweenManager);

        // The set step moves this sprite to x -60 despite the 60 it was constructed at. It then
        // sweeps between -60 and 0 over the same 8.7 s, half the first line's distance at half its
        // speed.
        Timeline.createSequence()
                .push(Tween.set(shieldLineTwo.sprite, SpriteTween.POSITION_XY).target(-60, 500))
                .push(Tween.to(shieldLineTwo.sprite, SpriteTween.POSITION_XY, 8.7f).target(0, 500))
                .repeatYoyo(-1, 0.0f)
                .start(StupidHumanCastles.TweenManager);

        // This dot fades from 0.4 to 0.1 over 2.7 s while the next one fades the opposite way, 0.1
        // to 0.4, so the two alternate. Each waits 0.5 s between yoyo legs.
        Timeline.createSequence()
                .push(Tween.set(shieldLineDots.sprite, SpriteTween.ALPHA).target(0.4f))
                .push(Tween.to(shieldLineDots.sprite, SpriteTween.ALPHA, 2.7f).target(0.1f))
                .repeatYoyo(-1, 0.5f)
                .start(StupidHumanCastles.TweenManager);

        Timeline.createSequence()
                .push(Tween.set(shieldLineDotsTwo.sprite, SpriteTween.ALPHA).target(0.1f))
                .push(Tween.to(shieldLineDotsTwo.sprite, SpriteTween.ALPHA, 2.7f).target(0.4f))
                .repeatYoyo(-1, 0.5f)
                .start(StupidHumanCastles.TweenManager);

        // The third dot pulses faster and dimmer: 0.1 to 0.3 over 1 s, with 0.2 s between legs.
        Timeline.createSequence()
                .push(Tween.set(shieldLineDotsThree.sprite, SpriteTween.ALPHA).target(0.1f))
                .push(Tween.to(shieldLineDotsThree.sprite, SpriteTween.ALPHA, 1.0f).target(0.3f))
                .repeatYoyo(-1, 0.2f)
                .start(StupidHumanCastles.TweenManager);

        ShowUnitInfoIfRequired();
    }

    public void Level9Startup() {
        //Health
        txtCastleHealth.maxHealth = 30;
        txtCastleHealth.healthRegenSpeed = 2.8f;

        //Enable unit
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());
        // An Ogre is the last of five entries, after two stacker pairs.
        game.UnitRosterArray.add(Enums.UnitTypes.Ogre.getValue());

        ShowUnitInfoIfRequired();
    }

    /**
     * The largest roster: nineteen entries mixing all seven unit types the other levels use, with
     * the flag set so no panel appears.
     */
    public void Level10Startup() {
        //Health
        txtCastleHealth.maxHealth = 60;
        txtCastleHealth.healthRegenSpeed = 1.6f;
        // Level10SpeedModifier is reset to 0 here, so each setup of level 10 starts from no
        // modifier, whatever value earlier play left.
        game.Level10SpeedModifier = 0f;

        game.NewUnitHasBeenShown = true;

        //Enable unit
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Undead.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.FireDemon.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Ogre.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Ogre.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerTwo.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Flying.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Explosive.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.Explosive.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.StackerOne.getValue());
        game.UnitRosterArray.add(Enums.UnitTypes.FireDemon.getValue());

        ShowUnitInfoIfRequired();
    }

    // Pauses the game and shows the level's unit info panel unless it was already shown
    private void ShowUnitInfoIfRequired() {
        // Levels 3, 6, 8 and 10 set NewUnitHasBeenShown to true before calling this, so they never
        // pause or show an info panel. The other levels show it, since each level start clears the
        // flag.
        if (game.NewUnitHasBeenShown == false) {
            // Paused is set before the panel animation starts; the flag itself is left unchanged
            // here.
            game.Paused = true;
            SetNewUnitInfoTween();
        }
    }

    /**
     * Shows and scales in every UI actor whose name contains unitInfoLevel_ followed by the
     * current level number. The test is contains, not equals, and actors that don't match are left
     * untouched.
     */
    private void SetNewUnitInfoTween() {
        for (Actor uiActor : MainGameScreen.stageUI.getActors()) {
            if (uiActor.getName().contains("unitInfoLevel_" + game.CurrentLevel)) {
                uiActor.setVisible(true);
                // The actor's scale starts at 0,0, waits 0.3 s, then eases to 1,1 over
                // 0.5 s, so it is fully shown 0.8 s after startup.
                Timeline.createSequence()
                        .push(Tween.set(uiActor, ActorTween.SCALE_XY).target(0f, 0f))
                        .pushPause(0.3f)
                        .push(Tween.to(uiActor, ActorTween.SCALE_XY, 0.5f).target(1f, 1f).ease(Cubic.INOUT))
                        .start(StupidHumanCastles.TweenManager);
            }
        }
    }

    /**
     * Gives the same reveal as SetNewUnitInfoTween, a 0.3 s pause then a 0.5 s Cubic.INOUT scale
     * to full size. It applies to UI actors whose name contains table_keyboardControls.
     */
    private void SetKeyboardInfoTween() {
        for (Actor uiActor : MainGameScreen.stageUI.getActors()) {
            if (uiActor.getName().contains("table_keyboardControls")) {
                uiActor.setVisible(true);
                Timeline.createSequence()
                        .push(Tween.set(uiActor, ActorTween.SCALE_XY).target(0f, 0f))
                        .pushPause(0.3f)
                        .push(Tween.to(uiActor, ActorTween.SCALE_XY, 0.5f).target(1f, 1f).ease(Cubic.INOUT))
                        .start(StupidHumanCastles.TweenManager);
            }
        }
    }
}
