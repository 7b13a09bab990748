package com.briladex.mypet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

/**
 * The frame the ten play games share: the start card until the first tap, the play, and the end
 * panel with the score, the best score and the victory animation. A game fills in its play.
 */
public abstract class PlayGame {
	public boolean active;
	RenderGame game;
	SpriteBatch batch;
	AssetLoader assets;
	Skeleton victSkel;
	AnimationState victState;
	Random gen = new Random();

	float delta, x, y;
	boolean justTouched, isTouched;
	int score, record;
	boolean started, ended, newRecord;
	private float endT;

	PlayGame(RenderGame game) {
		this.game = game;
		batch = game.batch;
		assets = game.assets;
		victSkel = new Skeleton(assets.victoryData);
		victSkel.setX(240);
		victSkel.setY(260);
		victState = new AnimationState(new AnimationStateData(assets.victoryData));
	}

	/** Releases the game's own textures. */
	abstract void unload();

	/** The score panel shown at the end. */
	abstract TextureRegion scoreR();

	/** Sets up a new round. */
	abstract void resetPlay();

	/** Advances the play one frame; calls end() when the round is over. */
	abstract void play();

	/** Draws the game inside an open batch, background first. */
	abstract void drawPlay();

	public void reset() {
		score = 0;
		started = false;
		ended = false;
		newRecord = false;
		endT = 0;
		resetPlay();
	}

	public void dispose() {
		active = false;
		unload();
		game.disposeMiniGame();
	}

	void end() {
		ended = true;
		String key = "record" + getClass().getSimpleName();
		record = game.prefs.getInteger(key);
		if(score > record) {
			record = score;
			newRecord = true;
			game.prefs.putInteger(key, score);
			game.prefs.flush();
		}
		game.coins += score;
		game.bars.modifyFun(1);
		if(game.soundOn) assets.victoryS.play();
		victState.setAnimation(0, "animation", false);
	}

	public void update(float delta) {
		this.delta = delta;
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		if(Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
			dispose();
			game.delay = .2f;
			return;
		}
		if(!started)
			started = justTouched;
		else if(!ended)
			play();
		else
			endT += delta;

		batch.begin();
		drawPlay();
		batch.setColor(1, 1, 1, .5f);
		batch.draw(assets.blackR, 400, 750, 80, 50);
		batch.setColor(1, 1, 1, 1);
		assets.font.getData().setScale(2);
		assets.font.draw(batch, Integer.toString(score), 400, 788, 70, Align.right, false);
		if(!started) {
			drawDim();
			batch.draw(assets.instructionsR, 240 - assets.w(assets.instructionsR) / 2f,
					400 - assets.h(assets.instructionsR) / 2f);
		} else if(ended) {
			drawDim();
			victState.update(delta);
			victState.apply(victSkel);
			victSkel.updateWorldTransform();
			game.renderer.draw(batch, victSkel);
			TextureRegion panel = scoreR();
			batch.draw(panel, 240 - assets.w(panel) / 2f, 560 - assets.h(panel) / 2f);
			assets.font.getData().setScale(2);
			assets.font.draw(batch, Integer.toString(score), 0, 600, 480, Align.center, false);
			assets.font.draw(batch, Integer.toString(record), 0, 540, 480, Align.center, false);
			if(newRecord)
				batch.draw(assets.recordR, 240 + assets.w(panel) / 2f - assets.w(assets.recordR),
						560 + assets.h(panel) / 2f - assets.h(assets.recordR) / 2f);
		}
		batch.end();
		if(ended && endT > 1 && justTouched) dispose();
	}

	private void drawDim() {
		batch.setColor(1, 1, 1, .5f);
		batch.draw(assets.blackR, 0, 0, 480, 800);
		batch.setColor(1, 1, 1, 1);
	}

	/** Fills the screen with one colour, behind a game that has no full-screen background. */
	void fill(float r, float g, float b) {
		batch.setColor(r, g, b, 1);
		batch.draw(assets.whiteR, 0, 0, 480, 800);
		batch.setColor(1, 1, 1, 1);
	}

	/** Draws the full-screen background without blending. */
	void drawBackground(TextureRegion background) {
		batch.disableBlending();
		batch.draw(background, 0, 0, 480, 800);
		batch.enableBlending();
	}
}
