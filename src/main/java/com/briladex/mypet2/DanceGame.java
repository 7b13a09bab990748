package com.briladex.mypet2;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Play game tile 1: arrows of four lanes (left, up, down, right) rise and cross the hit row near
 * the top. Tapping a lane while one of its arrows is in the row clears it and the pet strikes that
 * pose; a tap on a lane with none in the row, or an arrow that rises past, costs one of three
 * hearts. Score: arrows hit.
 */
public class DanceGame extends PlayGame {
	static final float LANE_W = 120, ROW_Y = 650, ROW_H = 100, ARROW = 80, POSE_TIME = .4f;

	static class Arrow {
		int lane;
		float y;
	}

	Array<Arrow> arrows = new Array<Arrow>();
	int hearts, pose;
	float spawnT, poseT, ballDeg;

	DanceGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadDanceGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.danceScoreR;
	}

	@Override
	void resetPlay() {
		arrows.clear();
		hearts = 3;
		pose = 0;
		spawnT = 0;
	}

	/** Pixels per second the arrows rise; it grows with the score. */
	float speed() {
		return 200 + score * 8;
	}

	/** Seconds between arrows; it shrinks with the score. */
	float spawnTime() {
		return Math.max(.35f, 1 - score * .03f);
	}

	boolean inRow(Arrow a) {
		return Math.abs(a.y - ROW_Y) < (ARROW + ROW_H) / 2;
	}

	private void loseHeart() {
		hearts--;
		if(hearts <= 0) end();
	}

	@Override
	void play() {
		ballDeg += delta * 90;
		if(poseT > 0) {
			poseT -= delta;
			if(poseT <= 0) pose = 0;
		}
		spawnT -= delta;
		if(spawnT <= 0) {
			spawnT = spawnTime();
			Arrow a = new Arrow();
			a.lane = gen.nextInt(4);
			a.y = -ARROW / 2;
			arrows.add(a);
		}
		for(int i = arrows.size - 1; i >= 0; i--) {
			Arrow a = arrows.get(i);
			a.y += speed() * delta;
			if(a.y - ARROW / 2 > ROW_Y + ROW_H / 2) {
				arrows.removeIndex(i);
				loseHeart();
				if(ended) return;
			}
		}
		if(!justTouched) return;
		int lane = Math.min(3, (int) (x / LANE_W));
		for(Arrow a : arrows)
			if(a.lane == lane && inRow(a)) {
				arrows.removeValue(a, true);
				score++;
				pose = lane + 1;
				poseT = POSE_TIME;
				Sound[] sounds = {assets.arrow_l, assets.arrow_u, assets.arrow_d, assets.arrow_r};
				if(game.soundOn) sounds[lane].play();
				return;
			}
		loseHeart();
	}

	@Override
	void drawPlay() {
		drawBackground(assets.danceR);
		TextureRegion moy = assets.danceMoyR[pose];
		batch.draw(moy, 240 - assets.w(moy) / 2, 250);
		TextureRegion ball = assets.danceBallR;
		batch.draw(ball, 240 - assets.w(ball) / 2, 720 - assets.h(ball) / 2, assets.w(ball) / 2, assets.h(ball) / 2,
				assets.w(ball), assets.h(ball), 1, 1, ballDeg);
		batch.draw(assets.danceOverlayR, 0, ROW_Y - ROW_H / 2, 480, ROW_H);
		for(Arrow a : arrows)
			batch.draw(assets.danceArrowR[a.lane], a.lane * LANE_W + (LANE_W - ARROW) / 2, a.y - ARROW / 2, ARROW, ARROW);
		for(int i = 0; i < hearts; i++)
			batch.draw(assets.heartR, 10 + i * 45, 750);
	}
}
