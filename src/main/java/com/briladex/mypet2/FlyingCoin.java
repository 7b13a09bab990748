/*
 * Animates a coin thrown up and to the left at a random speed, falling under gravity and cycling
 * through ten sprite frames. The owner calls update each frame and then draw, and checks active to
 * drop the coin once it falls below y -140.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class FlyingCoin {

	RenderGame game;
	AssetLoader assets;
	Random gen = new Random();
	SpriteBatch batch;
	
	private int coinFrame;
	private float coinTime, delta;
	
	Vector2 pos = new Vector2(), vel = new Vector2();
	boolean active;
	
	FlyingCoin(RenderGame game, float x, float y) {
		
		this.game = game;
		batch = game.batch;
		assets = game.assets;
		
		active = true;
		
		pos.set(x, y);
		
		// vel.x ends up in [-200, -60] and vel.y in [120, 320].
		vel.x = gen.nextFloat()*140+60;
		vel.x *= -1;
		vel.y = gen.nextFloat()*200+120;
		
	}
	
	public void draw() {
		batch.draw(assets.coinR[coinFrame], pos.x-assets.w(assets.coinR[coinFrame])/2, pos.y-assets.h(assets.coinR[coinFrame])/2, assets.w(assets.coinR[coinFrame])/2, assets.h(assets.coinR[coinFrame])/2, assets.w(assets.coinR[coinFrame]), assets.h(assets.coinR[coinFrame]), 1, 1, 0);
	}
	
	public void update(float delta) {
		
		this.delta = delta;
		
		float gravity = 9;
		// Gravity is 450 units per second squared, e.g. a delta of 0.016 removes 7.2 from vel.y.
		vel.y -= gravity*delta*50;
		
		float maxFall = 600;
		if (vel.y < -maxFall) vel.y = -maxFall;
		
		// This check runs before the move, so the coin is flagged one frame after crossing -140.
		if (pos.y < -140) active = false;
		
		pos.x += vel.x * delta;
		pos.y += vel.y * delta;
		
		updateCoin();
		
	}
	
	
	public void updateCoin() {
		
		coinTime += delta;
		
		// Steps one frame every COIN_CD seconds and wraps from 9 back to 0.
		if (coinTime >= RenderGame.COIN_CD) {
			coinTime = 0;
			coinFrame++;
			if (coinFrame > 9) {
				coinFrame = 0;
			}
		}
		
	}
	
	
}
