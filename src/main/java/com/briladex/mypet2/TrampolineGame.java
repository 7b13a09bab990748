package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Play game tile 6. Until its play is written, a round ends at the first tap after the card.
 */
public class TrampolineGame extends PlayGame {
	TrampolineGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadTrampolineGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.trampolineScoreR;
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
		drawBackground(assets.trampolineBk);
	}
}
