/*
 * Looks up, once at construction, the fixed game-screen entities through
 * StupidHumanCastles.EntityPickers and keeps them in public fields so other code can reach them
 * directly. It also holds block and preview-block lists, most of which start empty. Most lookups
 * take first() of the picked array, so each such type must already exist when this constructor
 * runs. Health bars are instead sorted into three fields by their flags.
 */
package com.renlavia.StupidHumanCastles.Model.Entities;

import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Behaviours.ScreenText;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.PivotPoint;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.PreviewBlock;
import com.renlavia.StupidHumanCastles.Model.Entities.Castle.Castle;
import com.renlavia.StupidHumanCastles.Model.Entities.Effects.FireTrail;
import com.renlavia.StupidHumanCastles.Model.Entities.HealthBar.HealthBar;
import com.renlavia.StupidHumanCastles.Model.Entities.LineDetectors.LineDetector;
import com.renlavia.StupidHumanCastles.Model.Entities.LineDetectors.MaxHeightLineDetector;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.CastleHealth;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.DamageInflicted;
import com.renlavia.StupidHumanCastles.Model.Entities.Text.LineBonus;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.WhiteOverlay;
import com.renlavia.StupidHumanCastles.Model.Helpers.Enums;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

//This class exists to pick entities created on the layout / layers of the game.
public class SpritePool {
    /**
     * Set only by PickHealthBars; each stays null if no picked health bar carries the matching
     * flag.
     */
    public HealthBar sprtFullBarGraphic = null;
    public HealthBar sprtContainerGraphic = null;
    public HealthBar sprtEmptyBarGraphic = null;
    public LineDetector sprtLineDetector ;
    public Array<SideWall> sprtSideWalls ;
    public MaxHeightLineDetector sprtMaxHeightLineDetector = null;
    public Castle sprtCastleWall = null;
    public Array<SpriteEntity> sprtUnits = null;
    public Array<FireTrail> sprtFireTrails = null;
    public PivotPoint sprtPivotPoint;
    public CastleHealth   txtCastleHealth = null;
    public ScreenText txtBehavCastleHealth = null;
    public LineBonus  txtLineBonus = null;
    public DamageInflicted  txtDamageInflicted = null;
    public PreviewBlockBackground sprtPreviewBlockBackground = null;
    public WhiteOverlay tldWhiteOverlay = null;
    public SpritePool(){
        sprtFireTrails = new Array<FireTrail>();
       // libGDX Array.first() throws IllegalStateException on an empty array, so exactly this kind
       // of lookup fails fast if no LineDetector was created; the same holds for every first()
       // below.
       this.sprtLineDetector    = StupidHumanCastles.EntityPickers.PickGenericEntities(LineDetector.class).first();
        this.sprtPivotPoint     = StupidHumanCastles.EntityPickers.PickGenericEntities(PivotPoint.class).first();
        // Keeps the whole array of side walls in the Solid family rather than just the first.
        this.sprtSideWalls   = StupidHumanCastles.EntityPickers.PickGenericEntities(SideWall.class,Enums.Family.Solid);
        this.sprtMaxHeightLineDetector    = StupidHumanCastles.EntityPickers.PickGenericEntities(MaxHeightLineDetector.class).first();
        this.PickHealthBars();
        this.sprtCastleWall = StupidHumanCastles.EntityPickers.PickGenericEntities(Castle.class).first();
        this.sprtPreviewBlockBackground = StupidHumanCastles.EntityPickers.PickGenericEntities(PreviewBlockBackground.class).first();
        this.txtLineBonus = StupidHumanCastles.EntityPickers.PickGenericEntities(LineBonus.class).first();
        this.txtCastleHealth = StupidHumanCastles.EntityPickers.PickGenericEntities(CastleHealth.class).first();
        // Relies on txtCastleHealth from the line above and on its first behaviour being a
        // ScreenText; an empty behaviour list throws from first(), and another type throws
        // ClassCastException.
        this.txtBehavCastleHealth = (ScreenText) this.txtCastleHealth.behaviors.first();
        this.txtDamageInflicted  = StupidHumanCastles.EntityPickers.PickGenericEntities(DamageInflicted.class).first();
        this.tldWhiteOverlay = StupidHumanCastles.EntityPickers.PickGenericEntities(WhiteOverlay.class).first();

    }


    public Array<Block> sprtAllBlocks = new Array<Block>();
    public Array<Block> sprtAttackingBlocks;
    public Array<Block> sprtFallingBlocks = new Array<Block>();
    public Array<Block> sprtUndeadUnits = new Array<Block>();
    public Array<Block> sprtLastCreatedGroup = new Array<Block>();
    public Array<PreviewBlock> sprtAllPreviewBlocks = new    Array<PreviewBlock>();

   /**
    * Each bar is tested against all three flags, so a bar with two flags fills two fields; when
    * two bars share a flag, the later one in the array wins, e.g. containers A then B leave B.
    */
   private  void PickHealthBars(){
        Array<HealthBar> healthbars = StupidHumanCastles.EntityPickers.PickGenericEntities(HealthBar.class);
        for (HealthBar healthbar : healthbars){
                if(healthbar.isContainerGraphic){
                    this.sprtContainerGraphic = healthbar;
                }
            if(healthbar.isEmptyBarGraphic){
                this.sprtEmptyBarGraphic = healthbar;
            }
            if(healthbar.isFullBarGraphic){
                this.sprtFullBarGraphic = healthbar;
            }
        }
    }

}
