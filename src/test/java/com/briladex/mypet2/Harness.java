/*
 * Runs the game headlessly on the test thread by setting every Gdx global to a reflection proxy
 * before the game is built, so each later call the game makes lands here. Tests set the public
 * fields (pointer, touch flags, BACK, ad and confirm answers, language) and then call frame or a
 * touch helper, each of which renders once and clears justTouched afterwards. Sounds played, music
 * state and platform calls are kept in lists and maps that tests read afterwards. start must run
 * before any input helper, and restart builds a fresh Game over the same home folder.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the game as the desktop start builds it, from the test thread: libGDX's natives, a GL that
 * accepts every shader, a 480x800 screen, scripted touches and BACK, files rooted at the assets
 * folder, sounds and music that record what they do, and a platform that records its calls.
 */
class Harness implements Communicator {
	final File home;
	/**
	 * delta is both the value getDeltaTime reports and the step of run; x and y are in the game's
	 * 480x800 space with y pointing up.
	 */
	float delta = 1 / 60f, x, y;
	/**
	 * The proxies read these flags on every call, so a change shows on the very next frame.
	 */
	boolean touched, justTouched, back, videoReady, adCompleted, answerYes;
	String language = "en";
	/**
	 * played gets the file name of each Sound.play call; calls gets one short string per platform
	 * call, such as "url " followed by the address.
	 */
	final List<String> played = new ArrayList<String>(), calls = new ArrayList<String>();
	/**
	 * Keyed by music file name: slot 0 is 1 after play and 0 after stop, slot 1 holds the last
	 * volume set.
	 */
	final Map<String, float[]> music = new HashMap<String, float[]>();
	/**
	 * Kept so repeated getPreferences calls for one name share one object; restart clears it so
	 * the next start builds new objects over the files written under home.
	 */
	private final Map<String, HeadlessPreferences> prefs = new HashMap<String, HeadlessPreferences>();
	Game game;
	RenderGame room;

	Harness() throws Exception {
		// A fresh temp folder for each Harness holds external files and preferences, so saved
		// records and coins never carry over from one test to another.
		home = java.nio.file.Files.createTempDirectory("pet").toFile();
	}

	/**
	 * The answer to any proxied call that is not handled: false or zero for boolean, int, long and
	 * float returns, null for everything else, and null for a primitive type not listed would
	 * throw when the proxy unboxes it.
	 */
	static Object none(Method m) {
		Class<?> t = m.getReturnType();
		if(t == boolean.class) return false;
		if(t == int.class) return 0;
		if(t == long.class) return 0L;
		if(t == float.class) return 0f;
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(Harness.class.getClassLoader(), new Class<?>[] {type}, handler);
	}

	/** Starts the game and runs it until the room is built. */
	Harness start() {
		GdxNativesLoader.load();
		// A counter shared by the GL proxy, so each glCreate or glGen call gets a new nonzero id.
		final int[] ids = {0};
		Gdx.gl = Gdx.gl20 = proxy(GL20.class, (p, m, a) -> {
			String n = m.getName();
			// Compile and link status queries write 1, so every shader and program counts as
			// built; any other query through these two methods writes 0.
			if(n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
				int what = (Integer) a[1];
				((IntBuffer) a[2]).put(0, what == GL20.GL_COMPILE_STATUS || what == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}
			if(n.startsWith("glCreate") || n.startsWith("glGen")) return ++ids[0];
			return none(m);
		});
		Gdx.graphics = proxy(Graphics.class, (p, m, a) -> {
			String n = m.getName();
			// The reported size matches the game's 480x800 space, so PlayGame's touch scaling
			// works out to 1:1.
			if(n.endsWith("Width")) return 480;
			if(n.endsWith("Height")) return 800;
			if(n.endsWith("DeltaTime")) return delta;
			return none(m);
		});
		Gdx.input = proxy(Input.class, (p, m, a) -> {
			switch(m.getName()) {
			case "getX": return (int) x;
			// Input counts y down from the top, so 800 - y undoes the harness's y-up value and
			// PlayGame flips it back: a press at y 90 reports 710 and PlayGame reads (800 - 710) *
			// 800 / 800 = 90. The int cast drops any fraction.
			case "getY": return (int) (800 - y);
			case "isTouched": return touched;
			case "justTouched": return justTouched;
			case "isKeyPressed": case "isKeyJustPressed": return back && (Integer) a[0] == Input.Keys.BACK;
			default: return none(m);
			}
		});
		// This is a relative path, so tests must run with the project folder as the working
		// directory.
		final File assets = new File("src/main/assets");
		Gdx.files = proxy(Files.class, (p, m, a) -> {
			switch(m.getName()) {
			case "internal": return new FileHandle(new File(assets, (String) a[0]));
			case "external": return new FileHandle(new File(home, (String) a[0]));
			case "getExternalStoragePath": return home.getPath() + "/";
			case "isExternalStorageAvailable": return true;
			// Any other kind of lookup, such as local or classpath, is treated as a plain path
			// name.
			default: return new FileHandle((String) a[0]);
			}
		});
		Gdx.audio = proxy(Audio.class, (p, m, a) -> {
			final String name = ((FileHandle) a[0]).name();
			if(m.getName().equals("newSound")) return proxy(Sound.class, (s, sm, sa) -> {
				if(sm.getName().equals("play")) played.add(name);
				return none(sm);
			});
			final float[] state = new float[2];
			// A second music with the same file name replaces the first in the map.
			music.put(name, state);
			return proxy(Music.class, (s, mm, ma) -> {
				switch(mm.getName()) {
				case "play": state[0] = 1; return null;
				case "stop": state[0] = 0; return null;
				case "isPlaying": return state[0] == 1;
				case "setVolume": state[1] = (Float) ma[0]; return null;
				case "getVolume": return state[1];
				default: return none(mm);
				}
			});
		});
		Gdx.app = proxy(Application.class, (p, m, a) -> {
			switch(m.getName()) {
			case "getType": return Application.ApplicationType.HeadlessDesktop;
			case "getPreferences":
				if(!prefs.containsKey(a[0]))
					prefs.put((String) a[0], new HeadlessPreferences(new FileHandle(new File(home, (String) a[0]))));
				return prefs.get(a[0]);
			// Runs the runnable at once on the calling thread rather than on a later frame.
			case "postRunnable": ((Runnable) a[0]).run(); return null;
			default: return none(m);
			}
		});
		game = new Game(this);
		game.create();
		// Renders until the game sets renderGame, with a one-millisecond sleep between frames, and
		// gives up after a minute of wall time, which leaves room null.
		for(long until = System.currentTimeMillis() + 60000; game.renderGame == null && System.currentTimeMillis() < until;) {
			game.render();
			try {
				Thread.sleep(1);
			} catch(InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		room = game.renderGame;
		return this;
	}

	/** Pauses the game as the phone does, then starts it anew on the saved preferences. */
	Harness restart() {
		game.pause();
		// Dropping the cached preferences makes the new start read back only what was flushed to
		// the files under home.
		prefs.clear();
		return start();
	}

	void frame() {
		game.render();
		// justTouched lasts for one frame, as the real input flag does, so a press counts as a tap
		// only once.
		justTouched = false;
	}

	void run(float seconds) {
		// This makes about seconds / delta frames; because the time adds up in floats, one extra
		// frame is possible.
		for(float t = 0; t < seconds; t += delta)
			frame();
	}

	void press(float x, float y) {
		this.x = x;
		this.y = y;
		touched = justTouched = true;
		frame();
	}

	void release() {
		// x and y stay as they were, so the release frame still sees the pointer at its last
		// point.
		touched = false;
		frame();
	}

	/** Presses at one point, moves to another for a frame, and lets go there. */
	void drag(float fromX, float fromY, float toX, float toY) {
		// The game sees only two points: one frame at the start point, one held frame at the end
		// point, then the release there.
		press(fromX, fromY);
		x = toX;
		y = toY;
		frame();
		release();
	}

	void tap(float x, float y) {
		press(x, y);
		release();
	}

	/** Hatches the egg of a first run and lets the hatch play out. */
	Harness hatch() {
		tap(240, 400);
		run(1);
		return this;
	}

	@Override
	public boolean completedAdView() {
		// wasRewardedForAdView clears this, so one setting of adCompleted pays for at most one
		// reward.
		return adCompleted;
	}

	@Override
	public void compress() {
		calls.add("compress");
	}

	@Override
	public void confirm(ConfirmInterface confirmInterface, String question) {
		calls.add("confirm " + question);
		// Answers right away, inside confirm, choosing the branch from answerYes.
		if(answerYes) confirmInterface.yes();
		else confirmInterface.no();
	}

	@Override
	public String getLanguage() {
		return language;
	}

	@Override
	public String getPackage() {
		return "com.briladex.mypet2";
	}

	@Override
	public boolean isVideoAdReady() {
		return videoReady;
	}

	@Override
	public void openURL(String url) {
		calls.add("url " + url);
	}

	@Override
	public void setNotification(String title, String text, int minutes, int type) {
		// The title is left out; only type, minutes and text are kept.
		calls.add("notify " + type + " " + minutes + " " + text);
	}

	@Override
	public void share() {
		calls.add("share");
	}

	@Override
	public void showInterstitial() {
		calls.add("interstitial");
	}

	@Override
	public void showVideoAd() {
		calls.add("video");
	}

	@Override
	public void wasRewardedForAdView() {
		// Clears the flag that completedAdView reports.
		adCompleted = false;
	}

	@Override
	public void exitapp() {
		calls.add("exit");
	}

	@Override
	public void showBanner() {
	}
}
