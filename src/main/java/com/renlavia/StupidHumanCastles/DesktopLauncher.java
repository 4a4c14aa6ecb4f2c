package com.renlavia.StupidHumanCastles;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the game in a desktop window of the 480 by 800 size that every screen lays out for.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = StupidHumanCastles.LOG;
		config.width = 480;
		config.height = 800;
		new LwjglApplication(new StupidHumanCastles(), config);
	}
}
