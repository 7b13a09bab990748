package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Play game tile 2: fruits and stones are thrown up from below and fall back. A finger touching a
 * fruit splits it; three or more split within half a second make a combo worth one more for each
 * past the second. A stone touched, or a fruit that falls back unsplit, costs one of three hearts.
 * Score: fruits split plus combo bonus.
 */
public class FruitGame extends PlayGame {
	static final int STONE = 4;
	static final float GRAVITY = 900, REACH = 50, COMBO_TIME = .5f;

	static class Piece {
		int kind;
		float x, y, vx, vy, rotation, spin, alpha = 1;
	}

	Array<Piece> pieces = new Array<Piece>(), splashes = new Array<Piece>();
	int hearts, chain;
	float throwT, chainT;

	FruitGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadFruitGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.fruitScoreR;
	}

	@Override
	void resetPlay() {
		pieces.clear();
		splashes.clear();
		hearts = 3;
		throwT = 0;
		chain = 0;
	}

	/** Seconds between throws; it shrinks with the score. */
	float throwTime() {
		return Math.max(.5f, 1.5f - score * .03f);
	}

	Piece add(int kind, float x, float y, float vx, float vy) {
		Piece p = new Piece();
		p.kind = kind;
		p.x = x;
		p.y = y;
		p.vx = vx;
		p.vy = vy;
		p.spin = gen.nextFloat() * 360 - 180;
		pieces.add(p);
		return p;
	}

	private void loseHeart() {
		hearts--;
		if(hearts <= 0) end();
	}

	@Override
	void play() {
		chainT += delta;
		throwT -= delta;
		if(throwT <= 0) {
			throwT = throwTime();
			float x = 60 + gen.nextFloat() * 360;
			add(gen.nextInt(5) == 0 ? STONE : gen.nextInt(4), x, -60, (240 - x) * (.3f + gen.nextFloat() * .3f),
					800 + gen.nextFloat() * 200);
		}
		for(int i = splashes.size - 1; i >= 0; i--) {
			splashes.get(i).alpha -= delta;
			if(splashes.get(i).alpha <= 0) splashes.removeIndex(i);
		}
		for(int i = pieces.size - 1; i >= 0 && !ended; i--) {
			Piece p = pieces.get(i);
			p.vy -= GRAVITY * delta;
			p.x += p.vx * delta;
			p.y += p.vy * delta;
			p.rotation += p.spin * delta;
			if(isTouched && Math.abs(p.x - x) < REACH && Math.abs(p.y - y) < REACH) {
				pieces.removeIndex(i);
				if(p.kind == STONE) {
					if(game.soundOn) assets.stoneS.play();
					loseHeart();
				} else split(p);
			} else if(p.y < -80 && p.vy < 0) {
				pieces.removeIndex(i);
				if(p.kind != STONE) loseHeart();
			}
		}
	}

	private void split(Piece p) {
		splashes.add(p);
		score++;
		if(game.soundOn) assets.fruitSplashS[gen.nextInt(3)].play();
		if(chainT > COMBO_TIME) {
			chain = 0;
			chainT = 0;
		}
		chain++;
		if(chain >= 3) {
			score++;
			if(game.soundOn) assets.comboS.play();
		}
	}

	@Override
	void drawPlay() {
		drawBackground(assets.fruitBk);
		for(Piece s : splashes) {
			batch.setColor(1, 1, 1, s.alpha);
			TextureRegion r = assets.fruitSplashR[s.kind];
			batch.draw(r, s.x - assets.w(r) / 2, s.y - assets.h(r) / 2);
		}
		batch.setColor(1, 1, 1, 1);
		for(Piece p : pieces) {
			TextureRegion r = assets.fruitR[p.kind];
			batch.draw(r, p.x - assets.w(r) / 2, p.y - assets.h(r) / 2, assets.w(r) / 2, assets.h(r) / 2, assets.w(r),
					assets.h(r), 1, 1, p.rotation);
		}
		for(int i = 0; i < hearts; i++)
			batch.draw(assets.heartR, 10 + i * 45, 750);
	}
}
