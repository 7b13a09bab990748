/*
 * The pet rises and falls under gravity and bounces only when a step carries it down across a
 * platform's top while it overlaps that platform. makePlatforms() keeps generating platforms
 * upward until they reach 900 pixels above viewY; play() removes those that fall 60 pixels below
 * it. viewY only ever rises, so the climb cannot be undone. Horizontal movement wraps at 480, and
 * drawPlay() draws the pet three times so that it shows on both sides when it crosses an edge.
 * worldAt() picks platform pictures, the sky colour and when the heaven sound plays.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Play game tile 5: the pet bounces up whenever it comes down onto a platform, moves toward a held
 * touch and wraps around the sides. The view follows it up; weak platforms break after a bounce.
 * The climb passes the ground, then heaven past the gate, then space. Coins float above some
 * platforms. Falling below the view ends it. Score: platforms first bounced on, plus coins.
 */
public class JumpGame extends PlayGame {
	static final float GRAVITY = 1500, JUMP = 900, HALF_W = 35, SIZE = 70, HEAVEN_Y = 4000, SPACE_Y = 8000;

	static class Platform {
		float x, y, w;
		boolean weak, bounced, coin;
	}

	Array<Platform> platforms = new Array<Platform>();
	/**
	 * topY is the height of the highest platform made so far; look is -1 or 1, the way the pet
	 * last moved, and shifts its eyes.
	 */
	float petX, petY, vy, viewY, topY, puffT, time, look;
	int world;

	JumpGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadJumpGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.jumpScoreR;
	}

	@Override
	void resetPlay() {
		platforms.clear();
		petX = 240;
		petY = 60;
		vy = JUMP;
		viewY = 0;
		world = 0;
		// A solid platform just below the starting pet, which begins by moving upward at JUMP.
		add(240 - 93, 40, false, false);
		topY = 40;
		makePlatforms();
	}

	/** The world at a height: 0 the ground, 1 heaven, 2 space. */
	static int worldAt(float y) {
		return y < HEAVEN_Y ? 0 : y < SPACE_Y ? 1 : 2;
	}

	TextureRegion look(Platform p) {
		switch(worldAt(p.y)) {
		case 0: return p.weak ? assets.jumpPlatformWeakR : assets.jumpPlatformR;
		case 1: return p.weak ? assets.jumpHeavenWeakR : assets.jumpHeavenR;
		default: return p.weak ? assets.jumpSpaceWeakR : assets.jumpSpaceR;
		}
	}

	Platform add(float x, float y, boolean weak, boolean coin) {
		Platform p = new Platform();
		p.x = x;
		p.y = y;
		p.weak = weak;
		p.coin = coin;
		p.w = assets.w(look(p));
		platforms.add(p);
		return p;
	}

	private void makePlatforms() {
		// Each new platform is 90 to 200 pixels above the last one; generation stops once topY
		// reaches 100 pixels above the top of the screen.
		while(topY < viewY + 900) {
			topY += 90 + gen.nextFloat() * 110;
			boolean weak = gen.nextInt(5) == 0;
			Platform p = add(0, topY, weak, !weak && gen.nextInt(4) == 0);
			// x is set after add() because the width comes from the picture, which depends on weak
			// and y.
			p.x = gen.nextFloat() * (480 - p.w);
		}
	}

	@Override
	void play() {
		time += delta;
		if(puffT > 0) puffT -= delta;
		if(isTouched) {
			float dx = x - petX;
			// Takes the shorter way around the wrap. For example, with the pet at 450 and a touch
			// at 10, dx goes from -440 to 40, so the pet moves right and wraps.
			if(Math.abs(dx) > 240) dx -= Math.signum(dx) * 480;
			// Speed is five times the distance, capped at 450 pixels per second.
			float step = MathUtils.clamp(dx * 5, -450, 450) * delta;
			petX += step;
			if(step != 0) look = Math.signum(step);
			if(petX < 0) petX += 480;
			if(petX >= 480) petX -= 480;
		}
		float before = petY;
		vy -= GRAVITY * delta;
		petY += vy * delta;
		for(int i = platforms.size - 1; i >= 0; i--) {
			Platform p = platforms.get(i);
			// Comparing the height before and after this step catches a platform even when a fast
			// fall passes through it within one frame.
			if(vy < 0 && before >= p.y && petY <= p.y && petX + HALF_W > p.x && petX - HALF_W < p.x + p.w) {
				petY = p.y;
				vy = JUMP;
				puffT = .3f;
				if(game.soundOn) assets.jumpS.play();
				if(!p.bounced) score++;
				p.bounced = true;
				if(p.weak) {
					platforms.removeIndex(i);
					// continue skips the coin and cleanup checks for the platform that was just
					// removed.
					continue;
				}
			}
			if(p.coin && Math.abs(petX - (p.x + p.w / 2)) < 40 && Math.abs(petY + SIZE / 2 - (p.y + 70)) < 50) {
				p.coin = false;
				score++;
				if(game.soundOn) assets.coinS.play();
			}
			if(p.y < viewY - 60) platforms.removeIndex(i);
		}
		if(worldAt(petY) > world) {
			world = worldAt(petY);
			if(world == 1 && game.soundOn) assets.heavenS.play();
		}
		// Keeps the pet no higher than 400 pixels up the screen.
		viewY = Math.max(viewY, petY - 400);
		makePlatforms();
		// petY is the bottom of the pet, so the round ends only once the pet is fully below the
		// view.
		if(petY < viewY - SIZE) end();
	}

	@Override
	void drawPlay() {
		int sky = worldAt(viewY + 400);
		if(sky == 0) fill(.6f, .8f, 1);
		else if(sky == 1) fill(1, .95f, .85f);
		else fill(.05f, .05f, .2f);
		batch.draw(assets.jumpBk, 0, -viewY);
		batch.draw(assets.jumpGateR, 240 - assets.w(assets.jumpGateR) / 2, HEAVEN_Y - assets.h(assets.jumpGateR) / 2 - viewY);
		if(sky == 2)
			for(int i = 0; i < 20; i++) {
				batch.setColor(1, 1, 1, .5f + .5f * MathUtils.sin(time * 3 + i));
				batch.draw(assets.jumpSpaceStarR, (i * 97) % 480, (i * 173 + 40) % 800);
			}
		batch.setColor(1, 1, 1, 1);
		// Ten coin frames, each shown for .08 seconds.
		TextureRegion coin = assets.coinR[(int) (time / .08f) % 10];
		for(Platform p : platforms) {
			// The picture hangs below p.y, so p.y is the platform's top surface.
			batch.draw(look(p), p.x, p.y - assets.h(look(p)) - viewY);
			if(p.coin) batch.draw(coin, p.x + p.w / 2 - assets.w(coin) / 2, p.y + 50 - viewY);
		}
		for(float wrap = -480; wrap <= 480; wrap += 480) {
			float left = petX + wrap - SIZE / 2;
			batch.draw(assets.jumpMoyR, left, petY - viewY, SIZE, SIZE);
			batch.draw(assets.jumpEyesR, left + (SIZE - assets.w(assets.jumpEyesR)) / 2 + look * 8, petY - viewY + 38);
			if(puffT > 0)
				batch.draw(assets.jumpCollisionR, petX + wrap - assets.w(assets.jumpCollisionR) / 2, petY - viewY - 10);
		}
	}
}
