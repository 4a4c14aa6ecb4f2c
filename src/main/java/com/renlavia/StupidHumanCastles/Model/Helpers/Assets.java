/*
 * Holds the game's sounds and music in static fields and plays them. The constructor creates the
 * shared AssetManager and the delayed-sound queue, LoadAssets queues every file path on that
 * manager, and CreateAssets copies the loaded objects into the static fields and sets music
 * volumes. The manager must have finished loading before CreateAssets runs, since AssetManager.get
 * fails for assets not yet loaded. The play methods check StupidHumanCastles.SoundIsEnabled before
 * making any sound, and PlaySoundWithDelay only adds an entry to soundsToPlay.
 */
package com.renlavia.StupidHumanCastles.Model.Helpers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.renlavia.StupidHumanCastles.StupidHumanCastles;

public class Assets
{

	/**
	 * Static and replaced by each new Assets instance, so all instances and static methods share
	 * whichever manager was created last.
	 */
	public static AssetManager manager;

	//Music
	public static Music startScreen;
	public static Music mapScreen;
	public static Music mainGameScreen;
	public static Music lose;

	/**
	 * Set by PlayMusic and reset to null by StopAllMusic; it stays null until a song is first
	 * played.
	 */
	public static Music currentSong = null;

	//Sounds
	public static Sound click;
	public static Sound moveBlock;
	public static Sound castleExplode;
	public static Sound explosionCannon;
	public static Sound skullFirst;
	public static Sound skullLast;
	public static Sound poison;
	public static Sound zombieBite;
	public static Sound unitOnFire;
	public static Sound unitDashAttack;
	public static Sound unitHitAttack;
	public static Sound unitElectrocuted;
	public static Sound archerFire;

	//This is an array of sounds to play. This is used for sounds that need a delay between them
	public static Array<SoundWithDelay> soundsToPlay;

	/**
	 * Each path is the key for both the load call and the later get call, so both must use the
	 * same constant.
	 */
	private static final String CLICK_SOUND = "data/sound/click.ogg";
	private static final String MOVE_BLOCK_SOUND = "data/sound/grass.ogg";
	private static final String CASTLE_EXPLODE_SOUND = "data/sound/ExplosionLarge.ogg";
	private static final String SKULL_FIRST_SOUND = "data/sound/BlackpowderDistant.ogg";
	private static final String SKULL_LAST_SOUND = "data/sound/BlackpowderTap.ogg";
	private static final String POISON_SOUND = "data/sound/Bubbles.ogg";
	private static final String ZOMBIE_BITE_SOUND = "data/sound/CreatureBite.ogg";
	private static final String UNIT_ON_FIRE_SOUND= "data/sound/Fire2.ogg";
	private static final String UNIT_DASH_ATTACK = "data/sound/foom_0.ogg";
	private static final String UNIT_HIT_ATTACK = "data/sound/KarateChop3.ogg";
	private static final String UNIT_ELECTROCUTED = "data/sound/unitElectrocuted.ogg";
	private static final String ARCHER_FIRE = "data/sound/archerFire.ogg";
	private static final String EXPLOSION_CANNON = "data/sound/ExplosionSteam.ogg";

	private static final String MAINGAMESCREEN_MUSIC = "data/music/mainGameScreen.ogg";
	private static final String MAPSCREEN_MUSIC = "data/music/mapSelectScreen.ogg";
	private static final String STARTSCREEN_MUSIC = "data/music/startScreen.ogg";
	private static final String LOSE_MUSIC = "data/music/loseMusic.ogg";

	public Assets()
	{
		manager = new AssetManager();
		// soundsToPlay is null until an Assets instance exists, so PlaySoundWithDelay needs the
		// constructor to have run first.
		soundsToPlay = new Array<SoundWithDelay>();
	}

	/**
	 * Only queues the loads; nothing can be fetched until the manager completes them.
	 */
	public void LoadAssets()
	{
		//Add sounds to play here
		manager.load(CLICK_SOUND, Sound.class);
		manager.load(MOVE_BLOCK_SOUND, Sound.class);
		manager.load(CASTLE_EXPLODE_SOUND, Sound.class);
		manager.load(SKULL_FIRST_SOUND, Sound.class);
		manager.load(SKULL_LAST_SOUND, Sound.class);
		manager.load(POISON_SOUND, Sound.class);
		manager.load(ZOMBIE_BITE_SOUND, Sound.class);
		manager.load(UNIT_ON_FIRE_SOUND, Sound.class);
		manager.load(UNIT_DASH_ATTACK, Sound.class);
		manager.load(UNIT_HIT_ATTACK, Sound.class);
		manager.load(UNIT_ELECTROCUTED, Sound.class);
		manager.load(ARCHER_FIRE, Sound.class);
		manager.load(EXPLOSION_CANNON, Sound.class);

		//Add songs to play here
		manager.load(LOSE_MUSIC, Music.class);
		manager.load(STARTSCREEN_MUSIC, Music.class);
		manager.load(MAPSCREEN_MUSIC, Music.class);
		manager.load(MAINGAMESCREEN_MUSIC, Music.class);

	}

	public void CreateAssets()
	{
		//Create variables and reference them here
		click = manager.get(CLICK_SOUND);
		moveBlock = manager.get(MOVE_BLOCK_SOUND);
		castleExplode = manager.get(CASTLE_EXPLODE_SOUND);
		skullFirst = manager.get(SKULL_FIRST_SOUND);
		skullLast = manager.get(SKULL_LAST_SOUND);
		poison = manager.get(POISON_SOUND);
		zombieBite = manager.get(ZOMBIE_BITE_SOUND);
		unitOnFire = manager.get(UNIT_ON_FIRE_SOUND);
		unitDashAttack = manager.get(UNIT_DASH_ATTACK);
		unitHitAttack = manager.get(UNIT_HIT_ATTACK);
		unitElectrocuted = manager.get(UNIT_ELECTROCUTED);
		archerFire = manager.get(ARCHER_FIRE);
		explosionCannon = manager.get(EXPLOSION_CANNON);

        lose = manager.get(LOSE_MUSIC);
		startScreen = manager.get(STARTSCREEN_MUSIC);
		mapScreen = manager.get(MAPSCREEN_MUSIC);
		mainGameScreen = manager.get(MAINGAMESCREEN_MUSIC);

		//Adjust volume here
		lose.setVolume(0.8f);
		startScreen.setVolume(0.4f);
		mapScreen.setVolume(0.9f);
		mainGameScreen.setVolume(0.8f);

	}

	/*
	This stops all current music
	 */
	public void StopAllMusic()
	{
		// Needs CreateAssets to have run, since all four music fields are null before then;
		// clearing currentSong records that nothing is playing.
		lose.stop();
		startScreen.stop();
		mapScreen.stop();
		mainGameScreen.stop();
		currentSong = null;
	}

	/*
	This plays music clips
	 */
	public static void PlayMusic(Music song)
	{
		// The song is recorded even when sound is disabled, so currentSong reflects the last
		// request rather than what is audible.
		currentSong = song;
		if(StupidHumanCastles.SoundIsEnabled)
		{
			currentSong.play();
		}
	}

	/*
	This is the default way of playing sounds
	 */
	public static void PlaySound(Sound soundToPlay)
	{
		// Volume 1 is full volume in libGDX's 0 to 1 range.
		PlaySound(soundToPlay, 1);
	}

	/*
	This plays sounds while accepting the sound volume instead of defaulting to 1
	 */
	public static void PlaySound(Sound soundToPlay, float volume)
	{
		if(StupidHumanCastles.SoundIsEnabled)
		{
			soundToPlay.play(volume);
		}
	}

	/**
	 * Builds an entry with elapsed time 0 and the delay stored unchanged, then appends it to
	 * soundsToPlay; it plays nothing itself.
	 */
	public static void PlaySoundWithDelay(Sound soundToDelay, float delay)
	{
		SoundWithDelay s = new SoundWithDelay();
		s.sound = soundToDelay;
		s.delay = delay;
		s.currentTime = 0;
		soundsToPlay.add(s);
	}

}
