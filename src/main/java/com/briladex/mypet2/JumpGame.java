package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Play game tile 5. Until its play is written, a round ends at the first tap after the card.
 */
public class JumpGame extends PlayGame {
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
	}

	@Override
	void play() {
		if(justTouched) end();
	}

	@Override
	void drawPlay() {
		batch.disableBlending();
		batch.draw(assets.jumpBk, 0, 0);
		batch.enableBlending();
	}
}
