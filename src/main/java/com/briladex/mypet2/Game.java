package com.briladex.mypet2;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The libGDX listener: shows the loading screen until every asset is in, then builds the room and
 * runs it each frame. Pausing saves the game and schedules the next reminder; resuming counts the
 * minutes away.
 */
public class Game implements ApplicationListener {
	public static boolean debug;

	Communicator requestHandler;
	AssetLoader assets;
	RenderGame renderGame;

	public Game(Communicator requestHandler) {
		this.requestHandler = requestHandler;
	}

	@Override
	public void create() {
		Gdx.input.setCatchKey(Keys.BACK, true);
		assets = new AssetLoader(this);
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if(renderGame == null) {
			assets.update();
			if(assets.done) start();
			return;
		}
		renderGame.update(delta);
		if(!renderGame.miniGame) renderGame.draw();
		if(renderGame.takingPic) renderGame.takeSS();
		renderGame.adTimer -= delta;
		// Music fades in at half volume per second while it is on.
		Music music = assets.activeMusic;
		if(renderGame.musicOn) {
			if(!music.isPlaying()) {
				music.setLooping(true);
				music.play();
			}
			music.setVolume(Math.min(1, music.getVolume() + delta / 2));
		} else if(music.isPlaying()) {
			music.stop();
			music.setVolume(0);
		}
		if(!renderGame.miniGame && !renderGame.shop.active && renderGame.delay < 0
				&& Gdx.input.isKeyPressed(Keys.BACK))
			requestHandler.exitapp();
	}

	private void start() {
		OrthographicCamera cam = new OrthographicCamera(480, 800);
		cam.position.set(240, 400, 0);
		cam.update();
		SpriteBatch batch = new SpriteBatch();
		batch.setProjectionMatrix(cam.combined);
		Preferences prefs = Gdx.app.getPreferences("moy2");
		boolean firstRun = !prefs.contains("name");
		renderGame = new RenderGame(this, requestHandler, assets, prefs, batch,
				new Language(requestHandler.getLanguage()), cam);
		renderGame.initiate();
		renderGame.bars.load();
		renderGame.garden.load();
		if(firstRun) renderGame.moy.setEgg();
	}

	@Override
	public void pause() {
		if(renderGame == null) return;
		renderGame.saveData();
		if(renderGame.notificationsOn) renderGame.bars.setNotification();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
		// The minutes away since pause() saved are added, as on a start.
		if(renderGame == null) return;
		renderGame.bars.load();
		renderGame.garden.load();
	}

	@Override
	public void dispose() {
		assets.dispose();
	}
}
