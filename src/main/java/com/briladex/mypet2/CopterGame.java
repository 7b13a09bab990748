package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Play game tile 7: the copter flies at a fixed x; gravity pulls it down and each tap lifts it.
 * Pairs of trees with a gap come in from the right, faster as the score grows; passing a pair
 * scores one. Touching a tree, the ground or the top strip crashes it. Smoke trails the copter.
 * Score: pairs passed.
 */
public class CopterGame extends PlayGame {
	static final float COPTER_X = 120, RADIUS = 35, GRAVITY = 1200, LIFT = 420, GAP = 260, TREE_W = 69,
			GROUND = 75, TOP = 800 - 69, SPACING = 260;

	static class Pair {
		float x, gapY;
		boolean passed;
	}

	Array<Pair> pairs = new Array<Pair>();
	float copterY, vy, scroll, propDeg;

	CopterGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadCopterGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.copterScoreR;
	}

	@Override
	void resetPlay() {
		pairs.clear();
		copterY = 400;
		vy = 0;
	}

	/** Pixels per second the trees come in; it grows with the score. */
	float speed() {
		return 150 + score * 10;
	}

	Pair add(float x, float gapY) {
		Pair p = new Pair();
		p.x = x;
		p.gapY = gapY;
		pairs.add(p);
		return p;
	}

	private boolean hits(float left, float bottom, float top) {
		float nearX = Math.max(left, Math.min(COPTER_X, left + TREE_W)), nearY = Math.max(bottom, Math.min(copterY, top));
		return (COPTER_X - nearX) * (COPTER_X - nearX) + (copterY - nearY) * (copterY - nearY) < RADIUS * RADIUS;
	}

	@Override
	void end() {
		game.particles.removeSmoke();
		if(game.soundOn) assets.treeS.play();
		super.end();
	}

	@Override
	void play() {
		if(justTouched) {
			vy = LIFT;
			if(game.soundOn) assets.propS[gen.nextInt(3)].play();
		}
		vy -= GRAVITY * delta;
		copterY += vy * delta;
		propDeg += delta * 900;
		scroll = (scroll + speed() * delta / 4) % 480;
		if(pairs.size == 0 || pairs.peek().x < 480 - SPACING)
			add(480, GROUND + GAP / 2 + 20 + gen.nextFloat() * (TOP - GROUND - GAP - 40));
		for(int i = pairs.size - 1; i >= 0; i--) {
			Pair p = pairs.get(i);
			p.x -= speed() * delta;
			if(!p.passed && p.x + TREE_W < COPTER_X - RADIUS) {
				p.passed = true;
				score++;
			}
			if(p.x < -TREE_W) pairs.removeIndex(i);
		}
		game.particles.setSmokePos(COPTER_X - 40, copterY - 10);
		for(Pair p : pairs)
			if(hits(p.x, p.gapY + GAP / 2, 2000) || hits(p.x, -2000, p.gapY - GAP / 2)) {
				end();
				return;
			}
		if(copterY - RADIUS < GROUND || copterY + RADIUS > TOP) end();
	}

	@Override
	void drawPlay() {
		fill(.7f, .85f, 1);
		batch.draw(assets.copterBkR, -scroll, GROUND);
		batch.draw(assets.copterBkR, 480 - scroll, GROUND);
		for(Pair p : pairs) {
			batch.draw(assets.poleTopR, p.x, p.gapY + GAP / 2);
			batch.draw(assets.poleBottomR, p.x, p.gapY - GAP / 2 - assets.h(assets.poleBottomR));
		}
		batch.draw(assets.copterGroundR, 0, 0);
		batch.draw(assets.copterTopR, 0, TOP);
		if(started && !ended) game.particles.drawParticles(delta);
		TextureRegion c = assets.copterR, prop = assets.propellerR;
		batch.draw(c, COPTER_X - assets.w(c) / 2, copterY - assets.h(c) / 2);
		batch.draw(prop, COPTER_X - assets.w(prop) / 2, copterY + assets.h(c) / 2 - 4, assets.w(prop) / 2, assets.h(prop) / 2,
				assets.w(prop), assets.h(prop), (float) Math.abs(Math.cos(Math.toRadians(propDeg))), 1, 0);
	}
}
