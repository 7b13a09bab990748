package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

/**
 * Play game tile 8: a 7x7 board of six fruit kinds. Tap a fruit, then a neighbour, to swap them;
 * a swap that makes lines of three or more clears them (one point a fruit), fruits above fall and
 * new ones drop in, and lines made by falling clear too. A swap that makes no line swaps back. A
 * line of five leaves a rainbow, which swapped with a fruit clears every fruit of that kind. A
 * 60 second clock ends it. Score: fruits cleared.
 */
public class MatchGame extends PlayGame {
	static final int SIZE = 7, KINDS = 6, RAINBOW = 6, EMPTY = -1;
	static final float CELL = 64, LEFT = 16, BOTTOM = 150, FALL = 900, TIME = 60;

	int[][] board = new int[SIZE][SIZE];
	float[][] drop = new float[SIZE][SIZE];
	int selC = -1, selR;
	float clock;

	MatchGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadMatchGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.matchScoreR;
	}

	@Override
	void resetPlay() {
		clock = TIME;
		selC = -1;
		for(int c = 0; c < SIZE; c++)
			for(int r = 0; r < SIZE; r++) {
				drop[c][r] = 0;
				do board[c][r] = gen.nextInt(KINDS);
				while(c > 1 && board[c - 1][r] == board[c][r] && board[c - 2][r] == board[c][r]
						|| r > 1 && board[c][r - 1] == board[c][r] && board[c][r - 2] == board[c][r]);
			}
	}

	private int at(int c, int r) {
		return c < 0 || r < 0 || c >= SIZE || r >= SIZE ? EMPTY : board[c][r];
	}

	/** Marks every fruit in a row or column of three or more of one kind; returns the longest run. */
	int findLines(boolean[][] line) {
		int longest = 0;
		for(int c = 0; c < SIZE; c++)
			for(int r = 0; r < SIZE; r++) {
				int k = board[c][r];
				if(k == EMPTY || k == RAINBOW) continue;
				for(int[] d : new int[][] {{1, 0}, {0, 1}}) {
					if(at(c - d[0], r - d[1]) == k) continue;
					int n = 1;
					while(at(c + n * d[0], r + n * d[1]) == k) n++;
					if(n < 3) continue;
					longest = Math.max(longest, n);
					for(int i = 0; i < n; i++)
						line[c + i * d[0]][r + i * d[1]] = true;
				}
			}
		return longest;
	}

	/** Clears the marked fruits, one point each; a rainbow stays at (keepC, keepR) when given. */
	private void clear(boolean[][] marked, int keepC, int keepR) {
		for(int c = 0; c < SIZE; c++)
			for(int r = 0; r < SIZE; r++)
				if(marked[c][r]) {
					board[c][r] = EMPTY;
					score++;
				}
		if(keepC > -1) board[keepC][keepR] = RAINBOW;
		if(game.soundOn) assets.clickS.play();
		for(int c = 0; c < SIZE; c++) {
			int to = 0;
			for(int r = 0; r < SIZE; r++)
				if(board[c][r] != EMPTY) {
					drop[c][to] = (r - to) * CELL;
					board[c][to++] = board[c][r];
				}
			for(int r = to; r < SIZE; r++) {
				board[c][r] = gen.nextInt(KINDS);
				drop[c][r] = (SIZE - to) * CELL;
			}
		}
	}

	private boolean falling() {
		for(float[] column : drop)
			for(float d : column)
				if(d > 0) return true;
		return false;
	}

	private void swap(int c1, int r1, int c2, int r2) {
		int a = board[c1][r1], b = board[c2][r2];
		board[c1][r1] = b;
		board[c2][r2] = a;
		boolean[][] marked = new boolean[SIZE][SIZE];
		if(a == RAINBOW || b == RAINBOW) {
			int kind = a == RAINBOW ? b : a;
			for(int c = 0; c < SIZE; c++)
				for(int r = 0; r < SIZE; r++)
					marked[c][r] = board[c][r] == kind;
			if(a == RAINBOW) marked[c2][r2] = true;
			else marked[c1][r1] = true;
			score--;
			clear(marked, -1, 0);
			return;
		}
		int longest = findLines(marked);
		if(longest == 0) {
			board[c1][r1] = a;
			board[c2][r2] = b;
			return;
		}
		if(longest >= 5) {
			if(marked[c2][r2]) clear(marked, c2, r2);
			else clear(marked, c1, r1);
		} else clear(marked, -1, 0);
	}

	@Override
	void play() {
		clock -= delta;
		if(clock <= 0) {
			clock = 0;
			end();
			return;
		}
		for(int c = 0; c < SIZE; c++)
			for(int r = 0; r < SIZE; r++)
				drop[c][r] = Math.max(0, drop[c][r] - FALL * delta);
		if(falling()) return;
		boolean[][] marked = new boolean[SIZE][SIZE];
		if(findLines(marked) > 0) {
			clear(marked, -1, 0);
			return;
		}
		if(!justTouched || x < LEFT || y < BOTTOM) return;
		int c = (int) ((x - LEFT) / CELL), r = (int) ((y - BOTTOM) / CELL);
		if(c >= SIZE || r >= SIZE) return;
		if(selC > -1 && Math.abs(c - selC) + Math.abs(r - selR) == 1) {
			swap(selC, selR, c, r);
			selC = -1;
		} else {
			selC = c;
			selR = r;
			if(game.soundOn) assets.tapS.play();
		}
	}

	@Override
	void drawPlay() {
		drawBackground(assets.matchBk);
		for(int c = 0; c < SIZE; c++)
			for(int r = 0; r < SIZE; r++) {
				float cx = LEFT + c * CELL + CELL / 2, cy = BOTTOM + r * CELL + CELL / 2 + drop[c][r];
				int k = board[c][r];
				if(c == selC && r == selR && k < KINDS) {
					TextureRegion glow = assets.matchGlowR[k];
					batch.draw(glow, cx - assets.w(glow) / 2, cy - assets.h(glow) / 2);
				}
				TextureRegion fruit = k == RAINBOW ? assets.matchRainbowR : assets.matchFruitR[k];
				if(cy < BOTTOM + SIZE * CELL + CELL) batch.draw(fruit, cx - assets.w(fruit) / 2, cy - assets.h(fruit) / 2);
			}
		TextureRegion clockR = assets.matchClockR;
		batch.draw(clockR, 240 - assets.w(clockR) / 2, 680);
		assets.font.getData().setScale(2);
		assets.font.setColor(0, 0, 0, 1);
		assets.font.draw(batch, Integer.toString((int) Math.ceil(clock)), 240 - 40, 730, 80, Align.center, false);
		assets.font.setColor(1, 1, 1, 1);
	}
}
