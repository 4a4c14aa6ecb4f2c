/*
 * Contract for game logic that is set up once, given the main game screen, the game and a sprite
 * pool.
 */
package com.renlavia.StupidHumanCastles.Model.Interfaces;

import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public interface IGameLogic {
	public abstract void OnStartup(MainGameScreen mainGameScreen, StupidHumanCastles game, SpritePool spritePool);
}
