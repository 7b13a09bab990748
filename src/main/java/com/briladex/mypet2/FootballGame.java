package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Play game tile 3: drag from the ball away from where it should fly; a dotted path shows the
 * flight, and releasing kicks it. It flies under gravity and bounces on the pitch. Into the goal
 * scores and moves the goal and the spikes; touching the spikes, stopping or leaving the screen
 * costs one of three hearts. Score: goals.
 */
public class FootballGame extends PlayGame {
	static final float GROUND = 110, RADIUS = 25, BALL_X = 70, BALL_Y = GROUND + RADIUS, GRAVITY = 900, POWER = 8,
			GOAL_X = 400, GOAL_W = 80, GOAL_H = 160, SPIKES_X = 215, SPIKES_W = 60, SPIKES_H = 80;

	int hearts;
	float ballX, ballY, vx, vy, originX, originY, flightT, rotation, goalY, spikesY;
	boolean dragging, flying;

	FootballGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadFotballGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.fotballScoreR;
	}

	@Override
	void resetPlay() {
		hearts = 3;
		placeGoal();
		toSpot();
	}

	void placeGoal() {
		goalY = GROUND + gen.nextFloat() * 400;
		spikesY = GROUND + gen.nextFloat() * 350;
	}

	void toSpot() {
		ballX = BALL_X;
		ballY = BALL_Y;
		flying = dragging = false;
	}

	/** Where the ball is t seconds after it leaves (originX, originY) with (vx, vy). */
	float flightX(float t) {
		return originX + vx * t;
	}

	float flightY(float t) {
		return originY + vy * t - GRAVITY * t * t / 2;
	}

	boolean inGoal(float x, float y) {
		return x > GOAL_X + RADIUS / 2 && x < GOAL_X + GOAL_W && y > goalY + RADIUS / 2 && y < goalY + GOAL_H - RADIUS / 2;
	}

	boolean onSpikes(float x, float y) {
		float nearX = Math.max(SPIKES_X, Math.min(x, SPIKES_X + SPIKES_W)),
				nearY = Math.max(spikesY, Math.min(y, spikesY + SPIKES_H));
		return (x - nearX) * (x - nearX) + (y - nearY) * (y - nearY) < RADIUS * RADIUS;
	}

	private void miss() {
		hearts--;
		toSpot();
		if(hearts <= 0) end();
	}

	@Override
	void play() {
		if(!flying) {
			if(justTouched && Math.abs(x - BALL_X) < 80 && Math.abs(y - BALL_Y) < 80) dragging = true;
			if(!dragging) return;
			originX = BALL_X;
			originY = BALL_Y;
			vx = (BALL_X - x) * POWER;
			vy = (BALL_Y - y) * POWER;
			if(isTouched) return;
			dragging = false;
			if(vx * vx + vy * vy < 80 * 80) return;
			flying = true;
			flightT = 0;
			if(game.soundOn) assets.throwS.play();
			return;
		}
		flightT += delta;
		rotation -= vx * delta;
		ballX = flightX(flightT);
		ballY = flightY(flightT);
		float fallSpeed = vy - GRAVITY * flightT;
		if(ballY <= BALL_Y && fallSpeed < 0) {
			if(game.soundOn) assets.landS.play();
			originX = ballX;
			originY = ballY = BALL_Y;
			vx *= .7f;
			vy = -fallSpeed * .6f;
			flightT = 0;
			if(vy < 60) {
				miss();
				return;
			}
		}
		if(inGoal(ballX, ballY)) {
			score++;
			placeGoal();
			toSpot();
		} else if(onSpikes(ballX, ballY) || ballX > 480 + RADIUS || ballX < -RADIUS)
			miss();
	}

	@Override
	void drawPlay() {
		fill(.6f, .8f, 1);
		batch.disableBlending();
		batch.draw(assets.fotballBk, 0, 0);
		batch.enableBlending();
		batch.draw(assets.fotballGoalR, GOAL_X, goalY, GOAL_W, GOAL_H);
		batch.draw(assets.fotballSpikesR, SPIKES_X, spikesY, SPIKES_W, SPIKES_H);
		if(dragging)
			for(float t = .1f; t < 1.5f; t += .1f)
				batch.draw(assets.fotballDotR, flightX(t) - 5, flightY(t) - 5);
		TextureRegion ball = assets.fotballR;
		batch.draw(ball, ballX - RADIUS, ballY - RADIUS, RADIUS, RADIUS, RADIUS * 2, RADIUS * 2, 1, 1, rotation);
		for(int i = 0; i < hearts; i++)
			batch.draw(assets.heartR, 10 + i * 45, 750);
	}
}
