/*
 * Builds the level-select map on a scene2d Stage and fades the scene in. CreateUi stores the stage
 * and reads the saved highest completed level into a static that later steps use. It then adds the
 * background, back and sound buttons, unit icons, castle icons with skull scores, hidden per-level
 * info panels and a final banner. Scene2d draws actors in the order they are added, so this order
 * decides what sits on top: map pieces go in first and the overlays last. FadeInScene is separate
 * and tweens the shared black overlay from opaque to clear.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.LevelSelectScreen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.renlavia.StupidHumanCastles.Model.Entities.Buttons.CastleLevelSelect;
import com.renlavia.StupidHumanCastles.Model.Entities.Buttons.Sound;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.BlackOverlay;
import com.renlavia.StupidHumanCastles.Model.Tweens.SpriteTween;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Startup
{
    /**
     * Set by CreateUi and used by every builder method to add actors, so none of them can run
     * before CreateUi.
     */
    Stage ui;
    
    public void CreateUi(Stage ui)
    {
        this.ui = ui;
        
        // When nothing has been saved yet, the default of 1 makes level one the current level. The
        // value goes into a static because SetCastleIcon and SetUnitIcons read it from there
        // rather than taking it as a parameter.
        StupidHumanCastles.HighestLevelCompleted = Gdx.app.getPreferences("Preferences").getInteger("HighestLevelCompleted", 1);

        // Runs before CreateMenus so the info panels and banner are added after the map and draw
        // above it.
        SetLayoutSprites();
        CreateMenus();
    } 

    private void SetLayoutSprites() 
    {
        //Setup sprites for display
        Skin skin = new Skin();
        // Each getDrawable call below looks up an atlas region by name in this skin. CreateMenus
        // builds its own skin from the same atlas.
        skin.addRegions(StupidHumanCastles.Atlas);
        
        //Add background image
        Image background = new Image(skin.getDrawable("LevelSelectScreen/sprtBackground/background"));
        background.setName("levelMapBackground");
        // The negative offset places the background partly past the stage's lower-left corner.
        background.setPosition(-60, -25);        
        ui.addActor(background);
                
        //Set up castle click icons
        SetCastleIcons(skin);
        
        //Set the game back button
        Button backToMainScreenButton = new Button(skin.getDrawable("LevelSelectScreen/sprtButtons/back_up"), skin.getDrawable("LevelSelectScreen/sprtButtons/back_down"));
        backToMainScreenButton.setName("btn_backToMainScreenButton");            
        backToMainScreenButton.setPosition(20, 743);        
        ui.addActor(backToMainScreenButton);
        
        //Setup the toggle button for sound
        Sound sound = new Sound(390, 743);                
        // SetupButton has to run before sound.Button is read, because both the checked state and
        // addActor below use it.
        sound.SetupButton(skin);
        
        //Set the initial state of the volume toggle button
        if(!StupidHumanCastles.SoundIsEnabled)
            sound.Button.setChecked(true);
        
        //Add the sound button        
        ui.addActor(sound.Button);
    }
    
    private void SetCastleIcons(Skin skin)
    {
        // Unit icons and the current-level highlight are added before the castles, so the castle
        // icons draw over them.
        SetUnitIcons(skin);
        SetCastleIcon(skin, 70, 660, 1);            //Level One
        SetCastleIcon(skin, 284, 689, 2);           //Level Two        
        SetCastleIcon(skin, 393, 575, 3);           //Level Three
        SetCastleIcon(skin, 170, 538, 4);           //Level Four
        SetCastleIcon(skin, 59, 410, 5);            //Level Five
        SetCastleIcon(skin, 48, 224, 6);            //Level Six
        SetCastleIcon(skin, 176, 111, 7);           //Level Seven
        SetCastleIcon(skin, 356, 127, 8);           //Level Eight
        SetCastleIcon(skin, 396, 335, 9);           //Level Nine
        SetCastleIcon(skin, 220, 315, 10);          //Level Ten (Final)
    }

    private void SetCastleIcon(Skin skin, int posx, int posy, int levelNumber)
    {        
        // The given point is shifted by fixed offsets to get the icon's position. For example,
        // level one at (70,660) is placed at (8,594).
        CastleLevelSelect castleIcon = new CastleLevelSelect(skin, posx - 62, posy - 66);
        
        //If this is the current level, set to current level, else all levels below set to completed            
        if (StupidHumanCastles.HighestLevelCompleted == levelNumber)
            castleIcon.SetCurrentLevelSprite();                       
        if(StupidHumanCastles.HighestLevelCompleted > levelNumber)
            castleIcon.SetLevelUnlockedSprite();              
        // For level ten, the icon built above is thrown away, along with its position and any
        // sprite set on it. A new icon is made at the fixed point (125,270), and it is locked
        // unless the highest level is at least 10.
        if(levelNumber == 10)
        {
            if (StupidHumanCastles.HighestLevelCompleted >= 10)
            {
                castleIcon = new CastleLevelSelect(skin, 125, 270);        
                castleIcon.SetLastLevelIconUnLocked(); 
            }
            else
            {
                castleIcon = new CastleLevelSelect(skin, 125, 270);        
                castleIcon.SetLastLevelIconLocked(); 
            }
        }
        // Assigned after the possible replacement so that the icon actually added to the stage
        // carries its level number.
        castleIcon.Level = levelNumber;
                
        ui.addActor(castleIcon); 
        
        //Now retrieve the level score, and set the number of skull sprites to that score.
        Preferences prefs = Gdx.app.getPreferences("Preferences");
        // No default is passed here, so a level with no saved score reads as 0 and gets no skulls.
        int endLevelScore = prefs.getInteger("EndLevelScore_Level"+levelNumber);
        
        //Now set the position of the skulls based on the castle icon position
        int imagePoint1 = (int)castleIcon.getX() + 40;
        int imagePoint2 = (int)castleIcon.getX() + 67;
        int imagePoint3 = (int)castleIcon.getX() + 95;
                        
        //Now add the prerequisite skull sprites
        for(int i = 0; i < endLevelScore; i++)
        {
            // Only i values 0, 1 and 2 create an image. For a score above 3, the later passes
            // leave skull null and add nothing, so at most three skulls appear.
            Image skull = null;
            if(i == 0)
            {
                skull = new Image(skin.getDrawable("MainGameScreen/sprtSkulls/Small/skullOn"));     
                skull.setPosition(imagePoint1, (int)castleIcon.getY() + 22);
            }
            if(i == 1)
            {                
                skull = new Image(skin.getDrawable("MainGameScreen/sprtSkulls/Small/skullOn"));     
                skull.setPosition(imagePoint2, (int)castleIcon.getY() + 22);
            }
            if(i == 2)
            {                
                skull = new Image(skin.getDrawable("MainGameScreen/sprtSkulls/Small/skullOn"));     
                skull.setPosition(imagePoint3, (int)castleIcon.getY() + 22);
            }       
            
            // Guards against the null left by passes with i of 3 or more.
            if(skull != null)
                ui.addActor(skull);
        }
    }
    
    //Sets the icons for the units to choose from on the levels, calls SetUnitIcon
    private void SetUnitIcons(Skin skin)
    {        
        // The first two numbers in each call repeat that level's castle coordinates and place the
        // highlight. The next two place the unit sprite. Level ten has no entry, so it never shows
        // a unit or the highlight.
        SetUnitIcon(skin, 70, 660, 136, 646, StupidHumanCastles.HighestLevelCompleted, 1, "MainGameScreen/sprtUnitStackerOne/Default/000", "LevelSelectScreen/sprtUnitCompletedIcons/level1");
        SetUnitIcon(skin, 284, 689, 341, 672, StupidHumanCastles.HighestLevelCompleted, 2, "MainGameScreen/sprtUnitUndead/Default/000", "LevelSelectScreen/sprtUnitCompletedIcons/level2");
        SetUnitIcon(skin, 393, 575, 329, 482, StupidHumanCastles.HighestLevelCompleted, 3, "LevelSelectScreen/sprtUnitCurrentLevelsIcons/level3", "LevelSelectScreen/sprtUnitCompletedIcons/level3");
        SetUnitIcon(skin, 170, 538, 175, 487, StupidHumanCastles.HighestLevelCompleted, 4, "LevelSelectScreen/sprtUnitCurrentLevelsIcons/level4", "LevelSelectScreen/sprtUnitCompletedIcons/level4");
        SetUnitIcon(skin, 59, 410, 64, 460, StupidHumanCastles.HighestLevelCompleted, 5, "MainGameScreen/sprtUnitExplosive/000", "LevelSelectScreen/sprtUnitCompletedIcons/level5");
        SetUnitIcon(skin, 48, 224, 7, 156, StupidHumanCastles.HighestLevelCompleted, 6, "LevelSelectScreen/sprtUnitCurrentLevelsIcons/level6", "LevelSelectScreen/sprtUnitCompletedIcons/level6");
        SetUnitIcon(skin, 176, 111, 238, 102, StupidHumanCastles.HighestLevelCompleted, 7, "MainGameScreen/sprtUnitFlyingUnit/Default/000", "LevelSelectScreen/sprtUnitCompletedIcons/level7");
        SetUnitIcon(skin, 356, 127, 321, 46, StupidHumanCastles.HighestLevelCompleted, 8, "LevelSelectScreen/sprtUnitCurrentLevelsIcons/level8", "LevelSelectScreen/sprtUnitCompletedIcons/level8");
        SetUnitIcon(skin, 396, 335, 325, 311, StupidHumanCastles.HighestLevelCompleted, 9, "MainGameScreen/sprtUnitOgre/ogre", "LevelSelectScreen/sprtUnitCompletedIcons/level9");
    }
    
    //Sets the icon for the currently played unit
    private void SetUnitIcon(Skin skin, int currentLevelX, int curentLevelY, int unitX, 
            int unitY, int maxLevelNumber, int testingLevelNumber, String currentLevelUnit, String completedLevelUnit)
    {
        // Stays null only when the outer check fails, and then it is never used.
        Image levelUnit = null;
        // Created on every call but added to the stage only for the current level.
        Image currentLevelHighlight = new Image(skin.getDrawable("LevelSelectScreen/sprtCastleSelectIcons/levelCurrentBackground"));
        
        // The same test as maxLevelNumber >= testingLevelNumber. Levels above the highest
        // completed one get no unit sprite at all.
        if(maxLevelNumber == testingLevelNumber || maxLevelNumber > testingLevelNumber)
        {
            //If testing level is the current level set unit for display and
            //highlight current castle level.
            if(maxLevelNumber == testingLevelNumber)
            {
                levelUnit = new Image(skin.getDrawable(currentLevelUnit));        
                // This uses the same x offset as the castle icon but a y offset of 68 instead of
                // 66. For example, level one's highlight sits at (8,592) while its castle sits at
                // (8,594).
                currentLevelHighlight.setPosition(currentLevelX - 62, curentLevelY - 68);
                ui.addActor(currentLevelHighlight);            
            }
            
            //level is not current level but is complete, set completed unit sprite
            if(maxLevelNumber > testingLevelNumber)
            {
                levelUnit = new Image(skin.getDrawable(completedLevelUnit));                
            }
            
            //Set position of unit on castle
            levelUnit.setPosition(unitX, unitY);
            // Gives names unit1 to unit9, matching the level number.
            levelUnit.setName("unit"+testingLevelNumber);
            //Add unit
            ui.addActor(levelUnit);
        }
    }

    private void CreateMenus() 
    {
        //Setup sprites for display
        Skin skin = new Skin();
        // A second skin is built from the same atlas for the overlays.
        skin.addRegions(StupidHumanCastles.Atlas);
        
        //Add level select info menus
        CreateLevelInfoOverlays(skin);
        CreateFinalScreenOverlay(skin);
    }

    private void CreateFinalScreenOverlay(Skin skin) 
    {
        Image finalWinScreen = new Image(skin.getDrawable("LevelSelectScreen/gameCompleteBanner"));
        finalWinScreen.setName("image_finalWinScreen");
        // The close button below sits inside this banner's area, 35 pixels right of it and 50
        // above it.
        finalWinScreen.setPosition(50, 800);       
        ui.addActor(finalWinScreen);
        
        Button close = new Button(skin.getDrawable("LevelSelectScreen/sprtButtons/backToMap_up")
        , skin.getDrawable("LevelSelectScreen/sprtButtons/backToMap_down"));
        close.setName("button_backToMap");
        close.setPosition(85, 850);       
        ui.addActor(close);
    }
    
    /**
     * All three actors are added hidden, so showing this overlay means making each one visible
     * again by its name.
     */
    private void CreateUnlockScreenOverlay(Skin skin) 
    {
        Image unlockGameScreen = new Image(skin.getDrawable("LevelSelectScreen/gameUnlockBanner"));
        unlockGameScreen.setName("image_gameUnlockBanner");
        unlockGameScreen.setPosition(50, 250);       
        ui.addActor(unlockGameScreen);
        
        Button buy = new Button(skin.getDrawable("LevelSelectScreen/sprtButtons/unlockFullVersion_up")
        , skin.getDrawable("LevelSelectScreen/sprtButtons/unlockFullVersion_up"));
        buy.setName("button_buy");
        buy.setPosition(135, 430);       
        ui.addActor(buy);
                                
        Button dontBuy = new Button(skin.getDrawable("LevelSelectScreen/sprtButtons/notNow_up")
        , skin.getDrawable("LevelSelectScreen/sprtButtons/notNow_up"));
        dontBuy.setName("button_notNow");
        dontBuy.setPosition(165, 320);       
        ui.addActor(dontBuy);
        
        //Hide the unlock overlay initially
        {
            unlockGameScreen.setVisible(false);
            buy.setVisible(false);
            dontBuy.setVisible(false);
        }
    }
    
    //Create the level overlays to be displayed when a level is selected
    private void CreateLevelInfoOverlays(Skin skin)
    {
        //create individual level overlays
        for(int i = 1; i < 11; i++)
            CreateLevelOverlay(skin, "LevelSelectScreen/sprtLevelInfo/level" + i, "sprtLevelInfo_" + i);  
    }
    
    /**
     * Called ten times, once for each level from 1 to 10. Each call adds one hidden table named
     * sprtLevelInfo_1 to sprtLevelInfo_10. Each table holds a close button and an attack button,
     * and the level can be picked by the table's name.
     */
    private void CreateLevelOverlay(Skin skin, String backgroundFile, String backgroundName)
    {    
        //setup overlay background
        Image background = new Image(skin.getDrawable(backgroundFile));              
        
        //setup module buttons
        Button levelSelect = new Button(skin.getDrawable("LevelSelectScreen/sprtButtons/attack_up")
        , skin.getDrawable("LevelSelectScreen/sprtButtons/attack_down"));
        levelSelect.setName("levelSelect");
        
        Button closeLevel = new Button(skin.getDrawable("PopupMenus/sprtButtons/levelSelect_up")
        , skin.getDrawable("PopupMenus/sprtButtons/levelSelect_down"));
        closeLevel.setName("closeLevel");

        // The Image above is never added to the stage. It is only used to size the table, which
        // draws the same drawable as its own background.
        Table table = new Table();
        table.setBackground(skin.getDrawable(backgroundFile));
        table.setWidth(background.getWidth()); 
        table.setHeight(background.getHeight());
        table.setPosition(40, 70);
        // A centred origin makes any scale or rotation on the table pivot about its middle.
        table.setOrigin(background.getWidth() / 2.0F, background.getHeight() / 2.0F);
        
        table.row();        
        // Both cells get 550 of top padding, which pushes the buttons toward the bottom of the
        // panel. The negative left padding on the attack button pulls it 30 pixels back toward the
        // close button.
        table.add(closeLevel).padTop(550).padRight(50);     
        table.add(levelSelect).padTop(550).padLeft(-30);
        
        // Touchable is already on, but scene2d skips hidden actors during hit detection. So the
        // panel only takes input once something makes it visible.
        table.setTouchable(Touchable.enabled);
        table.setVisible(false);
        
        table.setName(backgroundName);
        ui.addActor(table);
    }

    public void FadeInScene() 
    {
        //Get entities
        BlackOverlay tldBlackOverlay = StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class).first();
 
        //Set initial alpha
        tldBlackOverlay.sprite.setColor(0, 0, 0, 1);
        
        // The timeline sets alpha to 1, then tweens it to 0 over SceneFadeSpeed. Since it runs on
        // the shared TweenManager, the fade only moves forward as that manager is updated.
        Timeline.createSequence()
            .push(Tween.set(tldBlackOverlay.sprite, SpriteTween.ALPHA).target(1))    
            .push(Tween.to(tldBlackOverlay.sprite, SpriteTween.ALPHA, StupidHumanCastles.SceneFadeSpeed).target(0))    
            .start(StupidHumanCastles.TweenManager);
    }
}
