/*
 * Loads one smoke particle effect from the internal data folder and draws it with the game's
 * batch. Hiding it moves the effect to (-999, -999) instead of stopping it.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

public class Particles {
	
		protected static int MAX_EFFECTS = 40;
		
		ParticleEffectPool effectPool;
		Array effects = new Array();   
		float diamondX, diamondY;
		RenderGame game;
		SpriteBatch batch;
		ParticleEffect smoke;
		
		
		public Particles(RenderGame game) {
			this.game = game;
			batch = game.batch;
			
			smoke = new ParticleEffect();
			smoke.load(Gdx.files.internal("data/smoke"), Gdx.files.internal("data") );
		}
		
		/**
		 * Advances the effect by delta as it draws, so it must run once per frame between batch
		 * begin and end.
		 */
		public void drawParticles(float delta) {
			smoke.draw(batch, delta);
		}
		
		public void removeSmoke() {
			smoke.setPosition(-999,-999);
		}
		
		public void setSmokePos (float x, float y) {
			smoke.setPosition(x, y);
		}
		
}
