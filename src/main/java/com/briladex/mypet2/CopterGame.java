package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Play game tile 7. Until its play is written, a round ends at the first tap after the card.
 */
public class CopterGame extends PlayGame {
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
	}

	@Override
	void play() {
		if(justTouched) end();
	}

	@Override
	void drawPlay() {
		batch.disableBlending();
		batch.draw(assets.copterBkR, 0, 0, 480, 800);
		batch.enableBlending();
	}
}
