/*
 * Bugs are spawned on a timer at a random point just off one edge of the 480x800 screen; play()
 * then walks every bug a step toward the cookie, lets a tap squash one, or turns a bug that
 * arrives into a bite. A squashed bug moves into splats, where it fades out over one second. The
 * bite count picks the cookie picture that drawPlay() shows. Spawn rate and walking speed both
 * rise with the score.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

/**
 * Play game tile 4: bugs come in from the edges and walk straight to the cookie in the middle. A
 * tap squashes a bug; a bug that reaches the cookie takes a bite, and the bite after the last
 * picture eats it up. Score: bugs squashed.
 */
public class BugGame extends PlayGame {
	static final float COOKIE_X = 240, COOKIE_Y = 400, BITE_REACH = 40, TAP_REACH = 40;

	/**
	 * Serves both walking bugs and splats; alpha is only lowered once the bug has become a splat.
	 */
	static class Bug {
		Skeleton skeleton;
		AnimationState state;
		float x, y, alpha = 1;
	}

	Array<Bug> bugs = new Array<Bug>(), splats = new Array<Bug>();
	int bites;
	float spawnT;
	private final AnimationStateData bugMoves;

	BugGame(RenderGame game) {
		super(game);
		bugMoves = new AnimationStateData(assets.bugData);
	}

	@Override
	void unload() {
		assets.loadBugGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.bugScoreR;
	}

	@Override
	void resetPlay() {
		bugs.clear();
		splats.clear();
		bites = 0;
		// The first bug appears after one second.
		spawnT = 1;
	}

	/** Pixels per second a bug walks; it grows with the score. */
	float speed() {
		return 60 + score * 3;
	}

	/** Seconds between bugs; it shrinks with the score. */
	float spawnTime() {
		// The floor is reached at score 24: 1.6 - 24 * .05 = .4 seconds.
		return Math.max(.4f, 1.6f - score * .05f);
	}

	Bug add(float x, float y) {
		Bug b = new Bug();
		b.x = x;
		b.y = y;
		b.skeleton = new Skeleton(assets.bugData);
		b.state = new AnimationState(bugMoves);
		b.state.setAnimation(0, "animation", true);
		bugs.add(b);
		return b;
	}

	@Override
	void play() {
		spawnT -= delta;
		if(spawnT <= 0) {
			spawnT = spawnTime();
			float along = gen.nextFloat();
			// -30, 830 and 510 put the new bug just outside the bottom, top and right edges, and
			// -30 outside the left; along picks the point on that edge.
			switch(gen.nextInt(4)) {
			case 0: add(along * 480, -30); break;
			case 1: add(along * 480, 830); break;
			case 2: add(-30, along * 800); break;
			default: add(510, along * 800);
			}
		}
		// Walking backward lets removeIndex drop an item without skipping the next one.
		for(int i = splats.size - 1; i >= 0; i--) {
			splats.get(i).alpha -= delta;
			if(splats.get(i).alpha <= 0) splats.removeIndex(i);
		}
		Bug squashed = null;
		for(int i = bugs.size - 1; i >= 0; i--) {
			Bug b = bugs.get(i);
			float dx = COOKIE_X - b.x, dy = COOKIE_Y - b.y, d = (float) Math.sqrt(dx * dx + dy * dy);
			// Only one bug per tap is squashed, the first in backward order inside the 40 pixel
			// box. It is removed after the loop so the indices stay valid, and it does not move
			// this frame.
			if(justTouched && squashed == null && Math.abs(b.x - x) < TAP_REACH && Math.abs(b.y - y) < TAP_REACH)
				squashed = b;
			else if(d < BITE_REACH) {
				bugs.removeIndex(i);
				bites++;
				// The bite that reaches the number of cookie pictures ends the round; the return
				// also skips any squash found earlier this frame.
				if(bites >= assets.cookieR.length) {
					end();
					return;
				}
			} else {
				// (dx, dy) / d is a unit vector toward the cookie, and d is at least BITE_REACH
				// here, so it is never zero.
				b.x += dx / d * speed() * delta;
				b.y += dy / d * speed() * delta;
				b.skeleton.getRootBone().setRotation(MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
			}
		}
		if(squashed != null) {
			bugs.removeValue(squashed, true);
			splats.add(squashed);
			score++;
			if(game.soundOn) (gen.nextBoolean() ? assets.bugDie0S : assets.bugDie1S).play();
		}
	}

	@Override
	void drawPlay() {
		drawBackground(assets.bugBk);
		// The clamp keeps the index in range even when bites is past the last picture.
		TextureRegion cookie = assets.cookieR[Math.min(bites, assets.cookieR.length - 1)];
		batch.draw(cookie, COOKIE_X - assets.w(cookie) / 2, COOKIE_Y - assets.h(cookie) / 2);
		for(Bug s : splats) {
			batch.setColor(1, 1, 1, s.alpha);
			batch.draw(assets.smackR, s.x - assets.w(assets.smackR) / 2, s.y - assets.h(assets.smackR) / 2);
		}
		batch.setColor(1, 1, 1, 1);
		for(Bug b : bugs) {
			b.state.update(delta);
			b.state.apply(b.skeleton);
			b.skeleton.setPosition(b.x, b.y);
			b.skeleton.updateWorldTransform();
			game.renderer.draw(batch, b.skeleton);
		}
	}
}
