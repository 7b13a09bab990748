package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Play game tile 9: rows of four cells scroll down, each with one tile. Tapping the lowest
 * untouched tile scores one; a tap anywhere else, or an untouched tile leaving the bottom, ends
 * it. The rows speed up with the score. Score: tiles tapped.
 */
public class TileGame extends PlayGame {
	static final float COLUMN = 120, ROW = 204;

	static class Row {
		float y;
		int column;
		boolean touched;
	}

	Array<Row> rows = new Array<Row>();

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
		rows.clear();
		addRows(100);
	}

	/** Pixels per second the rows scroll; it grows with the score. */
	float speed() {
		return 150 + score * 8;
	}

	private void addRows(float y) {
		while(y < 800 + ROW) {
			Row r = new Row();
			r.y = y;
			r.column = gen.nextInt(4);
			rows.add(r);
			y += ROW;
		}
	}

	@Override
	void play() {
		for(Row r : rows)
			r.y -= speed() * delta;
		if(rows.first().y + ROW < 0) {
			if(!rows.first().touched) {
				end();
				return;
			}
			rows.removeIndex(0);
		}
		addRows(rows.peek().y + ROW);
		if(!justTouched) return;
		Row lowest = null;
		for(Row r : rows)
			if(!r.touched) {
				lowest = r;
				break;
			}
		if(lowest != null && y >= lowest.y && y < lowest.y + ROW && (int) (x / COLUMN) == lowest.column) {
			lowest.touched = true;
			score++;
			if(game.soundOn) assets.tapS.play();
		} else end();
	}

	@Override
	void drawPlay() {
		drawBackground(assets.tileBk);
		for(Row r : rows)
			batch.draw(r.touched ? assets.tileTouchedR : assets.tileUntouchedR, r.column * COLUMN, r.y, COLUMN, ROW);
	}
}
