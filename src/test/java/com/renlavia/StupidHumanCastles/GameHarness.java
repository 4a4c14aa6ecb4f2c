package com.renlavia.StupidHumanCastles;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.Model.Entities.Blocks.Block;
import com.renlavia.StupidHumanCastles.Model.Entities.SpriteEntity;
import com.renlavia.StupidHumanCastles.Model.Entities.SpritePool;
import com.renlavia.StupidHumanCastles.Model.Entities.Textures.BlackOverlay;
import com.renlavia.StupidHumanCastles.Model.Helpers.SceneHelpers;
import com.renlavia.StupidHumanCastles.Screens.MainGameScreen;
import com.renlavia.StupidHumanCastles.Screens.MainMenuScreen;

/**
 * Test helper: starts the game once per test JVM from its desktop launcher and plays it as a
 * player does, feeding input to Gdx.input.getInputProcessor() on the render thread. Keys and
 * fingers that are held also answer the game's polling of Gdx.input.
 */
public abstract class GameHarness {
	protected static StupidHumanCastles game;
	static final Set<Integer> heldKeys = ConcurrentHashMap.newKeySet();
	static volatile int[] finger;
	static volatile Throwable crash;

	@BeforeClass
	public static void launch() throws Exception {
		if (game != null) return;
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			crash = e;
			e.printStackTrace();
		});
		DesktopLauncher.main(new String[0]);
		game = (StupidHumanCastles) ((LwjglApplication) Gdx.app).getApplicationListener();
		waitUntil("the main menu", () -> game.getScreen() instanceof MainMenuScreen);
		run(() -> {
			final Input real = Gdx.input;
			Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] {Input.class}, (p, m, a) -> {
				int[] f = finger;
				boolean first = a == null || a.length == 0 || Integer.valueOf(0).equals(a[0]);
				switch (m.getName()) {
					case "isKeyPressed": if (heldKeys.contains(a[0])) return true; break;
					case "isTouched": if (f != null && first) return true; break;
					case "getX": if (f != null && first) return f[0]; break;
					case "getY": if (f != null && first) return f[1]; break;
					case "getCurrentEventTime": return System.nanoTime();
				}
				try {
					return m.invoke(real, a);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			});
		});
	}

	/**
	 * Every test starts on a new main menu with a player's empty preferences and no tweens or
	 * entities left from the test before.
	 */
	@Before
	public void freshStart() {
		heldKeys.clear();
		finger = null;
		run(() -> {
			prefs().clear();
			prefs().flush();
			StupidHumanCastles.TweenManager.killAll();
			StupidHumanCastles.EntitiesArray.clear();
			StupidHumanCastles.UnitRosterArray.clear();
			StupidHumanCastles.LevelWon = StupidHumanCastles.GameLost = StupidHumanCastles.Paused = false;
			StupidHumanCastles.TicksSinceLayoutStart = 0;
			game.setScreen(new MainMenuScreen(game));
		});
		waitUntil("the fade-in", () -> overlayAlpha() == 0);
	}

	protected static Preferences prefs() {
		return Gdx.app.getPreferences("Preferences");
	}

	protected static float overlayAlpha() {
		Array<BlackOverlay> overlays = StupidHumanCastles.EntityPickers.PickGenericEntities(BlackOverlay.class);
		return overlays.size == 0 ? 1 : overlays.first().sprite.getColor().a;
	}

	protected static <T> T call(Callable<T> task) {
		Object[] result = new Object[1];
		Throwable[] error = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		if (crash != null) fail("render thread stopped: " + crash);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = task.call();
			} catch (Throwable e) {
				error[0] = e;
			}
			done.countDown();
		});
		try {
			if (!done.await(20, TimeUnit.SECONDS)) fail("render thread stopped: " + crash);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (error[0] instanceof RuntimeException) throw (RuntimeException) error[0];
		if (error[0] != null) throw new RuntimeException(error[0]);
		@SuppressWarnings("unchecked") T t = (T) result[0];
		return t;
	}

	protected static void run(Runnable task) {
		call(() -> { task.run(); return null; });
	}

	/** Lets the game render the given number of frames. */
	protected static void frames(int n) {
		for (int i = 0; i < n; i++) run(() -> {});
	}

	/** Checks the condition on the render thread once a frame, for up to 20 seconds. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!call(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + (crash == null ? "" : ": " + crash));
		}
	}

	protected static Actor actor(Stage stage, String name) {
		return call(() -> stage.getRoot().findActor(name));
	}

	protected static <T extends SpriteEntity> Array<T> entities(Class<T> type) {
		return call(() -> StupidHumanCastles.EntityPickers.PickGenericEntities(type));
	}

	/** Read on the render thread, which updates the stage's camera in place. */
	protected static int[] screenPoint(Stage stage, float stageX, float stageY) {
		return call(() -> {
			Vector2 v = stage.stageToScreenCoordinates(new Vector2(stageX, stageY));
			return new int[] {Math.round(v.x), Math.round(v.y)};
		});
	}

	/** A touch down and up at a stage point, as a finger tap. */
	protected static void tap(Stage stage, float stageX, float stageY) {
		press(stage, stageX, stageY);
		lift();
	}

	protected static void tap(Actor actor) {
		assertTrue("actor on the stage", actor != null && actor.getStage() != null);
		Vector2 c = call(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		tap(actor.getStage(), c.x, c.y);
	}

	protected static void press(Stage stage, float stageX, float stageY) {
		int[] p = screenPoint(stage, stageX, stageY);
		run(() -> {
			finger = p;
			Gdx.input.getInputProcessor().touchDown(p[0], p[1], 0, 0);
		});
	}

	protected static void drag(int dx, int dy) {
		run(() -> {
			finger = new int[] {finger[0] + dx, finger[1] + dy};
			Gdx.input.getInputProcessor().touchDragged(finger[0], finger[1], 0);
		});
	}

	protected static void lift() {
		run(() -> {
			int[] p = finger;
			finger = null;
			Gdx.input.getInputProcessor().touchUp(p[0], p[1], 0, 0);
		});
	}

	protected static void key(int keycode) {
		hold(keycode);
		release(keycode);
	}

	protected static void hold(int keycode) {
		run(() -> {
			heldKeys.add(keycode);
			Gdx.input.getInputProcessor().keyDown(keycode);
		});
	}

	protected static void release(int keycode) {
		run(() -> {
			heldKeys.remove(keycode);
			Gdx.input.getInputProcessor().keyUp(keycode);
		});
	}

	/**
	 * Enters a level the way the map's Attack button does, with the given control type saved,
	 * and waits for its first frames.
	 */
	protected static MainGameScreen startLevel(int level, int controlType) {
		Object old = game.getScreen();
		run(() -> {
			if (controlType > 0) prefs().putInteger(StupidHumanCastles.ControlTypeKey, controlType);
			prefs().flush();
			StupidHumanCastles.CurrentLevel = level;
			SceneHelpers.GoToMainGameScreen(game);
		});
		waitUntil("the level", () -> game.getScreen() != old && game.getScreen() instanceof MainGameScreen
				&& !StupidHumanCastles.LayoutIsRestarting);
		return (MainGameScreen) game.getScreen();
	}

	/** Enters a level with a unit card whose first piece is a flat I piece, and closes the card. */
	protected static void startLevelWithFlatPiece(int level, int controlType) {
		startLevel(level, controlType);
		run(() -> pool().sprtPivotPoint.nextPiece = 1);
		closeCard();
	}

	/** Closes a new unit's card with ENTER once the game accepts it. */
	protected static void closeCard() {
		waitUntil("the card to take input", () -> StupidHumanCastles.TicksSinceLayoutStart > 30);
		key(Input.Keys.ENTER);
	}

	protected static MainGameScreen screen() {
		return (MainGameScreen) game.getScreen();
	}

	protected static SpritePool pool() {
		return screen().spritePool;
	}

	/** The falling blocks; call it on the render thread. */
	protected static Array<Block> fallingNow() {
		return StupidHumanCastles.EntityPickers.PickFallingBlocks(StupidHumanCastles.EntityPickers.PickGenericEntities(Block.class));
	}

	protected static Array<Block> waitForPiece() {
		waitUntil("a new piece", () -> fallingNow().size == 4 && !pool().sprtPivotPoint.createNewPiece);
		return call(GameHarness::fallingNow);
	}

	/** Holds DOWN until the falling piece has locked. */
	protected static void drop() {
		Array<Block> piece = call(GameHarness::fallingNow);
		hold(Input.Keys.DOWN);
		waitUntil("the piece to lock", () -> {
			for (Block b : piece)
				if (b.falling && StupidHumanCastles.EntitiesArray.contains(b, true)) return false;
			return true;
		});
		release(Input.Keys.DOWN);
	}

	protected static float[] xs(Array<Block> blocks) {
		return call(() -> {
			float[] x = new float[blocks.size];
			for (int i = 0; i < x.length; i++) x[i] = blocks.get(i).sprite.getX();
			return x;
		});
	}

	/** Three I pieces fill the bottom row: left, right, and one stood up in the gap. */
	protected static void clearBottomRow() {
		run(() -> pool().sprtPivotPoint.nextPiece = 1);
		waitForPiece();
		run(() -> pool().sprtPivotPoint.nextPiece = 1);
		for (int i = 0; i < 3; i++) key(Input.Keys.LEFT);
		drop();
		waitForPiece();
		run(() -> pool().sprtPivotPoint.nextPiece = 1);
		for (int i = 0; i < 2; i++) key(Input.Keys.RIGHT);
		drop();
		waitForPiece();
		key(Input.Keys.UP);
		drop();
	}
}
