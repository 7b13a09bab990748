/*
 * Runs the pet's main room screen: update turns the touch into 480x800 virtual units, then hands
 * the frame to one mode only: hatching egg, mini-game, fortune wheel, shop or the room itself.
 * draw paints either the shop or the room, with the pet under an age-dependent camera zoom and the
 * UI and popups at zoom 1. Shared fields such as x, y, justTouched and delta are set at the top of
 * update and read by the helpers it calls, and draw reads delta for its animations, so update must
 * run first each frame. initiate must run after the constructor and before the first update or
 * draw, because it builds the sun, moon and washer skeletons and every mini-game. saveData writes
 * the pet, room and settings state back under the same Preferences keys the constructor reads.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.nio.ByteBuffer;
import java.util.Random;

public class RenderGame {
	
	BlockGame blockGame;
	/**
	 * Number of playable mini-game slots; the games submenu draws and launches only slots below
	 * this, out of 12 slots across three rows.
	 */
	protected static int GAMES_MADE=10;
	protected static int ADS_CD=250;
	protected static float RETURN_SPEED=0;
	/**
	 * Shop categories opened by the five wardrobe shortcut columns, left to right; update picks
	 * the column as floor(x/96), so x=250 gives column 2 and category 3.
	 */
	protected static int[] SHORTCUTS={5,4,3,1,2};
	/**
	 * Values of activeItem, which picks what drawSubMenu paints and how update handles submenu
	 * taps; only 0, 1, 2 and 6 have submenu content here.
	 */
	protected static int ITEM_FOOD=0,ITEM_GAMES=1,ITEM_WARDROBE=2,
	ITEM_SUN=3,ITEM_MEDICINE=4,ITEM_WASHER=5,ITEM_SOUNDS=6,ITEM_GARDEN=7;
	DanceGame danceGame;
	/**
	 * The slot centre that released food glides back to, and the food's current drawn position.
	 */
	Vector2 food_origin=new Vector2();
	Vector2 food=new Vector2();
	/**
	 * Fade levels for the settings popup: index 0 is the dim background and panel, index 1 the
	 * toggle marks; setAlpha moves each toward its target.
	 */
	private float alpha[]={0,0},targetAlpha[]={0,0};
	/**
	 * Touch areas in the 480x800 virtual space with the origin at bottom-left, matching the x and
	 * y computed in update.
	 */
	Rectangle leftArrowRect=new Rectangle(0,0,60,140);
	Rectangle rightArrowRect=new Rectangle(480-60,0,60,140);
	Rectangle menuLeftRect=new Rectangle(60,0,180,140);
	Rectangle menuRightRect=new Rectangle(240,0,180,140);
	Rectangle itemsPrevRect=new Rectangle(0,150,50,100);
	Rectangle itemsNextRect=new Rectangle(480-50,150,50,100);
	Rectangle moyRect=new Rectangle(135,283,209,255);
	Circle mouthCircle=new Circle(239,358,50);
	Circle videoAdCirc=new Circle(429,686,40); 
	Circle cameraCirc=new Circle(434,588,40);
	Circle walletCirc=new Circle(434,503,40);
	Circle settingsCirc=new Circle(434,423,40);
	Circle rateCirc=new Circle(434,336,40);	
	Circle nameChangeCircle=new Circle(31,762,40);
	Rectangle submenuArea=new Rectangle(50,150,380,110);
	Circle closeSettingsCirc=new Circle(393,603,50);
	Circle musicCirc=new Circle(350,510,50);
	Circle soundCirc=new Circle(350,390,50);
	Circle notificationsCirc=new Circle(350,272,50);
	public boolean poop0,poop1,poop2;
	public boolean takingPic, miniGame,dishwasherActive;
	protected static int SETTINGS_SCALE=0,SETTINGS_TEXT=1;
	/**
	 * -1 means nothing equipped, no colour variant, or no food being dragged.
	 */
	public int activeItem, activeMenu, glasses=-1,hat=-1,shirt=-1,shirtColor=-1,movingFood=-1,
	hatColor=-1,glassesColor=-1;
	private boolean settings, fortuneWheel;
	private int soundRow,foodRow, gameRow, totalFoodRows, totalSoundRows;
	public float delay;
	private float ant0A, checkVideoAdT, antennaDeg,
	rewardUserT, fortuneT, fortuneRotation;
	private float fortuneSpinSpeed, movingValue;
	private Random gen=new Random();
	float adTimer=50;
	private boolean drawFood, showRateApp, likedFacebook;
	CopterGame copterGame;
	TrampolineGame trampolineGame;
	/**
	 * Seconds per coin animation frame; ten frames give a 0.8 second loop.
	 */
	protected static float COIN_CD=.08f;
	/**
	 * Fade speeds per second for alpha[0] and alpha[1]: the panel takes about 0.67 seconds to fade
	 * fully, the marks about 0.33.
	 */
	protected static float[] ALPHA_SPEED={1.5f,3};
	TileGame tileGame;
	private int coinFrame;
	private boolean videoAdReady;
	private float coinT,delta,x,y;
	/**
	 * Food ids that play the slurp sound and a short mouth animation instead of the eating one.
	 */
	protected static int[] DRINK_INDEXES={9,10,11};
	FirstAid firstAid;
	BugGame bugGame;
	FruitGame fruitGame;
	Lens lens;
	Needles needles;
	Array<FlyingCoin> flyingCoins=new Array<FlyingCoin>();
	Micro micro;
	XRay xRay;
	JumpGame jumpGame;
	public boolean justTouched,musicOn,notificationsOn,lightOn;
	boolean soundOn;
	FootballGame fotballGame;
	MatchGame matchGame;
	public int wall,floor,body,age,coins,pupils;
	protected static int AGE_BABY=0, AGE_TEEN=1, AGE_ADULT=2, AGE_OLD=3;
	String name="Alice";
	Particles particles;
	Skeleton moonSkel;
	AnimationState moonState;
	Skeleton sunSkel,washerSkel;
	AnimationState sunState,washerState;
	TextureRegion movingTexture;
	Communicator requestHandler;
	/**
	 * Shop item ids for room decor; the position of an id in one of these arrays is the floor or
	 * wall number passed to the asset loader.
	 */
	protected static int[] FLOOR_INDEXES={0,2,4,6,8,10,12,14,16,20,21},
	WALL_INDEXES={1,3,5,7,9,11,13,15,17,18,19};
	ShapeRenderer shapeRenderer;
	SkeletonRenderer renderer;
	SpriteBatch batch;
	Game game;
	OrthographicCamera cam;
	Language lang;
	Preferences prefs;
	AssetLoader assets;
	StatusBars bars;
	Shop shop;
	Moy moy;
	Garden garden;
	/**
	 * Builds the helpers that refer back to this object, then restores saved state. The soundOn
	 * key counts as the sign that saved data exists; without it every setting defaults to on and
	 * the pet starts with 150 coins, or 200000 in debug mode. The sub-objects come first because
	 * the restore writes moy.dirty.
	 */
	public RenderGame(Game game, Communicator requestHandler, AssetLoader assets,
	Preferences prefs, SpriteBatch batch, Language lang, OrthographicCamera cam){
		this.game=game;
		this.cam=cam;
		this.lang=lang;
		this.prefs=prefs;
		this.requestHandler=requestHandler;
		this.assets=assets;
		this.batch=batch;
		renderer=new SkeletonRenderer();
		shapeRenderer=new ShapeRenderer();
		particles=new Particles(this);
		bars=new StatusBars(this, batch, assets);
		shop=new Shop(this, batch, assets, prefs);
		moy=new Moy(this);
		garden=new Garden(this);
		if(prefs.contains("soundOn")){
			showRateApp=prefs.getBoolean("showRateApp");
			notificationsOn=prefs.getBoolean("notificationsOn");
			musicOn=prefs.getBoolean("musicOn");
			soundOn=prefs.getBoolean("soundOn");
			age=prefs.getInteger("age");
			lightOn=prefs.getBoolean("lightOn");
			name=prefs.getString("name");
			
			coins=prefs.getInteger("coins");
			moy.dirty=prefs.getBoolean("dirty");
			floor=prefs.getInteger("floor");
			wall=prefs.getInteger("wall");
			body=prefs.getInteger("body");
			pupils=prefs.getInteger("pupils");
	
			glasses=prefs.getInteger("glasses");
			glassesColor=prefs.getInteger("glassesColor");
			hat=prefs.getInteger("hat");
			hatColor=prefs.getInteger("hatColor");
			
			shirt=prefs.getInteger("shirt");
			shirtColor=prefs.getInteger("shirtColor");
		} else {
			notificationsOn=true;
			musicOn=true;
			showRateApp=true;
			lightOn=true;
			soundOn=true;
			coins=150;
			if(Game.debug) coins=200000;
		}
		// Loads the room textures for the restored or default floor and wall numbers; on first run
		// both are 0.
		assets.loadWall(wall);
		assets.loadFloor(floor);
	}
	public void closedDishwasher() {
		dishwasherActive=false;
	}

	/**
	 * Undoes loadGame: clears the mini-game flag so update routes back to the room, recentres the
	 * camera on the 480x800 view, restores the font colour, the room textures and music track 0,
	 * and may show an interstitial.
	 */
	public void disposeMiniGame() {
		showInterstitial();
		miniGame=false;
		cam.position.set(240, 400, 0);
		cam.update();
		batch.setProjectionMatrix(cam.combined);
		assets.font.setColor(1,1,1,1);
		assets.loadFloor(floor);
		assets.loadWall(wall);
		assets.loadMusic(0);
	}

	/**
	 * When the shop is active it replaces the whole room. Otherwise the room takes three batch
	 * passes because the projection changes between them: background at the current camera, the
	 * pet under setAgeZoom, then the UI after resetCamera.
	 */
	public void draw(){
		if(shop.active){
			shop.draw();
		} else {
			batch.begin();
			// The opaque background layers are drawn without blending; with the light off they are
			// tinted to 70% brightness.
			batch.disableBlending();
			if(!lightOn)	
				batch.setColor(.7f,.7f,.7f,1);
			batch.draw(assets.main_menuR, 0,0, assets.w(assets.main_menuR), assets.h(assets.main_menuR));
			batch.draw(assets.floorR, 0,150, assets.w(assets.floorR), assets.h(assets.floorR));
			batch.draw(assets.wallR, 0,385, assets.w(assets.wallR), assets.h(assets.wallR));
			batch.enableBlending();
			batch.end();
			setAgeZoom();
			batch.begin();		
			moy.draw();
			batch.setColor(1,1,1,1);
			if(!lightOn)
				batch.setColor(.7f,.7f,.7f,1);
			batch.end();
			resetCamera();		
			batch.begin();
			batch.setColor(1,1,1,1);
			drawTV();
			assets.font.getData().setScale(.8f);
			// coinFrame advances in updateCoin, animating the coin next to the balance.
			batch.draw(assets.coinR[coinFrame], 430,660,assets.w(assets.coinR[coinFrame]),assets.h(assets.coinR[coinFrame]));
			assets.font.draw(batch, Integer.toString(coins), 222, 800-100, 200, Align.right, true);
			assets.font.draw(batch, name, 240-40, 800-510, 240*2, Align.left, true);		
			drawAgeBar();		
			batch.draw(assets.button_rateR, 399,299, assets.w(assets.button_rateR), assets.h(assets.button_rateR));
			batch.draw(assets.side_menuR, 398,394, assets.w(assets.side_menuR), assets.h(assets.side_menuR));
			bars.draw();
			drawMainMenu();
			drawSubMenu();
			//===moving food===
			if(drawFood)
				batch.draw(movingTexture, food.x-assets.w(movingTexture)/2f,
						food.y-assets.h(movingTexture)/2f, assets.w(movingTexture),assets.h(movingTexture));
			for(FlyingCoin fc:flyingCoins)
				fc.draw();
//			==popups==
			if(settings) drawSettings();
			// The wheel turns by -fortuneRotation around its own centre, so a growing rotation
			// spins it clockwise under the fixed arrow at the top.
			if(fortuneWheel) {
				batch.setColor(1,1,1,.5f);
				batch.draw(assets.blackR, 0,0,480,800);
				batch.setColor(1,1,1,1);
				batch.draw(assets.fortuneR,  240-assets.w(assets.fortuneR)/2f, 400-assets.h(assets.fortuneR)/2f,
				assets.w(assets.fortuneR)/2f,assets.h(assets.fortuneR)/2f,
    		assets.w(assets.fortuneR),assets.h(assets.fortuneR), 1, 1, -fortuneRotation);
				batch.draw(assets.fortuneArrowR, 
					240-assets.w(assets.fortuneArrowR)/2f, 580, 
        	assets.w(assets.fortuneArrowR),assets.h(assets.fortuneArrowR));
				batch.draw(assets.fortuneIconR, 240-assets.w(assets.fortuneIconR)/2f, 400-assets.h(assets.fortuneIconR)/2f,
				assets.w(assets.fortuneIconR), assets.h(assets.fortuneIconR));
			}
			batch.end();
		}
	}
	public void drawAgeBar() {
		batch.draw(assets.age_bar_bkR, 4+7,655-5, assets.w(assets.age_bar_bkR), assets.h(assets.age_bar_bkR));
		// The batch is ended before the ShapeRenderer begins, since only one of them may draw at a
		// time, and it restarts afterwards for the outline and icon.
		batch.end();
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(0.54902f,0.827451f,0.364706f,1);
		// Starts at 90 degrees (top) and sweeps by a negative angle, so progress fills clockwise;
		// a pet halfway to the next age gets a -180 degree half circle.
		shapeRenderer.arc(48,685, 37, 90, 
		bars.mins_age/StatusBars.MINS_TO_AGE[age]*-360f,20);
		shapeRenderer.end();
		batch.begin();
		batch.draw(assets.age_bar_outlineR, 4+7,650-3, assets.w(assets.age_bar_outlineR), assets.h(assets.age_bar_outlineR));
		batch.draw(assets.age_bkR, 4+15+7,663, assets.w(assets.age_bkR), assets.h(assets.age_bkR));
		batch.draw(assets.ageR[age], 47f-assets.w(assets.ageR[age])/2f,685f-assets.h(assets.ageR[age])/2f, 
		assets.w(assets.ageR[age])/2f,assets.h(assets.ageR[age])/2f,
		assets.w(assets.ageR[age]),assets.h(assets.ageR[age]), .6f, .6f, 0f);		
	}
	public void drawMainMenu() {
		batch.draw(assets.arrow_leftR,3,40,assets.w(assets.arrow_leftR),assets.h(assets.arrow_leftR));
		batch.draw(assets.arrow_rightR, 426,40, assets.w(assets.arrow_rightR),assets.h(assets.arrow_rightR));
		// Each of the four menu pages shows two entries; on pages 1 and 2 the right entry is an
		// animated Spine skeleton.
		switch(activeMenu){
		case 0:		
			batch.draw(assets.icon_foodR, 157f-assets.w(assets.icon_foodR)/2f, 72f-assets.h(assets.icon_foodR)/2f,
			assets.w(assets.icon_foodR),assets.h(assets.icon_foodR));
			batch.draw(assets.icon_gamesR, 330f-assets.w(assets.icon_gamesR)/2f, 66-assets.h(assets.icon_gamesR)/2f,
			assets.w(assets.icon_gamesR),assets.h(assets.icon_gamesR));		
			break;
		case 1:
			batch.draw(assets.icon_clothesR, 104,15,assets.w(assets.icon_clothesR),assets.h(assets.icon_clothesR));
			drawSunMoon();
			break;
		case 2:
			batch.draw(assets.icon_medicineR, 94,25,assets.w(assets.icon_medicineR),assets.h(assets.icon_medicineR));
			drawWashingMachine();
			break;
		case 3:
			batch.draw(assets.icon_soundR, 105,25,assets.w(assets.icon_soundR),assets.h(assets.icon_soundR));		
			batch.draw(assets.icon_plantsR, 275,22,assets.w(assets.icon_plantsR),assets.h(assets.icon_plantsR));
			break;
		}
	}
	public void drawSettings(){
		//===BACKGROUND===
		batch.setColor(1,1,1,alpha[0]);
		batch.draw(assets.blackR, 0,0,480,800);
		//===SETTINGS TABLE===
		batch.setColor(1,1, 1, 1);
		// The panel grows and slides in with alpha[0]: at 0 it sits at (260, 185) with scale 0, at
		// 0.5 at (160, 175) with scale 0.5, and at 1 at (60, 165) at full size.
		batch.draw(assets.settingsR, 60f+ (1f-alpha[0])*200f, 165f+(1f-alpha[0])*20f,assets.w(assets.settingsR)/2f,assets.h(assets.settingsR)/2f,
		assets.w(assets.settingsR),assets.h(assets.settingsR), alpha[0],alpha[0], 0);
		// Checkmarks or crosses fade in with alpha[1], which only starts rising once the panel is
		// fully shown.
		batch.setColor(1,1,1,alpha[1]);
		if(musicOn)
			batch.draw(assets.shopEquippedR, 330, 489, assets.w(assets.shopEquippedR), assets.h(assets.shopEquippedR));
		else
			batch.draw(assets.crossR, 332,489, assets.w(assets.crossR),assets.h(assets.crossR));
		if(soundOn)
			batch.draw(assets.shopEquippedR, 330, 370, assets.w(assets.shopEquippedR), assets.h(assets.shopEquippedR));
		else
			batch.draw(assets.crossR, 332,371, assets.w(assets.crossR),assets.h(assets.crossR));		
		if(notificationsOn)
			batch.draw(assets.shopEquippedR, 330, 252, assets.w(assets.shopEquippedR), assets.h(assets.shopEquippedR));
		else
			batch.draw(assets.crossR, 332,252, assets.w(assets.crossR),assets.h(assets.crossR));		
		batch.setColor(1,1, 1, 1);
	}
	public void drawSubMenu() {
		switch(activeItem){
		case 0:
			int i;
			// Finds the highest occupied food slot to count rows of four; a highest slot of 9
			// gives 9/4+1 = 3 rows.
			for(i=Shop.FOOD_COST.length-1;i>0;i--)
				if(shop.foodArray[i]>-1){
					totalFoodRows=i/4+1;
					break;
				}
			batch.draw(assets.arrow_leftR,4,172,assets.w(assets.arrow_leftR)*.8f,assets.h(assets.arrow_leftR)*.8f);
			batch.draw(assets.arrow_rightR, 434,172, assets.w(assets.arrow_rightR)*.8f,assets.h(assets.arrow_rightR)*.8f);
			//===listener===
			if(shop.foodArray[4]>-1)
				if(justTouched){
					if(itemsNextRect.contains(x, y)){
						if(soundOn) assets.tapS.play(.6f);
						foodRow++;
						if(foodRow>=totalFoodRows) foodRow=0;
					}
					else if(itemsPrevRect.contains(x, y)){
						if(soundOn) assets.tapS.play(.6f);
						foodRow--;
						if(foodRow<0) foodRow=totalFoodRows-1;
					}
				}
			// An empty first slot shows a shortcut into the food shop, which the tap handler in
			// update opens.
			if(shop.foodArray[0]==-1)
				batch.draw(assets.foodShortcutR, 99f-assets.w(assets.foodShortcutR)/2f, 197f-assets.h(assets.foodShortcutR)/2f, 
				assets.w(assets.foodShortcutR),assets.h(assets.foodShortcutR));
			assets.font.getData().setScale(.7f);		
			// Draws the four slots of the current row centred at x = 99, 193, 287 and 381, with
			// each food's stock count underneath.
			for(int j=0;j<4;j++)
				if(j+(foodRow)*4<Shop.FOOD_COST.length)
					if(shop.foodArray[j+(foodRow)*4]>-1){
						batch.draw(assets.foodR[shop.foodArray[j+(foodRow)*4]], 
						j*94+99f-assets.w(assets.foodR[shop.foodArray[j+(foodRow)*4]])/2f, 
						204f-assets.h(assets.foodR[shop.foodArray[j+(foodRow)*4]])/2f,
						assets.w(assets.foodR[shop.foodArray[j+(foodRow)*4]]),assets.h(assets.foodR[shop.foodArray[j+(foodRow)*4]]));
						assets.font.draw(batch, Integer.toString(shop.foodQuantity[shop.foodArray[j+(foodRow)*4]]), 
						j*94+99-69, 315-130, 200, Align.center, true);
					}
			break;
		case 1:
			batch.draw(assets.arrow_leftR,4,172,assets.w(assets.arrow_leftR)*.8f,assets.h(assets.arrow_leftR)*.8f);
			batch.draw(assets.arrow_rightR, 434,172, assets.w(assets.arrow_rightR)*.8f,assets.h(assets.arrow_rightR)*.8f);
			if(justTouched){
				if(itemsNextRect.contains(x, y)){
					if(soundOn) assets.tapS.play(.6f);
					gameRow++;
					// Three rows of four game icons; the row wraps between 0 and 2.
					if(gameRow>2) gameRow=0;
				}
				else if(itemsPrevRect.contains(x, y)){
					if(soundOn) assets.tapS.play(.6f);
					gameRow--;
					if(gameRow<0) gameRow=2;
				}
			}
			for(int j=0;j<4;j++)
				if(j+(gameRow)*4<GAMES_MADE)
					batch.draw(assets.iconGameR[j+(gameRow)*4], j*94+99f-assets.w(assets.iconGameR[j+(gameRow)*4])/2f, 
					204f-assets.h(assets.iconGameR[j+(gameRow)*4])/2f,
					assets.w(assets.iconGameR[j+(gameRow)*4]),assets.h(assets.iconGameR[j+(gameRow)*4]));				
			break;
		case 2:
			//shortcuts into the wardrobe shop, in the order of SHORTCUTS
			batch.draw(assets.shopIconR[5], 45f-assets.w(assets.shopIconR[5])/2f*.8f, 165, 
			assets.w(assets.shopIconR[5])*.8f,assets.h(assets.shopIconR[5])*.8f);			
			batch.draw(assets.shopIconR[4], 142.5f-assets.w(assets.shopIconR[4])/2f*.8f, 165,
			assets.w(assets.shopIconR[4])*.8f,assets.h(assets.shopIconR[4])*.8f);
			batch.draw(assets.shopIconR[3], 240f-assets.w(assets.shopIconR[3])/2f*.8f, 165, 
			assets.w(assets.shopIconR[3])*.8f,assets.h(assets.shopIconR[3])*.8f);
			batch.draw(assets.shopIconR[1], 337.5f-assets.w(assets.shopIconR[1])/2f*.8f, 165,
			assets.w(assets.shopIconR[1])*.8f,assets.h(assets.shopIconR[1])*.8f);
			batch.draw(assets.shopIconR[2], 435f-assets.w(assets.shopIconR[2])/2f*.8f, 165, 
			assets.w(assets.shopIconR[2])*.8f,assets.h(assets.shopIconR[2])*.8f);
			break;
		case 6:
			// Same row counting and paging as the food case, applied to owned sounds.
			for(i=Shop.SOUND_COST.length-1;i>0;i--)
				if(shop.soundArray[i]>-1){
					totalSoundRows=i/4+1;
					break;
				}
			batch.draw(assets.arrow_leftR,4,172,assets.w(assets.arrow_leftR)*.8f,assets.h(assets.arrow_leftR)*.8f);
			batch.draw(assets.arrow_rightR, 434,172, assets.w(assets.arrow_rightR)*.8f,assets.h(assets.arrow_rightR)*.8f);
			//===listener===
			if(shop.soundArray[4]>-1)
				if(justTouched){
					if(itemsNextRect.contains(x, y)){
						if(soundOn) assets.tapS.play(.6f);
						soundRow++;
						if(soundRow>=totalSoundRows) soundRow=0;
					}
					else if(itemsPrevRect.contains(x, y)){
						if(soundOn) assets.tapS.play(.6f);
						soundRow--;
						if(soundRow<0) soundRow=totalSoundRows-1;
					}
				}
			if(shop.soundArray[0]==-1)
				batch.draw(assets.soundShortcutR, 99f-assets.w(assets.soundShortcutR)/2f, 197f-assets.h(assets.soundShortcutR)/2f, 
				assets.w(assets.soundShortcutR),assets.h(assets.soundShortcutR));
			assets.font.getData().setScale(.7f);		
			for(int j=0;j<4;j++)
				if(j+(soundRow)*4<Shop.SOUND_COST.length)
					if(shop.soundArray[j+(soundRow)*4]>-1){
						batch.draw(assets.soundIconR[shop.soundArray[j+(soundRow)*4]], 
						j*94+99f-assets.w(assets.soundIconR[shop.soundArray[j+(soundRow)*4]])/2f, 
						204f-assets.h(assets.soundIconR[shop.soundArray[j+(soundRow)*4]])/2f,
						assets.w(assets.soundIconR[shop.soundArray[j+(soundRow)*4]]),assets.h(assets.soundIconR[shop.soundArray[j+(soundRow)*4]]));
					}
			break;
		}
	}
	public void drawSunMoon(){
		// Only one of sun or moon is animated and drawn, depending on the light; both advance by
		// the frame's delta from update.
		if(lightOn){
			sunState.update(delta);
			sunState.apply(sunSkel);
			sunSkel.updateWorldTransform();
			renderer.draw(batch,sunSkel);
		} else {
			moonState.update(delta);
			moonState.apply(moonSkel);
			moonSkel.updateWorldTransform();
			renderer.draw(batch,moonSkel);
		}
	}
	public void drawWashingMachine(){
		// The position is set on every draw, overriding the one given in initiate.
		washerSkel.setX(330);
		washerSkel.setY(20);
		washerState.update(delta);
		washerState.apply(washerSkel);
		washerSkel.updateWorldTransform();
		renderer.draw(batch,washerSkel);
	}
	/**
	 * Applies a shop selection by category. For hats, glasses and shirts, picking the item already
	 * worn removes it, and picking another clears its colour. Category 6 looks the id up as a
	 * floor first, then as a wall: id 20 gives floor 9, while id 7 is no floor and gives wall 3.
	 * Category 9 sets a colour for item shop.colorID in category shop.prevCat, and picking the
	 * same item and colour again removes it.
	 */
	public void equipItem(int itemID, int category) {
		switch(category){
		case 1:
			pupils=itemID;
			break;
		case 2:
			body=itemID;
			break;
		case 3:
			if(hat==itemID)
				hat=-1;
			else{
				hatColor=-1;
				hat=itemID;
			}
			break;
		case 4:
			if(glasses==itemID)
				glasses=-1;
			else{
				glassesColor=-1;
				glasses=itemID;
			}
			break;
		case 5:
			if(shirt==itemID)
				shirt=-1;
			else {
				shirtColor=-1;
				shirt=itemID;
			}
			break;
		case 6:
			int index;
			index=getIndex(itemID,FLOOR_INDEXES);
			if(index>-1){
				floor=index;
				assets.loadFloor(floor);
			} else {
				wall=getIndex(itemID,WALL_INDEXES);
				assets.loadWall(wall);
			}
			break;
		case 9:
			switch(shop.prevCat){
			case 3:
				if(hat==shop.colorID && hatColor==itemID)
					hat=-1;
				else{
					hat=shop.colorID;
					hatColor=itemID;
				}
				break;
			case 4:
				if(glasses==shop.colorID && glassesColor==itemID)
					glasses=-1;
				else{
					glasses=shop.colorID;
					glassesColor=itemID;
				}
				break;
			case 5:
				if(shirt==shop.colorID && shirtColor==itemID)
					shirt=-1;
				else{
					shirt=shop.colorID;
					shirtColor=itemID;
				}
				break;
			}
		}
	}
	/**
	 * Linear search that returns the position of the first match, or -1 when the value is absent.
	 */
	public int getIndex(int index, int[] array) {
		for(int i=0;i<array.length;i++) {
			if(array[i]==index) return i;
		}
		return -1;
	}
	/**
	 * Reads a w by h block of the framebuffer into a new RGBA8888 pixmap. Pack alignment 1 keeps
	 * rows tightly packed at w*4 bytes. OpenGL returns rows bottom-up, so with flipY the rows are
	 * copied in reverse into a scratch array and written back: with h=3, source row 2 becomes row
	 * 0. The caller owns the pixmap and must dispose it.
	 */
	public Pixmap getScreenshot(int x, int y, int w, int h, boolean flipY) {
    Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
    Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
    pixmap.setBlending(Pixmap.Blending.SourceOver);
    ByteBuffer pixels = pixmap.getPixels();
    Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
    byte[] lines = new byte[w * h * 4];
    if (flipY) {
      int numBytes = w * 4;
      for (int i = 0; i < h; i++) {
        pixels.position((h - i - 1) * numBytes);
        pixels.get(lines, i * numBytes, numBytes);
      }
      pixels.clear();
      pixels.put(lines);
    } else {
      pixels.clear();
      pixels.get(lines);
    }
    return pixmap;
  }
	/**
	 * Needs the Spine data in assets to be loaded. Creates the sun and moon skeletons with looping
	 * animations, and the washer in its Idle skin with a one-shot idle animation that
	 * startDishwasher later replaces. Also creates every mini-game, each handed this object.
	 */
	public void initiate() {
		moonSkel=new Skeleton(assets.moonData);			
		moonSkel.setX(326);
		moonSkel.setY(19);
		AnimationStateData ASdata=new AnimationStateData(assets.moonData);
		moonState=new AnimationState(ASdata);
		moonState.setAnimation(0, "animation", true);
		sunSkel=new Skeleton(assets.sunData); 
		sunSkel.setX(325);
		sunSkel.setY(10);
		ASdata=new AnimationStateData(assets.sunData);
		sunState=new AnimationState(ASdata);
		sunState.setAnimation(0, "animation", true);
		//=======
		washerSkel=new Skeleton(assets.washerData); 			
		washerSkel.setSkin("Idle");
		washerSkel.setSlotsToSetupPose();
		washerSkel.setX(325);
		washerSkel.setY(10);
		ASdata=new AnimationStateData(assets.washerData);
		washerState=new AnimationState(ASdata);
		washerState.setAnimation(0, "idle", false);
		//==
		matchGame=new MatchGame(this);
		jumpGame=new JumpGame(this);
		fotballGame=new FootballGame(this);
		fruitGame=new FruitGame(this);
		blockGame=new BlockGame(this);
		danceGame=new DanceGame(this);
		bugGame=new BugGame(this);
		firstAid=new FirstAid(this);
		micro=new Micro(this);
		lens=new Lens(this);
		needles=new Needles(this);
		xRay=new XRay(this);
		trampolineGame=new TrampolineGame(this);
		copterGame=new CopterGame(this);
		tileGame=new TileGame(this);
	}
	/**
	 * Opens the medicine wheel with a random start speed of 20 to 40 degrees per update call;
	 * updateFortuneWheel spins it down.
	 */
	public void loadFortuneWheel(){
		assets.loadFortuneWheel(true);
		fortuneWheel=true;
		fortuneRotation=0;
		fortuneSpinSpeed=gen.nextFloat()*20+20;
	}
	/**
	 * Starts mini-game 0 to 9, matching the slot in the games submenu. Passing -1 to the floor and
	 * wall loaders leaves the room, miniGame makes update route frames to the game whose active
	 * flag is set here, and each game has its own music track.
	 */
	public void loadGame(int id){
		assets.loadFloor(-1);
		assets.loadWall(-1);
		assets.loadInstructions(id);
		miniGame=true;
		if(id==0){
			assets.loadBlockGame(true);
			assets.loadMusic(4);
			blockGame.reset();
			blockGame.active=true;
		} else if(id==1){
			assets.loadDanceGame(true);
			assets.loadMusic(1);
			danceGame.reset();
			danceGame.active=true;
		} else if(id==2){
			assets.loadFruitGame(true);
			assets.loadMusic(3);
			fruitGame.reset();
			fruitGame.active=true;
		} else if(id==3){
			assets.loadFotballGame(true);
			assets.loadMusic(3);
			fotballGame.reset();
			fotballGame.active=true;
		} else if(id==4){
			assets.loadBugGame(true);
			assets.loadMusic(2);
			bugGame.reset();
			bugGame.active=true;
		} else if(id==5){
			assets.loadJumpGame(true);
			assets.loadMusic(2);
			jumpGame.reset();
			jumpGame.active=true;
		} else if(id==6){
			assets.loadTrampolineGame(true);
			assets.loadMusic(3);
			trampolineGame.reset();
			trampolineGame.active=true;
		} else if(id==7){
			assets.loadCopterGame(true);
			assets.loadMusic(4);
			copterGame.reset();
			copterGame.active=true;
		} else if(id==8){
			assets.loadMatchGame(true);
			assets.loadMusic(2);
			matchGame.reset();
			matchGame.active=true;
		} else if(id==9){
			assets.loadTileGame(true);
			assets.loadMusic(1);
			tileGame.reset();
			tileGame.active=true;
		}
	}
	/**
	 * Opening only raises the panel target; setAlpha then fades in the panel and afterwards the
	 * marks.
	 */
	public void loadSettings() {
		assets.loadSettings(true);
		settings=true;
		targetAlpha[0]=1;
	}
	/**
	 * Handles dragged food in three states. While a food is held and the screen is touched, it
	 * follows the finger. On release, if it lies in the mouth circle and hunger is below 1, it is
	 * eaten: hunger rises by the food's value and one unit of stock is used. movingFood is reset
	 * either way, and later calls glide the food back to its slot.
	 */
	public void moveFood() {
		if(movingFood<=-1){
			// Stops within 0.3 units, which also keeps the direction normalisation below from
			// dividing by zero.
			if(food.dst(food_origin)<=0.3f) return;
			//move released food back to its slot
			float x=food_origin.x-food.x,
			y=food_origin.y-food.y,l;
			// x and y here are locals that shadow the touch fields; after dividing by the length
			// they hold the unit direction to the slot.
			l=(float) Math.sqrt(x*x+y*y);
			x/=l;
			y/=l;
			l=600;
			// Speed is 600 units per second, dropping to 50 within 15 units so the food settles;
			// at 60 frames per second it closes 10 units per frame while far out.
			if(food.dst(food_origin)<15){
				food.x+=delta*x*l/12f;
				food.y+=delta*y*l/12f;
			} else {
				food.x+=delta*x*l;
				food.y+=delta*y*l;
			}
			if(food.dst(food_origin)>.3f) return;
			drawFood=false;
			return;
		} else if(Gdx.input.isTouched()){
			food.x=x;
			food.y=y;
			return;
		}
		// Reached when a held food is released. Drinks play the slurp sound and open the mouth
		// once; other food opens it 7 times.
		if(mouthCircle.contains(food.x,food.y) && bars.hunger<1){
			drawFood=false;
			bars.modifyHunger(movingValue);
			shop.foodQuantity[movingFood]--;
			if(getIndex(movingFood, DRINK_INDEXES)>-1){
				if(soundOn) assets.slurpS.play();
				moy.openMouth(1,.7f);
			} else {
				if(soundOn) assets.eatingS.play();
				moy.openMouth(7,1f);
			}
		}
		movingFood=-1;		
	}
	/**
	 * Opens the washer and fades the shirt out; update then calls updateDishwasher instead of
	 * handling the menu until closedDishwasher clears the flag.
	 */
	public void prepareDishwasher(){
		dishwasherActive=true;
		moy.shirtTargetAlpha=0;
		washerSkel.setSkin("Open");
		washerSkel.setSlotsToSetupPose();		
	}
	/**
	 * Restores zoom 1 for the UI pass after setAgeZoom.
	 */
	public void resetCamera() {
		cam.zoom=1;
		cam.update();
		batch.setProjectionMatrix(cam.combined);
	}
	/**
	 * Writes the keys the constructor reads, plus likedFacebook, then lets the garden, shop and
	 * bars store their own state. The rate prompt is stored as off once it was dismissed or the
	 * page was liked, and as on otherwise.
	 */
	public void saveData(){
		prefs.putBoolean("dirty", moy.dirty);
		prefs.putInteger("coins", coins);
		
		prefs.putInteger("body", body);		
		prefs.putBoolean("likedFacebook", likedFacebook);
		if(!showRateApp || likedFacebook)
			prefs.putBoolean("showRateApp", false);
		else if(!likedFacebook )
			prefs.putBoolean("showRateApp", true);
		prefs.putBoolean("soundOn", soundOn);
		prefs.putBoolean("musicOn", musicOn);
		prefs.putBoolean("notificationsOn", notificationsOn);
		prefs.putBoolean("lightOn", lightOn);
		
		prefs.putInteger("glasses", glasses);
		prefs.putInteger("glassesColor", glassesColor);
		prefs.putInteger("hat", hat);
		prefs.putInteger("hatColor", hatColor);		
		prefs.putInteger("pupils", pupils);		
		prefs.putInteger("shirt", shirt);
		prefs.putInteger("shirtColor", shirtColor);		
		prefs.putInteger("floor", floor);
		prefs.putInteger("wall", wall);
		prefs.putInteger("age", age);
		garden.save();
		shop.save();
		bars.save();
	}
	/**
	 * Zooms out more for younger pets so the pet is drawn smaller: 1.6 for a baby down to 1.2 for
	 * an old pet. Any other age leaves the zoom unchanged.
	 */
	public void setAgeZoom() {
		switch(age) {
		case 0: cam.zoom=1.6f;	break;//baby
		case 1: cam.zoom=1.45f;	break;//teen
		case 2: cam.zoom=1.35f;	break;//adult
		case 3: cam.zoom=1.2f;	break;//old
		}
		cam.update();
		batch.setProjectionMatrix(cam.combined);
	}
	/**
	 * Runs the two-stage settings fade. Opening: when alpha[0] reaches 1 it sets the mark target
	 * to 1. Closing: updateSettings sets the mark target to 0; when alpha[1] reaches 0 the panel
	 * target drops to 0, and when alpha[0] reaches 0 the popup closes. Values are clamped to their
	 * target so they never overshoot.
	 */
	public void setAlpha(){
		for(int i=0;i<alpha.length;i++){
			if(targetAlpha[i]<alpha[i]){
				alpha[i]-=delta*ALPHA_SPEED[i];
				if(alpha[i]<=targetAlpha[i]){
					alpha[i]=targetAlpha[i];
					if(i==1) targetAlpha[0]=0;
					if(i==0) settings=false;
				}
			} else if(targetAlpha[i]>alpha[i]){
				alpha[i]+=delta*ALPHA_SPEED[i];
				if(alpha[i]>=targetAlpha[i]){
					alpha[i]=targetAlpha[i];
					if(i==0) targetAlpha[1]=1;
				}
			}
		}
	}
	/**
	 * Resets the name to the default and flushes it to preferences at once.
	 */
	public void setName(boolean startUp) {
		name="Alice";
		prefs.putString("name","Alice");
		prefs.flush();
	}
	/**
	 * Shows an interstitial only while adTimer is negative, then sets it to 120.
	 */
	public void showInterstitial(){
		if(adTimer<0){
			requestHandler.showInterstitial();
			adTimer=120;
		}
	}
	/**
	 * Starts the first of three washing runs and queues the other two, then idle. updateDishwasher
	 * ends the wash when idle is reached with Anim_skin.
	 */
	public void startDishwasher(){
		washerSkel.setSkin("Anim_skin");
		washerSkel.setSlotsToSetupPose();		
		washerState.setAnimation(0, "animation", false);
		washerState.addAnimation(0, "animation", false, 0);
		washerState.addAnimation(0, "animation", false, 0);
		washerState.addAnimation(0, "idle", false, 0);
		if(soundOn) assets.washing_machineS.play();
	}
	/**
	 * Saves the area around the pet. The region is given in 480x800 units and scaled to real
	 * pixels: on a 1080x1920 screen it is x 203, y 600, w 675, h 864. Rows are flipped because the
	 * framebuffer is read bottom-up. A failed write is ignored; either way the pixmap is disposed
	 * and takingPic cleared.
	 */
	public void takeSS() {
		FileHandle file=Gdx.files.external("moy2_pet/moy2_hd.png");
		float scaleX=Gdx.graphics.getWidth()/480f,
		scaleY=Gdx.graphics.getHeight()/800f;
		Pixmap pix=getScreenshot(
		MathUtils.round(90*scaleX), MathUtils.round(250*scaleY),	//X, Y
		MathUtils.round(300*scaleX), MathUtils.round(360*scaleY),	//W, H
		true);
		try{
			PixmapIO.writePNG(file, pix);
			requestHandler.compress();
		} catch(GdxRuntimeException gre){
		}
		pix.dispose();
		takingPic=false;
	}
	/**
	 * Per-frame logic. Shared state such as delta, the touch point, ad status, flying coins and
	 * the reward timer is refreshed first, then a single mode runs: hatching egg, mini-game,
	 * fortune wheel, shop, or the room.
	 */
	public void update(float deltaTime){
		delta=deltaTime;
		bars.update(delta);
		garden.simulateTime(deltaTime);
		// Converts the touch to 480x800 units with y pointing up: on a 1080x1920 screen a touch at
		// (540, 480) becomes (240, 600).
		x=Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y=(Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		justTouched=Gdx.input.justTouched();
		//===video ad===
		checkVideoAdT-=delta;
		// Polls ad readiness once per second rather than every frame.
		if(checkVideoAdT<0){
			videoAdReady=requestHandler.isVideoAdReady();
			checkVideoAdT=1;
		}
		// Iterates backwards so that removing a finished coin does not skip the next one.
		for(int i=flyingCoins.size-1;i>=0;i--){
			FlyingCoin fc=flyingCoins.get(i);
			fc.update(delta);
			if(!fc.active)
				flyingCoins.removeIndex(i);
		} 
		// A completed ad view starts a one-second delay before the coins are granted.
		if(rewardUserT>0) {
			rewardUserT-=delta;
			if(rewardUserT<=0) rewardUserForVideoAd();
		}
		if(requestHandler.completedAdView()){
			rewardUserT=1;
			requestHandler.wasRewardedForAdView();
		}
		//=========
		//debug, show x-y
		if(Gdx.app.getType()==Application.ApplicationType.Desktop && 
			justTouched){
			System.out.println("x: "+x+" y: "+y);
		}
		// While the pet is an egg, only a tap on the pet is handled, and it hatches the egg.
		if(moy.egg){
			moy.update(delta);
			if(justTouched)
				if(moyRect.contains(x, y))
					moy.hatch();
		} else 		
		if(miniGame){
			// The first active game in this order gets the frame.
			if(blockGame.active)
				blockGame.update(delta);
			else if(danceGame.active)
				danceGame.update(delta);
			else if(fruitGame.active)
				fruitGame.update(delta);
			else if(fotballGame.active)
				fotballGame.update(delta);
			else if(bugGame.active)
				bugGame.update(delta);
			else if(jumpGame.active)
				jumpGame.update(delta);
			else if(firstAid.active)
				firstAid.update(delta);
			else if(lens.active)
				lens.update(delta);
			else if(garden.active)
				garden.update(delta);
			else if(micro.active)
				micro.update(delta);
			else if(needles.active)
				needles.update(delta);
			else if(xRay.active)
				xRay.update(delta);
			else if(trampolineGame.active)
				trampolineGame.update(delta);
			else if(copterGame.active)
				copterGame.update(delta);
			else if(matchGame.active)
				matchGame.update(delta);
			else if(tileGame.active)
				tileGame.update(delta);
		}
		else if(fortuneWheel)
			updateFortuneWheel();
		else if(shop.active)
			shop.update(delta);
		else {
			setAlpha();
			if(delay>=0) delay-=delta;
			updateCoin();
			if(settings)
				updateSettings();
			else {
				// With the light off, energy recovers at 0.05 per second; any tap switches the
				// light on and returns, so the same tap triggers nothing else.
				if(!lightOn){
					bars.modifyEnergy(delta/20f);
					if(justTouched) {
						lightOn=true;		
						if(soundOn) assets.sunS.play();
						return;
					}
				}				
				moy.update(delta);
				if(dishwasherActive)
					updateDishwasher();
				else {
					updateMenu();
					moveFood();
					//===listeners===
					if(justTouched){
						// The arrows cycle activeMenu through pages 0 to 3 with wraparound and
						// select each page's default submenu.
						if(rightArrowRect.contains(x, y)){
							activeMenu++;		
							if(soundOn) assets.tapS.play(.6f);
							if(activeMenu==1)
								activeItem=ITEM_WARDROBE;
							else if(activeMenu==2)
								activeItem=ITEM_MEDICINE;
							else if(activeMenu==3)
								activeItem=ITEM_SOUNDS;
							else if(activeMenu>3){
								activeMenu=0;
								activeItem=ITEM_FOOD;
							}
							showInterstitial();
						} else if(leftArrowRect.contains(x, y)){
							activeMenu--;
							if(soundOn) assets.tapS.play(.6f);
							if(activeMenu==0)
								activeItem=ITEM_FOOD;
							else if(activeMenu==1)
								activeItem=ITEM_WARDROBE;
							else if(activeMenu==2)
								activeItem=ITEM_MEDICINE;
							else if(activeMenu<0){
								activeMenu=3;
								activeItem=ITEM_SOUNDS;
							}
							showInterstitial();
						} else if(cameraCirc.contains(x, y)){
							takingPic=true;
						} else if(walletCirc.contains(x, y)){
							shop.loadShop(Shop.SHOP_MAIN);
						} else if(videoAdReady && videoAdCirc.contains(x, y)){
							requestHandler.showVideoAd();
						} else if(settingsCirc.contains(x, y)){
							loadSettings();
						} else if(rateCirc.contains(x, y)){
							requestHandler.openURL("market://details?id=com.briladex.mypet2");
							showRateApp=false;
						} else if(y>150 && y<=260 && activeItem==ITEM_WARDROBE){
							shop.loadShop (SHORTCUTS[MathUtils.floor(x/96f)]);
						} else if(submenuArea.contains(x, y)){
							// Column from x: x = 240 gives (240-50)/95 = 2, clamped to 3 at the
							// right edge; adding row*4 gives the item's slot.
							int tile=(int) ((x-50)/95);
							if(tile>3) tile=3;
							switch(activeItem){
							case 0:	
								// Food can't be picked up while the pet jumps. startMovingFood
								// gets the column for the return position and the slot for the
								// item.
								if(!moy.jumping){
									if(shop.foodArray[0]==-1 && tile==0)
										shop.loadShop(Shop.SHOP_FOOD);
									int index=tile;
									tile+=(foodRow)*4;
									if(tile<Shop.FOOD_COST.length)
										if(shop.foodArray[tile]>-1 && 
										shop.getQuantity(shop.foodArray, shop.foodQuantity, tile)>0)
											startMovingFood(index, tile);		
								}
								break;
							case 1:
								tile+=(gameRow)*4;
								if(tile<GAMES_MADE)
									loadGame(tile);					
								break;
							case 6:
								if(shop.soundArray[0]==-1 && tile==0)
									shop.loadShop(Shop.SHOP_SOUNDS);
								tile+=(soundRow)*4;
								if(tile<Shop.SOUND_COST.length)
									if(shop.soundArray[tile]>-1){
										// With sound off, tapping a sound asks whether to turn
										// sound on instead of playing it.
										if(soundOn){
											assets.moySound[shop.soundArray[tile]].play();
											moy.openMouth(
											Moy.timesOpenMouth[shop.soundArray[tile]],
											Moy.speedOpenMouth[shop.soundArray[tile]]);
										} else
											requestHandler.confirm(new ConfirmInterface() {
												
												@Override
												public void yes() { soundOn=true; }
												
												@Override
												public void no() { }
											}, lang.enable_sound);
									}
								break;
							}
						} else if(moyRect.contains(x, y))
							moy.jump();
					}
				}
			}
		}
	}
	/**
	 * Advances the coin frame every COIN_CD seconds, wrapping after frame 9.
	 */
	public void updateCoin() {
		coinT+=delta;
		if(coinT>=COIN_CD){
			coinT=0;
			coinFrame++;
			if(coinFrame>9)
				coinFrame=0;
		}
	}
	/**
	 * The wash is finished when the washer still wears Anim_skin but track 0 has reached the
	 * queued idle animation. The shirt then fades back in and the washer returns to its Idle skin,
	 * so this block runs once per wash.
	 */
	public void updateDishwasher() {		
		if(washerSkel.getSkin().getName().equals("Anim_skin") &&
			washerState.getCurrent(0).getAnimation().getName().equals("idle")){
			moy.shirtTargetAlpha=1;
			moy.washedClothes();
			washerSkel.setSkin("Idle");
			washerSkel.setSlotsToSetupPose();
			if(soundOn) assets.washingReadyS.play(.5f);
		}
	}
	/**
	 * Handles taps on the two entries of the current menu page. On page 3 only the right entry,
	 * the garden, is handled here; the sound submenu is already selected by the arrows.
	 */
	public void updateMenu() {
		if(justTouched)
			switch(activeMenu){
			case 0:
				if(menuLeftRect.contains(x, y))
					activeItem=ITEM_FOOD;
				else if(menuRightRect.contains(x, y))
					activeItem=ITEM_GAMES;
				break;
			case 1:
				if(menuLeftRect.contains(x, y))
					activeItem=ITEM_WARDROBE;
				else if(menuRightRect.contains(x, y)){
					lightOn=false;		
					if(soundOn) assets.moonS.play();
				}
				break;
			case 2:
				if(menuLeftRect.contains(x, y))
					loadFortuneWheel();
				else if(menuRightRect.contains(x, y))
					prepareDishwasher();
				break;
			case 3:
				if(menuRightRect.contains(x, y))
					garden.loadGarden();
				break;
			}
	}
	/**
	 * Toggles are only accepted once the panel is fully shown; the close button starts the
	 * fade-out through setAlpha.
	 */
	public void updateSettings() {
		if(justTouched){
			if(alpha[0]==1){
				if(closeSettingsCirc.contains(x, y)){
					targetAlpha[1]=0;
				} else if(musicCirc.contains(x, y)){
					musicOn=!musicOn;
				} else if(soundCirc.contains(x, y)){
					soundOn=!soundOn;
				} else if(notificationsCirc.contains(x, y)){
					notificationsOn=!notificationsOn;
				}
			}
		}
	}
	/**
	 * Animates the TV that signals a ready video ad. antennaDeg grows 250 degrees per second, so
	 * the antennas sway ±10 degrees with a period of about 1.44 seconds. ant0A counts from 1 down
	 * to 0 each second, so the glows fade out as they grow and drift upward. The TV stretches
	 * horizontally by up to 7%.
	 */
	private void drawTV() {
		float x=393;
		float y=650;
		antennaDeg+=delta*250;
		float deg=MathUtils.sinDeg(antennaDeg)*10;
		ant0A-=delta;
		if(ant0A<0) ant0A=1;
		if(!videoAdReady){
			batch.draw(assets.tvNotReadyR, x, y, assets.w(assets.tvNotReadyR), assets.h(assets.tvNotReadyR));
		} else {
			batch.draw(assets.antennaR, x+38, y+59, assets.w(assets.antennaR)/2f,0, 
			assets.w(assets.antennaR), assets.h(assets.antennaR), 1,1, 20+deg);
			batch.draw(assets.antennaR, x+32+17, 58+y, assets.w(assets.antennaR)/2f, 0, 
			assets.w(assets.antennaR), assets.h(assets.antennaR), 1,1, -20-deg);
			batch.setColor(1,1,1,ant0A);			
			batch.draw(assets.antennaGlowR, 7+x+ant0A*10, 93+y-ant0A*30, assets.w(assets.antennaGlowR)/2f, assets.h(assets.antennaGlowR)/2f, 
			assets.w(assets.antennaGlowR), assets.h(assets.antennaGlowR), 1-ant0A, 1-ant0A, 20);
			batch.draw(assets.antennaGlowR, 50+x-ant0A*10, 93+y-ant0A*30, assets.w(assets.antennaGlowR)/2f, assets.h(assets.antennaGlowR)/2f, 
			assets.w(assets.antennaGlowR), assets.h(assets.antennaGlowR), 1-ant0A, 1-ant0A, -20);
			batch.setColor(1,1,1,1);
			batch.draw(assets.tvReadyR, x, y, assets.w(assets.tvReadyR)/2f,assets.h(assets.tvReadyR)/2f, 
			assets.w(assets.tvReadyR), assets.h(assets.tvReadyR), 1+deg*.007f, 1, 0);
		}
	}
	/**
	 * Starts the medicine game chosen by the fortune wheel, all on music track 5; the ids follow
	 * the comment on each branch.
	 */
	private void loadMedicineGame(int id) {
		assets.loadFloor(-1);
		assets.loadWall(-1);
		miniGame=true;
		assets.loadMusic(5);
		if(id==0){//GAME_FIRST_AID
			assets.loadFirstAidGame(true);
			firstAid.reset();
			firstAid.active=true;
		} else if(id==1){//GAME_MICRO
			assets.loadMicro(true);
			micro.reset();
			micro.active=true;
		} else if(id==2){//GAME_LENS
			assets.loadLensGame(true);
			lens.reset();
			lens.active=true;
		} else if(id==3){//GAME_NEEDLES
			assets.loadNeedleGame(true);
			needles.reset();
			needles.active=true;
		} else if(id==4){//GAME_XRAY
			assets.loadXRay(true);
			xRay.reset();
			xRay.active=true;
		}
	}
	/**
	 * Grants 40 coins and launches 15 coin animations from the TV position.
	 */
	private void rewardUserForVideoAd(){
		coins+=40;
		for(int i=0;i<15;i++)
			flyingCoins.add(new FlyingCoin(this, 429, 686));
	}
	/**
	 * tile is the on-screen column, used for the return position; index is the food slot. The
	 * food's value is read once here and applied in moveFood.
	 */
	private void startMovingFood(int tile, int index) {
		food.x=x;
		food.y=y;
		movingFood=shop.foodArray[index];
		movingTexture=assets.foodR[shop.foodArray[index]];
		movingValue=shop.getValue(Shop.FOOD_VALUE, shop.foodArray[index]);
		drawFood=true;
		food_origin.x=tile*94+99;
		food_origin.y=204;
	}
	/**
	 * Spins the wheel down, then pauses. Each call adds the current speed to the rotation and the
	 * speed drops by 20 per second, so a start speed of 30 stops after 1.5 seconds. The rotation
	 * is kept between 0 and 360. Once stopped, fortuneT gives a one-second pause before the wheel
	 * closes.
	 */
	private void updateFortuneWheel() {
		if(fortuneT>0){
			fortuneT-=delta;
			if(fortuneT<=0){
				assets.loadFortuneWheel(false);
				fortuneWheel=false;
				// Each 72-degree sector picks one medicine game: a stop at 100 degrees falls in 72
				// to 144 and starts first aid, while exactly 0 falls through to the last branch.
				if(fortuneRotation>0 && fortuneRotation<=72){
					loadMedicineGame(3);
				} else if(fortuneRotation>72 && fortuneRotation<=144){
					loadMedicineGame(0);
				} else if(fortuneRotation>144 && fortuneRotation<=216){
					loadMedicineGame(1);
				} else if(fortuneRotation>216 && fortuneRotation<=288){
					loadMedicineGame(4);
				} else
					loadMedicineGame(2);
				return;
			}
		}
		if(fortuneT>0) return;
		fortuneSpinSpeed-=delta*20;
		fortuneRotation+=fortuneSpinSpeed;		
		if(fortuneRotation<0) fortuneRotation+=360;
		if(fortuneRotation>360) fortuneRotation-=360;
		if(fortuneSpinSpeed>0) return;
		fortuneSpinSpeed=0;
		fortuneT=1;
	}
	
}
