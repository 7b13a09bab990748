package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Play game tile 9. Until its play is written, a round ends at the first tap after the card.
 */
public class TileGame extends PlayGame {
	TileGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadTileGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.tileScoreR;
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
		drawBackground(assets.tileBk);
	}
}
