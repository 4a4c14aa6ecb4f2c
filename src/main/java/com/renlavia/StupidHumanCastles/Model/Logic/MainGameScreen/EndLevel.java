/*
 * Resets the shared level state in the static fields of StupidHumanCastles to its starting values
 * and empties the unit roster and entity lists, so a new level starts with no leftover flags or
 * entities.
 */
package com.renlavia.StupidHumanCastles.Model.Logic.MainGameScreen;

import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class EndLevel {

	public void ResetLevelVariables()
	{
		StupidHumanCastles.LevelWon = false;
		StupidHumanCastles.GameLost = false;
		StupidHumanCastles.Paused = false;
		StupidHumanCastles.MilliSecondsLevelHasRun = 0;
		StupidHumanCastles.BlockBufferTime = 0;
		StupidHumanCastles.NewUnitHasBeenShown = false;
		StupidHumanCastles.SoundIsEnabled = true;
		StupidHumanCastles.ForceTweenUpdate = false;
		StupidHumanCastles.UnitRosterArray.clear();
		StupidHumanCastles.EntitiesArray.clear();	
	}
}
