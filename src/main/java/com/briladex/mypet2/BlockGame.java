package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Play game tile 0. Until its play is written, a round ends at the first tap after the card.
 */
public class BlockGame extends PlayGame {
	BlockGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadBlockGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.blockScoreR;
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
		batch.draw(assets.blockBkR, 0, 0);
		batch.enableBlending();
	}
}
