/*
 * Loads and holds every image, font, Spine skeleton, sound and music track the game draws or
 * plays, through two routes. At startup the constructor queues shared assets on a libGDX
 * AssetManager. update is then called each frame: it steps the queue and draws a progress bar
 * until the queue reports completion, then runs createTextureRegions once to pull each asset out
 * into a field and sets done. Screen-specific sheets are not queued. The paired load methods
 * create them directly with new Texture when passed true, or an index, and dispose them on false
 * or -1. Other code reads the resulting fields directly.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import java.util.ArrayList;

/**
 * Assets queued on manager belong to it and are released together by dispose. Textures built in
 * the load methods belong to this class, and only the matching false or -1 call releases them.
 */
public class AssetLoader {

	
	/**
	 * Horizontal scale from the 480 by 800 layout the drawing code is written in to the real
	 * screen; a 960-pixel-wide screen gives Sx = 2. Both factors read Gdx.graphics when the class
	 * is first initialised, so the libGDX backend must be running before then, and later changes
	 * to the screen size do not update them.
	 */
	protected static float Sx = (float) Gdx.graphics.getWidth() / 480;
	/**
	 * Vertical counterpart of Sx; an 800-pixel-high screen gives 1.
	 */
	protected static float Sy = (float) Gdx.graphics.getHeight() / 800;
	
	Game game;
	SpriteBatch batch;

	/**
	 * Loaded directly instead of through manager, so the loading screen can be drawn before
	 * anything queued has finished; disposeLoading releases it.
	 */
	Texture loadingScreenT;
	TextureRegion loadingScreenR;
	TextureRegion loadingProgressR;
	/**
	 * Holds every queued asset; manager.get for a path only succeeds once that asset has finished
	 * loading.
	 */
	public AssetManager manager;
	/**
	 * Set by update once createTextureRegions has run; until then the atlas, sound and music
	 * fields are still null.
	 */
	public boolean done;
	
	/**
	 * These arrays take their sizes from the Shop cost tables, so each shop entry needs an atlas
	 * region named with the matching prefix and index, or its slot stays null.
	 */
	TextureRegion[] pupilR = new TextureRegion[Shop.EYES_COST.length];
	TextureRegion[] shopEyeR = new TextureRegion[Shop.EYES_COST.length];
	TextureRegion[] foodR = new TextureRegion[Shop.FOOD_COST.length];
	TextureRegion[] shopInteriorR = new TextureRegion[Shop.INTERIOR_COST.length];
	TextureRegion[] hatR = new TextureRegion[Shop.HAT_COST.length],
			glassesR = new TextureRegion[Shop.GLASSES_COST.length],
			shirtR = new TextureRegion[Shop.SHIRT_COST.length];	
	TextureRegion[] seedR = new TextureRegion[Shop.PLANT_COST.length];
	TextureRegion[] tinyPlantR = new TextureRegion[Shop.PLANT_COST.length];
	TextureRegion[] plantR = new TextureRegion[Shop.PLANT_COST.length];
	TextureRegion[] deadPlantR = new TextureRegion[Shop.PLANT_COST.length];
	
	BitmapFont font;
	Texture fontT;
	
	/**
	 * Built in createTextureRegions by reading each skeleton.json against the atlas queued for the
	 * same folder.
	 */
	SkeletonData sunData, victoryData, moonData, blockData, bugData, eggData,
		washerData, medicData;

	
	/**
	 * Main atlas from items.pack; most single regions below are cut from it by name.
	 */
	TextureAtlas items;
	Texture customAdT;
	TextureRegion customAdR;
	TextureRegion pencilR;
	TextureRegion shop_returnR, shopExitR;
	TextureRegion age_bar_bkR, age_bkR, recordR;
	TextureRegion arrow_leftR, arrow_rightR;
	TextureRegion barR, facebookR;
	TextureRegion matchScoreR, trampolineScoreR;
	TextureRegion bodyR;
	TextureRegion button_rateR;
	TextureRegion eyeR , foodShortcutR, soundShortcutR;
	TextureRegion eyelid_sleepyR, eyelid_closedR;
	TextureRegion copterScoreR;
	TextureRegion crossR;
	TextureRegion dirtR, manureR;
	TextureRegion sproutR;
	TextureRegion colorBodyR, colorEyeR;
	TextureRegion fotballScoreR;
	TextureRegion age_bar_outlineR;
	TextureRegion blockScoreR;
	TextureRegion fruitScoreR;
	TextureRegion antennaR;
	TextureRegion antennaGlowR;
	TextureRegion icon_plantsR, icon_foodR, icon_medicineR;
	TextureRegion icon_clothesR;
	TextureRegion icon_gamesR;
	TextureRegion icon_soundR;
	TextureRegion main_menuR;
	TextureRegion mouthR;
	TextureRegion mouth_happyR;
	TextureRegion mouth_sadR;
	TextureRegion price_bkR, price_bk_colorR;
	TextureRegion shopEquippedR;
	TextureRegion shopR;
	TextureRegion gardenR;
	TextureRegion floorR;
	TextureRegion wallR;

	TextureRegion shovelR, tileScoreR;
	TextureRegion wateringCanR;
	TextureRegion waterR;
	TextureRegion seedBagR;
	TextureRegion fertilizerR;
	TextureRegion handR;
	TextureRegion fortuneR, fortuneArrowR, fortuneIconR;
	TextureRegion tvReadyR, tvNotReadyR;	
	TextureRegion blackR;
	Texture blackT;	
	TextureRegion danceR, danceOverlayR;
	TextureRegion needlesOverlayR;
	TextureRegion danceScoreR;
	TextureRegion needleProgressR;
	TextureRegion fotballR, fotballGoalR, fotballSpikesR;
	TextureRegion blockClosedR, blockOpenR;
	TextureRegion blockCloudR;
	TextureRegion smackR, bugScoreR;
	TextureRegion copterBkR, copterTopR, copterGroundR;
	/**
	 * Filled only by loadTrampolineGame(true); each of the four entries is an 81 by 81 cell of
	 * that sheet.
	 */
	TextureRegion trampolineBtn[] = new TextureRegion[4];
	TextureRegion trampolineBubble;
	TextureRegion trampolineMoy;
	TextureRegion fotballDotR;
	TextureRegion copterR, propellerR;
	TextureRegion blockBkR;
	TextureRegion whiteR;
	Texture whiteT;
	TextureRegion poleTopR, poleBottomR;
	TextureRegion jumpBk;
	TextureRegion jumpPlatformR, jumpPlatformWeakR;
	TextureRegion jumpHeavenR, jumpHeavenWeakR;
	TextureRegion jumpGateR;
	TextureRegion jumpMoyR;
	TextureRegion jumpSpaceR, jumpSpaceWeakR, jumpSpaceStarR;
	TextureRegion jumpEyesR;
	TextureRegion jumpScoreR;
	TextureRegion jumpCollisionR;
	TextureRegion shineR;
	TextureRegion gardenNotificationR;
	TextureRegion potR;
	TextureRegion gardenShopR;
	TextureRegion side_menuR, statsR;
	TextureRegion splinterR, needleR[] = new TextureRegion[3];	
	TextureRegion bandageR, woundR, stitchR;	
	TextureRegion contourBonesR;
	TextureRegion contourChestR;
	TextureRegion contourHandR;
	TextureRegion danceBallR;
	TextureRegion tileUntouchedR, tileTouchedR;
	TextureRegion danceMoyR[] = new TextureRegion[5];
	TextureRegion danceArrowR[] = new TextureRegion[4];
	TextureRegion xRayBk;
	TextureRegion microBk;
	TextureRegion lensBk;
	TextureRegion matchBk;
	TextureRegion matchClockR;
	/**
	 * Filled in createTextureRegions from atlas regions named coin0 to coin9; letterR and blurredR
	 * use the same loop.
	 */
	TextureRegion coinR[] = new TextureRegion[10];
	TextureRegion needlesBk;
	TextureRegion ageR[] = new TextureRegion[4];
	TextureRegion shopIconR[] = new TextureRegion[9];
	TextureRegion boneR[] = new TextureRegion[6],
			chestR[] = new TextureRegion[6],
			xrayHandR[] = new TextureRegion[6];
	TextureRegion settingsR;	
	TextureRegion soundIconR[] = new TextureRegion[Shop.SOUND_COST.length];
	TextureRegion instructionsR;
	TextureRegion moyDirtR[] = new TextureRegion[2];
	TextureRegion heartR;
	TextureRegion needleIconR[] = new TextureRegion[3];
	TextureRegion cookieR[] = new TextureRegion[4];
	TextureRegion bactR[] = new TextureRegion[9];
	TextureRegion iconGameR[] = new TextureRegion[10];
	TextureRegion letterR[] = new TextureRegion[10];
	TextureRegion bugBk;
	TextureRegion fruitBk, fruitSplashR[] = new TextureRegion[5];
	TextureRegion fotballBk;
	TextureRegion fruitR[] = new TextureRegion[5];
	TextureRegion firstAidBk;
	TextureRegion firstAidIconR[] = new TextureRegion[4];
	TextureRegion trampolineBk;
	TextureRegion tileBk;
	TextureRegion matchFruitR[] = new TextureRegion[6],
		matchGlowR[] = new TextureRegion[6], matchRainbowR;
	TextureRegion blurredR[] = new TextureRegion[10];
	
	ArrayList<Texture> activeTextures = new ArrayList<Texture>();
	Texture fruitT;
	Texture copterT;
	Texture fotballT, bugT;
	Texture needleT;
	Texture shopT;
	Texture gardenT, microT, blockT;
	Texture fortuneT;
	Texture danceT;
	Texture danceMoyT;
	Texture jumpT;
	Texture needlesT;
	Texture lensT;
	Texture xRayT;
	Texture wallT;
	Texture floorT;
	Texture trampolineT;
	Texture matchT;
	Texture tileT;
	Texture instructionsT;
	Texture firstAidT;
	Texture settingsT;
	Texture pausedT;
	
	Music music, musicDance, musicBlock, musicBug, musicFootball,
		musicMedic;
	/**
	 * Whichever track loadMusic last chose; it starts as the main track at volume 0.
	 */
	Music activeMusic;
	/**
	 * One sound per Shop.SOUND_COST entry, read from sounds/moy/moySound0.ogg upward in the same
	 * order as soundIconR.
	 */
	Sound moySound[] = new Sound[Shop.SOUND_COST.length];
	Sound arrow_d, arrow_l, arrow_r, arrow_u, yippieS, happyS, buy_itemS, 
		digS, eatingS, fertilizerS, fruitSplashS[] = new Sound[3],
		item_selectS, moonS,
		plantS, sunS, washing_machineS, wateringS, propS[] = new Sound[3],			
		blockImpactS, crane_openS,bugDie0S, bugDie1S, throwS,
		landS, coinS, heavenS, jumpS, victoryS, stoneS, laserS,			
		needleS, skeletonS, splinterS, successS, slurpS,
		treeS, comboS, clickS, washingReadyS,
		bandageS, tapS, hatchS;
	
	/**
	 * Only queues work: after this returns, nothing queued can be read. update must be called
	 * repeatedly until it reports completion, and only then do the asset fields hold values.
	 */
	public AssetLoader(Game game) {
		this.game = game;
		// This batch serves only the loading screen and is disposed with it.
		batch = new SpriteBatch();
		loadingScreenT = new Texture(
				Gdx.files.internal("loadingscreen.png"));
		// Full 480 by 800 backdrop taken from the top of the loading sheet.
		loadingScreenR = new TextureRegion(loadingScreenT, 0, 0,
				480, 800);
		// Progress bar strip taken from below the backdrop, at y 824; renderLoadingScreen
		// stretches it horizontally by the load fraction.
		loadingProgressR = new TextureRegion(loadingScreenT, 10, 824,
				380, 30);
		manager = new AssetManager();
		
		// Linear filtering parameters, passed only with font.png below; every other queued texture
		// keeps the loader's default.
		TextureParameter param = new TextureParameter();
		param.minFilter = TextureFilter.Linear;
		param.magFilter = TextureFilter.Linear;

		
		// Each Spine atlas is queued here, but the matching skeleton.json is read synchronously
		// later in createTextureRegions.
		manager.load("moon/skeleton.atlas", TextureAtlas.class);
		manager.load("sun/skeleton.atlas", TextureAtlas.class);
		manager.load("washer/skeleton.atlas", TextureAtlas.class);
		manager.load("block/skeleton.atlas", TextureAtlas.class);
		manager.load("victory/skeleton.atlas", TextureAtlas.class);
		manager.load("medic/skeleton.atlas", TextureAtlas.class);
		manager.load("bug/skeleton.atlas", TextureAtlas.class);
		manager.load("egg/skeleton.atlas", TextureAtlas.class);
		
		// createTextureRegions sets the same linear filter on this texture again after it loads.
		manager.load("font.png", Texture.class, param);
		manager.load("blackT.png", Texture.class);
		manager.load("whiteT.png", Texture.class);
		
		manager.load("items.pack", TextureAtlas.class);
		
		// Music is loaded as a streamed Music object, unlike the short effects below, which are
		// loaded whole as Sound.
		manager.load("music/main_music.ogg", Music.class);
		manager.load("music/music_dance.ogg", Music.class);
		manager.load("music/music_block.ogg", Music.class);
		manager.load("music/music_bug.ogg", Music.class);
		manager.load("music/music_football.ogg", Music.class);
		manager.load("music/music_medic.ogg", Music.class);
		manager.load("sounds/arrow_d.ogg", Sound.class);
		manager.load("sounds/arrow_l.ogg", Sound.class);
		manager.load("sounds/arrow_r.ogg", Sound.class);
		manager.load("sounds/arrow_u.ogg", Sound.class);
		manager.load("sounds/yippie.ogg", Sound.class);
		manager.load("sounds/happy.ogg", Sound.class);
		manager.load("sounds/buy_item.ogg", Sound.class);
		manager.load("sounds/dig.ogg", Sound.class);
		manager.load("sounds/eating.mp3", Sound.class);
		manager.load("sounds/fertilizer.ogg", Sound.class);
		manager.load("sounds/item_select.ogg", Sound.class);
		manager.load("sounds/moon.ogg", Sound.class);
		manager.load("sounds/plant.ogg", Sound.class);
		manager.load("sounds/sun.ogg", Sound.class);
		manager.load("sounds/washing_machine.ogg", Sound.class);
		manager.load("sounds/watering.ogg", Sound.class);
		manager.load("sounds/block/impact.ogg", Sound.class);
		manager.load("sounds/block/crane_open.ogg", Sound.class);
		manager.load("sounds/cookie/bug_die_1.ogg", Sound.class);
		manager.load("sounds/cookie/bug_die_2.ogg", Sound.class);
		manager.load("sounds/football/ball_land.ogg", Sound.class);
		manager.load("sounds/football/ball_throw.ogg", Sound.class);
		manager.load("sounds/platform/coin.ogg", Sound.class);
		manager.load("sounds/platform/heaven.ogg", Sound.class);
		manager.load("sounds/platform/jump.ogg", Sound.class);
		manager.load("sounds/victory.ogg", Sound.class);
		manager.load("sounds/washing_ready.ogg", Sound.class);
		manager.load("sounds/laser.ogg", Sound.class);
		manager.load("sounds/needle.ogg", Sound.class);
		manager.load("sounds/skeleton.ogg", Sound.class);
		manager.load("sounds/splinter.ogg", Sound.class);
		manager.load("sounds/success.ogg", Sound.class);
		manager.load("sounds/click.ogg", Sound.class);
		manager.load("sounds/bandage.ogg", Sound.class);
		manager.load("sounds/tap.ogg", Sound.class);
		manager.load("sounds/slurp.ogg", Sound.class);
		manager.load("sounds/hatch.ogg", Sound.class);
		manager.load("sounds/fruit/combo.mp3", Sound.class);
		manager.load("sounds/fruit/stone_hit.ogg", Sound.class);
		manager.load("sounds/copter/tree.ogg", Sound.class);
		

		// Queues splash0 to splash2 and prop0 to prop2; createTextureRegions reads them back with
		// the same names and count of 3.
		for(int i = 0; i < 3; i++) {
			manager.load("sounds/fruit/splash" + i + ".ogg", Sound.class);
			manager.load("sounds/copter/prop" + i + ".ogg", Sound.class);
		}
		
		
		// File names must run from moySound0.ogg up to one less than the number of sound shop
		// entries, because createTextureRegions fetches the same paths.
		for(int i = 0; i < Shop.SOUND_COST.length; i++) {
			manager.load("sounds/moy/moySound" + i + ".ogg", Sound.class);
		}

	}
	/**
	 * Requires every queued asset to be finished, since manager.get fails for an asset that has
	 * not loaded yet; update calls this only once the queue has emptied. Atlas lookups use
	 * findRegion, which yields null for a missing name, so a misspelled or absent region surfaces
	 * only when it is drawn.
	 */
	public void createTextureRegions() {


		fontT = manager.get("font.png", Texture.class);
		fontT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// The glyph page is the 512 by 256 top-left area of font.png; false keeps glyph
		// coordinates unflipped, matching y-up drawing.
		font = new BitmapFont(Gdx.files.internal("font.fnt"),
				new TextureRegion(fontT,  0, 0, 512, 256), false);
		
		// The atlas stays owned by manager; the regions below refer to its pages, so they become
		// invalid after dispose clears the manager.
		items = manager.get("items.pack", TextureAtlas.class);
		
		age_bar_bkR = items.findRegion("age_bar_bk");
		age_bkR = items.findRegion("age_bk");
		arrow_leftR = items.findRegion("arrow_left");
		arrow_rightR = items.findRegion("arrow_right");
		barR = items.findRegion("bar");
		bodyR = items.findRegion("body");
		button_rateR = items.findRegion("button_rate");
		eyeR = items.findRegion("eye");
		shopExitR = items.findRegion("shopExit");
		eyelid_sleepyR = items.findRegion("eyelid_sleepy");
		eyelid_closedR = items.findRegion("eyelid_closed");
		heartR = items.findRegion("heart");
		foodShortcutR = items.findRegion("foodShortcut");
		fortuneArrowR = items.findRegion("fortuneArrow");
		fortuneIconR = items.findRegion("fortuneIcon");
		age_bar_outlineR = items.findRegion("age_bar_outline");
		tvNotReadyR = items.findRegion("tvNotReady");
		tvReadyR = items.findRegion("tvReady");
		antennaR = items.findRegion("antenna");
		antennaGlowR = items.findRegion("antennaGlow");
		icon_clothesR = items.findRegion("icon_clothes");
		icon_gamesR = items.findRegion("icon_games");
		icon_foodR = items.findRegion("icon_food");
		icon_medicineR = items.findRegion("icon_medicine");
		icon_plantsR = items.findRegion("icon_plants");
		icon_soundR = items.findRegion("icon_sound");
		main_menuR = items.findRegion("main_menu");
		mouthR = items.findRegion("mouth");
		mouth_happyR = items.findRegion("mouth_happy");
		mouth_sadR = items.findRegion("mouth_sad");
		pencilR = items.findRegion("pencil");
		shop_returnR = items.findRegion("shop_return");
		price_bkR = items.findRegion("price_bk");
		shopEquippedR = items.findRegion("shopEquipped");
		colorBodyR = items.findRegion("colorBody");
		colorEyeR = items.findRegion("colorEye");
		crossR = items.findRegion("cross");
		sproutR = items.findRegion("sprout");
		shovelR = items.findRegion("shovel");
		wateringCanR = items.findRegion("wateringCan");
		seedBagR = items.findRegion("seedBag");
		waterR = items.findRegion("water");

		fertilizerR = items.findRegion("fertilizer");
		manureR = items.findRegion("manure");
		handR = items.findRegion("hand");
		gardenNotificationR = items.findRegion("gardenNotification");

		danceBallR = items.findRegion("danceBall");
		danceOverlayR = items.findRegion("danceOverlay");
		fruitScoreR = items.findRegion("fruitScore");

		needlesOverlayR = items.findRegion("needleOverlay");
		needleProgressR = items.findRegion("needlesProgress");
		
		fotballR = items.findRegion("fotball");
		fotballGoalR = items.findRegion("fotballGoal");
		fotballSpikesR = items.findRegion("fotballSpikes");
		fotballScoreR = items.findRegion("fotballScore");
		
		blockCloudR = items.findRegion("blockCloud");
		blockScoreR = items.findRegion("blockScore");
		
		recordR = items.findRegion("record");
		
		// blockBkR and blockOpenR are first taken from the atlas here; loadBlockGame(true) later
		// replaces both with regions from blockGame.png.
		blockBkR = items.findRegion("blockBk");
		blockOpenR = items.findRegion("blockOpen");
		danceScoreR = items.findRegion("danceScore");
		fotballDotR = items.findRegion("fotballDot");

		smackR = items.findRegion("smack");
		bugScoreR = items.findRegion("bugScore");
		gardenShopR = items.findRegion("gardenShop");

		jumpScoreR = items.findRegion("jumpScore");
		jumpMoyR = items.findRegion("jumpMoy");
		jumpEyesR = items.findRegion("jumpEyes");
		jumpCollisionR = items.findRegion("jumpCollision");

		shineR = items.findRegion("shine");
		facebookR = items.findRegion("facebook");

		trampolineScoreR = items.findRegion("trampolineScore");
		copterScoreR = items.findRegion("copterScore");
		matchScoreR = items.findRegion("matchScore");
		matchClockR = items.findRegion("matchClock");

		tileScoreR = items.findRegion("tileScore");
		dirtR = items.findRegion("dirt");
		woundR = items.findRegion("wound");
		stitchR = items.findRegion("stitch");

		splinterR = items.findRegion("splinter");
		
		side_menuR = items.findRegion("side_menu");
		statsR = items.findRegion("stats");
		
		potR = items.findRegion("pot");

		soundShortcutR = items.findRegion("soundShortcut");
		
		price_bk_colorR = items.findRegion("price_bk_color");

		// Loop bounds here must match the array lengths declared above; for example, fruitSplashR
		// has 5 slots, filled from fruitSplash0 to fruitSplash4.
		for(int i = 0; i < 5; i++) {
			fruitSplashR[i] = items.findRegion("fruitSplash" + i);
		}
		for(int i = 0; i < 2; i++) {
			moyDirtR[i] = items.findRegion("moyDirt" + i);
		}
		// Uses the same count as moySound, so icon i and sound i describe the same shop entry.
		for(int i = 0; i < Shop.SOUND_COST.length; i++) {
			soundIconR[i] = items.findRegion("soundIcon" + i);
		}
		for(int i = 0; i < 3; i++) {
			needleIconR[i] = items.findRegion("needleIcon" + i);
		}
	
		for(int i = 0; i < 4; i++) {
			cookieR[i] = items.findRegion("cookie" + i);
		}
		for(int i = 0; i < 9; i++) {
			bactR[i] = items.findRegion("bact" + i);
		}
		for(int i = 0; i < 10; i++) {
			iconGameR[i] = items.findRegion("icon_game" + i);
		}
		// Eye entries need two regions each: pupil for the pet and shopEye for the shop listing.
		for(int i = 0; i < Shop.EYES_COST.length; i++) {
			pupilR[i] = items.findRegion("pupil" + i);
			shopEyeR[i] = items.findRegion("shopEye" + i);
		}
	
		// Each plant index needs four growth-stage regions, so PLANT_COST.length times four names
		// must exist in the atlas.
		for(int i = 0; i < Shop.PLANT_COST.length; i++) {
			seedR[i] = items.findRegion("seed" + i);
			tinyPlantR[i] = items.findRegion("tinyPlant" + i);
			plantR[i] = items.findRegion("plant" + i);
			deadPlantR[i] = items.findRegion("deadPlant" + i);
		}
		for(int i = 0; i < 4; i++) {
			danceArrowR[i] = items.findRegion("danceArrow" + i);
		}
	
		for(int i = 0; i < Shop.FOOD_COST.length; i++) {
			foodR[i] = items.findRegion("food" + i);
		}
	
		for(int i = 0; i < Shop.INTERIOR_COST.length; i++) {
			shopInteriorR[i] = items.findRegion("interior" + i);
		}
		
		for(int i = 0; i < 4; i++) {
			ageR[i] = items.findRegion("age" + i);
		}
		// Array names and atlas prefixes differ here: xrayHandR reads hand0 to hand5, and chestR
		// reads rib0 to rib5.
		for(int i = 0; i < 6; i++) {
			xrayHandR[i] = items.findRegion("hand" + i);
			boneR[i] = items.findRegion("bone" + i);
			chestR[i] = items.findRegion("rib" + i);
		}
		
		for(int i = 0; i < 10; i++) {
			coinR[i] = items.findRegion("coin" + i);
			letterR[i] = items.findRegion("letter" + i);
			blurredR[i] = items.findRegion("blurred" + i);
		}
		
		for(int i = 0; i < 9; i++) {
			shopIconR[i] = items.findRegion("shopIcon" + i);
		}
		
		// Hat, glasses and shirt lists each have their own Shop length, so the three can grow
		// independently.
		for(int i = 0; i < Shop.HAT_COST.length; i++) {
			hatR[i] = items.findRegion("hat" + i);
		}
		for(int i = 0; i < Shop.GLASSES_COST.length; i++) {
			glassesR[i] = items.findRegion("glasses" + i);
		}
		for(int i = 0; i < Shop.SHIRT_COST.length; i++) {
			shirtR[i] = items.findRegion("shirt" + i);
		}
	
		
		// The atlas passed in resolves the attachment names inside the JSON; the JSON file itself
		// is read directly from internal files, not through manager.
		sunData = new SkeletonJson(manager.get("sun/skeleton.atlas", TextureAtlas.class)).
				readSkeletonData(Gdx.files.internal("sun/skeleton.json"));
		victoryData = new SkeletonJson(manager.get("victory/skeleton.atlas", TextureAtlas.class)).
				readSkeletonData(Gdx.files.internal("victory/skeleton.json"));
		moonData = new SkeletonJson(manager.get("moon/skeleton.atlas", TextureAtlas.class)).
				readSkeletonData(Gdx.files.internal("moon/skeleton.json"));
		washerData = new SkeletonJson(manager.get("washer/skeleton.atlas", TextureAtlas.class)).
				readSkeletonData(Gdx.files.internal("washer/skeleton.json"));
		blockData = new SkeletonJson(manager.get("block/skeleton.atlas", TextureAtlas.class)).
				readSkeletonData(Gdx.files.internal("block/skeleton.json"));
		bugData = new SkeletonJson(manager.get("bug/skeleton.atlas", TextureAtlas.class)).
				readSkeletonData(Gdx.files.internal("bug/skeleton.json"));
		eggData = new SkeletonJson(manager.get("egg/skeleton.atlas", TextureAtlas.class)).
				readSkeletonData(Gdx.files.internal("egg/skeleton.json"));
		medicData = new SkeletonJson(manager.get("medic/skeleton.atlas", TextureAtlas.class)).
				readSkeletonData(Gdx.files.internal("medic/skeleton.json"));
		
		
		// Uses only the top-left 2 by 2 pixels of this texture.
		blackT = manager.get("blackT.png", Texture.class);
		blackR = new TextureRegion(blackT, 0, 0, 2, 2);

		whiteT = manager.get("whiteT.png", Texture.class);
		whiteR = new TextureRegion(whiteT, 0, 0, 2, 2);
		
		// Paths must match those queued in the constructor exactly, including the index suffix.
		for(int i = 0; i < Shop.SOUND_COST.length; i++) {
			moySound[i] = manager.get("sounds/moy/moySound" + i + ".ogg", Sound.class);
		}

		arrow_d = manager.get("sounds/arrow_d.ogg", Sound.class);
		arrow_l = manager.get("sounds/arrow_l.ogg", Sound.class);
		arrow_r = manager.get("sounds/arrow_r.ogg", Sound.class);
		arrow_u = manager.get("sounds/arrow_u.ogg", Sound.class);
		happyS = manager.get("sounds/happy.ogg", Sound.class);
		yippieS = manager.get("sounds/yippie.ogg", Sound.class);
		buy_itemS = manager.get("sounds/buy_item.ogg", Sound.class);
		digS = manager.get("sounds/dig.ogg", Sound.class);
		eatingS = manager.get("sounds/eating.mp3", Sound.class);
		fertilizerS = manager.get("sounds/fertilizer.ogg", Sound.class);
		item_selectS = manager.get("sounds/item_select.ogg", Sound.class);
		moonS = manager.get("sounds/moon.ogg", Sound.class);
		plantS = manager.get("sounds/plant.ogg", Sound.class);
		sunS = manager.get("sounds/sun.ogg", Sound.class);
		washing_machineS = manager.get("sounds/washing_machine.ogg", Sound.class);
		wateringS = manager.get("sounds/watering.ogg", Sound.class);
		blockImpactS = manager.get("sounds/block/impact.ogg", Sound.class);
		crane_openS = manager.get("sounds/block/crane_open.ogg", Sound.class);
		bugDie0S = manager.get("sounds/cookie/bug_die_1.ogg", Sound.class);
		bugDie1S = manager.get("sounds/cookie/bug_die_2.ogg", Sound.class);
		throwS = manager.get("sounds/football/ball_throw.ogg", Sound.class);
		landS = manager.get("sounds/football/ball_land.ogg", Sound.class);
		hatchS = manager.get("sounds/hatch.ogg", Sound.class);
		coinS = manager.get("sounds/platform/coin.ogg", Sound.class);
		heavenS = manager.get("sounds/platform/heaven.ogg", Sound.class);
		jumpS = manager.get("sounds/platform/jump.ogg", Sound.class);
		victoryS = manager.get("sounds/victory.ogg", Sound.class);
		washingReadyS = manager.get("sounds/washing_ready.ogg", Sound.class);
		laserS = manager.get("sounds/laser.ogg", Sound.class);
		needleS = manager.get("sounds/needle.ogg", Sound.class);
		skeletonS = manager.get("sounds/skeleton.ogg", Sound.class);
		splinterS = manager.get("sounds/splinter.ogg", Sound.class);
		successS = manager.get("sounds/success.ogg", Sound.class);
		clickS = manager.get("sounds/click.ogg", Sound.class);
		bandageS = manager.get("sounds/bandage.ogg", Sound.class);
		tapS = manager.get("sounds/tap.ogg", Sound.class);
		slurpS = manager.get("sounds/slurp.ogg", Sound.class);
		comboS = manager.get("sounds/fruit/combo.mp3", Sound.class);
		stoneS = manager.get("sounds/fruit/stone_hit.ogg", Sound.class);
		treeS = manager.get("sounds/copter/tree.ogg", Sound.class);

		// Same three-way loop as in the constructor, so indexes 0 to 2 line up with splash0 to
		// splash2 and prop0 to prop2.
		for(int i = 0; i < 3; i++) {
			fruitSplashS[i] = manager.get("sounds/fruit/splash" + i + ".ogg", Sound.class);
			propS[i] = manager.get("sounds/copter/prop" + i + ".ogg", Sound.class);
		}
		
		
		// Music objects are only fetched here; none are started.
		music = manager.get("music/main_music.ogg", Music.class);
		musicDance = manager.get("music/music_dance.ogg", Music.class);
		musicMedic = manager.get("music/music_medic.ogg", Music.class);
		musicBlock = manager.get("music/music_block.ogg", Music.class);
		musicBug = manager.get("music/music_bug.ogg", Music.class);
		musicFootball = manager.get("music/music_football.ogg", Music.class);
		// The main track is selected at volume 0; playing it and raising the volume are left to
		// callers of activeMusic.
		activeMusic = music;
		activeMusic.setVolume(0);

		
	}
	
	/**
	 * Unloads and disposes everything manager loaded, including the atlases, fonts' texture,
	 * sounds and music. Textures built by the load methods are not held by manager and must be
	 * released through those methods.
	 */
	public void dispose() {
		
		
		manager.clear();
	}
	/**
	 * Called once from update when loading finishes; after this the batch and loading texture are
	 * gone, so renderLoadingScreen must not run again.
	 */
	public void disposeLoading() {
		
		loadingScreenT.dispose();
		batch.dispose();
	}
	/**
	 * Region height in pixels as a float, for layout arithmetic alongside Sx and Sy.
	 */
	public float h(TextureRegion region) {
		return region.getRegionHeight();
	}
	/**
	 * True builds the block game sheet and its regions; false disposes that sheet. A false call
	 * needs an earlier true call, since blockT is otherwise null. Each true should be followed by
	 * one false before the next true, because a second true replaces blockT without releasing the
	 * texture it held.
	 */
	public void loadBlockGame(boolean b) {
		
		if(b) {
			
			
			blockT = new Texture(Gdx.files.internal("blockGame.png"));
			blockT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			// Replaces the atlas versions of blockBkR and blockOpenR assigned in
			// createTextureRegions; after a false call these fields still point at the disposed
			// sheet.
			blockBkR = new TextureRegion(blockT, 0, 0, 480, 473);
			blockOpenR = new TextureRegion(blockT, 0, 473, 415, 239);
			blockClosedR = new TextureRegion(blockT, 14, 710, 333, 314);
			
		}
		else {
			blockT.dispose();
		}
	}
	/**
	 * Same true-then-false pairing as loadBlockGame; bugBk covers the full 480 by 800 sheet area.
	 */
	public void loadBugGame(boolean b) {
		
		if(b) {
			
			
			bugT = new Texture(Gdx.files.internal("bugGame.png"));
			bugT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			bugBk = new TextureRegion(bugT, 0, 0, 480, 800);
			
		}
		else {
			bugT.dispose();
		}
	}
	/**
	 * Cuts seven regions from one sheet; all of them become unusable once false disposes copterT.
	 */
	public void loadCopterGame(boolean b) {
		
		if(b) {
			
			copterT = new Texture(Gdx.files.internal("copterGame.png"));
			copterT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			copterBkR = new TextureRegion(copterT, 0, 133, 480, 293);
			copterTopR = new TextureRegion(copterT, 0, 0, 480, 69);
			copterGroundR = new TextureRegion(copterT, 0, 456, 480, 75);

			copterR = new TextureRegion(copterT, 34, 617, 92, 95);
			propellerR = new TextureRegion(copterT, 49, 585, 66, 13);
			poleTopR = new TextureRegion(copterT, 270, 559, 69, 441);
			poleBottomR = new TextureRegion(copterT, 388, 559, 69, 441);
			
		}
		else {
			copterT.dispose();
		}
	}
	/**
	 * Same pairing rule; the region is the 320 by 512 top-left area of customAd.png.
	 */
	public void loadCustomAd(boolean b) {
		if(b) {

			customAdT = new Texture(Gdx.files.internal("customAd.png"));
			customAdT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);

			customAdR = new TextureRegion(customAdT, 0, 0, 320, 512);
		} else {
			customAdT.dispose();
		}
	}
	/**
	 * Manages two textures at once, so false disposes both and true must have run first for either
	 * to be non-null.
	 */
	public void loadDanceGame(boolean b) {

		if(b) {
			danceT = new Texture(Gdx.files.internal("danceGame.png"));
			danceT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			danceMoyT = new Texture(Gdx.files.internal("danceMoy.png"));
			danceMoyT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);

			danceR = new TextureRegion(danceT, 0, 0, 480, 800);
			
			// The five pose regions have different offsets and heights, so drawing code should
			// size each from w and h rather than assume one frame size.
			danceMoyR[0] = new TextureRegion(danceMoyT, 16, 1, 215, 205);
			danceMoyR[1] = new TextureRegion(danceMoyT, 25, 211, 215, 205);
			danceMoyR[2] = new TextureRegion(danceMoyT, 18, 425, 215, 173);

			danceMoyR[3] = new TextureRegion(danceMoyT, 15, 608, 219, 197);
			danceMoyR[4] = new TextureRegion(danceMoyT, 19, 820, 219, 197);

		} 
		
		else {
			danceT.dispose();
			danceMoyT.dispose();
		}
	}
	/**
	 * Same true-then-false pairing as the other mini-game loaders; icons and bandage sit below the
	 * 800-pixel-high backdrop on the same sheet.
	 */
	public void loadFirstAidGame(boolean b) {
		if(b) {
			
			firstAidT = new Texture(Gdx.files.internal("firstaid.png"));
			firstAidT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			firstAidBk = new TextureRegion(firstAidT, 0, 0, 480, 800);
			firstAidIconR[0] = new TextureRegion(firstAidT, 242, 809, 80, 90);
			firstAidIconR[1] = new TextureRegion(firstAidT, 359, 833, 98, 60);
			firstAidIconR[2] = new TextureRegion(firstAidT, 10, 814, 58, 81);
			firstAidIconR[3] = new TextureRegion(firstAidT, 106, 829, 90, 57);

			bandageR = new TextureRegion(firstAidT, 1, 914, 427, 109);
			
		}
		else {
			firstAidT.dispose();
		}
	}
	/**
	 * Switches the floor picture. Any previous floor texture is disposed first, then
	 * floors/floorN.png is loaded unless N is -1. For example, loadFloor(3) loads
	 * floors/floor3.png and cuts a 480 by 235 region from it, while loadFloor(-1) only releases
	 * the current one.
	 */
	public void loadFloor(int floor) {
		
		// The null check lets the first call run before any floor exists; floorT is not reset
		// afterwards, so the field still names the disposed texture.
		if(floorT != null) floorT.dispose();
		
		// With -1, floorR keeps its old region over a disposed texture and must not be drawn.
		if(floor != -1) {
			floorT = new Texture(Gdx.files.internal("floors/floor" +
					floor + ".png"));
			floorT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			floorR = new TextureRegion(floorT, 0, 0, 480, 235);

		}
	}
	/**
	 * Same pairing rule; the wheel is the full 512 by 512 top-left area of its sheet.
	 */
	public void loadFortuneWheel(boolean b) {
		
		if(b) {
			
			fortuneT = new Texture(Gdx.files.internal("fortuneWheel.png"));
			fortuneT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			fortuneR = new TextureRegion(fortuneT, 0, 0, 512, 512);

		} else {
			fortuneT.dispose();
		}
	}
	/**
	 * Same pairing rule; only the 480 by 345 backdrop is cut from this sheet here.
	 */
	public void loadFotballGame(boolean b) {
		
		if(b) {
			
			fotballT = new Texture(Gdx.files.internal("fotballGame.png"));
			fotballT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			fotballBk = new TextureRegion(fotballT, 0, 0, 480, 345);
			
		}
		else {
			fotballT.dispose();
		}
	}
	/**
	 * Builds the backdrop and five fruit regions of uneven sizes; false disposes the one sheet
	 * behind them all.
	 */
	public void loadFruitGame(boolean b) {
		
		if(b) {
			
			fruitT = new Texture(Gdx.files.internal("fruitGame.png"));
			fruitT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			fruitBk = new TextureRegion(fruitT, 0, 0, 480, 800);
			fruitR[0] = new TextureRegion(fruitT, 101, 804, 109, 115);
			fruitR[1] = new TextureRegion(fruitT, 206, 906, 90, 113);
			fruitR[2] = new TextureRegion(fruitT, 297, 803, 107, 140);
			fruitR[3] = new TextureRegion(fruitT, 410, 896, 100, 126);
			fruitR[4] = new TextureRegion(fruitT, 2, 911, 114, 110);

		}
		else {
			fruitT.dispose();
		}
	}
	/**
	 * Same pairing rule; gardenR covers the whole 480 by 800 sheet area.
	 */
	public void loadGarden(boolean b) {
		
		if(b) {
			
			gardenT = new Texture(Gdx.files.internal("garden.png"));
			gardenT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			gardenR = new TextureRegion(gardenT, 0, 0, 480, 800);
			
		}
		else {
			gardenT.dispose();
		}
	}
	/**
	 * Same dispose-then-load pattern as loadFloor, using instructions/instructionsN.png, with -1
	 * meaning release only. No filter is set on this texture, so it keeps libGDX's default
	 * filtering.
	 */
	public void loadInstructions(int instructions) {
		
		if(instructionsT != null) instructionsT.dispose();
		
		// instructionsR is left pointing at the released texture when -1 is passed.
		if(instructions != -1) {
			instructionsT = new Texture(Gdx.files.internal("instructions/instructions" +
					instructions + ".png"));
			
			instructionsR = new TextureRegion(instructionsT, 0, 0, 512, 512);

		}
	}
	/**
	 * All jump regions share jumpT, which sits apart from jumpMoyR and the other jump regions
	 * taken from the atlas in createTextureRegions; false releases only this sheet.
	 */
	public void loadJumpGame(boolean b) {
		
		if(b) {
			
			jumpT = new Texture(Gdx.files.internal("jumpGame.png"));
			jumpT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			jumpBk = new TextureRegion(jumpT, 0, 311, 480, 385);
			jumpPlatformR = new TextureRegion(jumpT, 17, 728, 187, 40);
			jumpPlatformWeakR = new TextureRegion(jumpT, 15, 793, 188, 43);
			jumpHeavenR = new TextureRegion(jumpT, 250, 794, 187, 56);
			jumpHeavenWeakR = new TextureRegion(jumpT, 254, 729, 173, 46);
			jumpGateR = new TextureRegion(jumpT, 50, 24, 370, 253);
			jumpSpaceR = new TextureRegion(jumpT, 33, 913, 106, 39);
			jumpSpaceWeakR = new TextureRegion(jumpT, 150, 909, 99, 35);
			jumpSpaceStarR = new TextureRegion(jumpT, 78, 863, 17, 16);
		}
		else {
			jumpT.dispose();
		}
	}
	/**
	 * Loads eyeGame.png into the lens fields; same pairing rule as the other loaders.
	 */
	public void loadLensGame(boolean b) {
		
		if(b) {
			
			lensT = new Texture(Gdx.files.internal("eyeGame.png"));
			lensT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			lensBk = new TextureRegion(lensT, 0, 0, 480, 800);
			
		}
		else {
			lensT.dispose();
		}
	}
	/**
	 * Same pairing rule; six fruit regions of 62 by 62 come from one row of the sheet, and the six
	 * glow regions from the row above have slightly different sizes.
	 */
	public void loadMatchGame(boolean b) {
		
		if(b) {

			matchT = new Texture(Gdx.files.internal("matchGame.png"));
			matchT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);

			matchBk = new TextureRegion(matchT, 0, 0, 480, 800);

			// The rainbow piece is kept separate from matchFruitR, so it is not among the six
			// indexed fruit kinds.
			matchRainbowR = new TextureRegion(matchT, 449, 929, 62,
					62);
			matchFruitR[0] =  new TextureRegion(matchT, 7, 925, 62,
					62);
			matchFruitR[1] =  new TextureRegion(matchT, 86, 927, 62,
					62);
			matchFruitR[2] =  new TextureRegion(matchT, 163, 927, 62,
					62);
			matchFruitR[3] =  new TextureRegion(matchT, 238, 927, 62,
					62);
			matchFruitR[4] =  new TextureRegion(matchT, 311, 927, 62,
					62);
			matchFruitR[5] =  new TextureRegion(matchT, 382, 927, 62,
					62);

			matchGlowR[0] =  new TextureRegion(matchT, 11, 824, 74,
					72);
			matchGlowR[1] =  new TextureRegion(matchT, 95, 818, 77,
					79);
			matchGlowR[2] =  new TextureRegion(matchT, 182, 824, 74,
					75);
			matchGlowR[3] =  new TextureRegion(matchT, 262, 820, 77,
					78);
			matchGlowR[4] =  new TextureRegion(matchT, 343, 817, 76,
					78);
			matchGlowR[5] =  new TextureRegion(matchT, 426, 819, 78,
					77);

		}
		else {
			matchT.dispose();
		}
	}
	/**
	 * Same pairing rule; microBk covers the whole 480 by 800 sheet area.
	 */
	public void loadMicro(boolean b) {
		
		if(b) {
			
			microT = new Texture(Gdx.files.internal("micro.png"));
			microT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			microBk = new TextureRegion(microT, 0, 0, 480, 800);
			
		}
		else {
			microT.dispose();
		}
	}
	/**
	 * Stops the current track and selects another by index without starting it, leaving the new
	 * track at volume 0. For example, 2 selects musicBug and 4 selects musicBlock. Requires
	 * createTextureRegions to have run, since activeMusic is null before that.
	 */
	public void loadMusic(int index) {
		// Stopping happens before the switch, so an index outside 0 to 5 leaves the old track
		// selected but stopped.
		activeMusic.stop();
		
		switch(index) {
		case 0:
			activeMusic = music;
			activeMusic.setVolume(0);
			break;
		case 1:
			activeMusic = musicDance;
			activeMusic.setVolume(0);
			break;
		case 2:
			activeMusic = musicBug;
			activeMusic.setVolume(0);
			break;
		case 3:
			activeMusic = musicFootball;
			activeMusic.setVolume(0);
			break;
		case 4:
			activeMusic = musicBlock;
			activeMusic.setVolume(0);
			break;
		case 5:
			activeMusic = musicMedic;
			activeMusic.setVolume(0);
			break;
		}
		
	}
	/**
	 * Fills needlesBk and all three needleR slots from needles.png; false disposes it, after a
	 * prior true.
	 */
	public void loadNeedleGame(boolean b) {
		
		if(b) {
			
			needleT = new Texture(Gdx.files.internal("needles.png"));
			needleT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			needlesBk = new TextureRegion(needleT, 0, 0, 480, 800);

			needleR[0] =  new TextureRegion(needleT, 2, 809, 252,
					101);
			needleR[1] =  new TextureRegion(needleT, 258, 809, 252,
					101);
			needleR[2] =  new TextureRegion(needleT, 2, 920, 252,
					101);
			
		}
		else {
			needleT.dispose();
		}
	}
	/**
	 * Same pairing rule; settingsR is a 370 by 470 panel, smaller than the full screen layout.
	 */
	public void loadSettings(boolean b) {
		
		if(b) {
			settingsT = new Texture(Gdx.files.internal("settings.png"));
			settingsT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);

			settingsR = new TextureRegion(settingsT, 0, 0, 370, 470);
		} else {
			settingsT.dispose();
		}
	}
	/**
	 * Same pairing rule; shopR covers the full 480 by 800 sheet area.
	 */
	public void loadShop(boolean b) {
		
		if(b) {
			
			shopT = new Texture(Gdx.files.internal("shop.png"));
			shopT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			shopR = new TextureRegion(shopT, 0, 0, 480, 800);

		}
		else {
			shopT.dispose();
		}
	}
	/**
	 * The touched and untouched tiles are cut at the same size, 124 by 204, so either can be drawn
	 * in the same slot.
	 */
	public void loadTileGame(boolean b) {
		
		if(b) {
			
			tileT = new Texture(Gdx.files.internal("tileGame.png"));
			tileT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			tileBk = new TextureRegion(tileT, 0, 0, 480, 800);
			tileTouchedR = new TextureRegion(tileT, 171, 816, 124, 204);
			tileUntouchedR = new TextureRegion(tileT, 15, 816, 124, 204);

		}
		else {
			tileT.dispose();
		}

	}
	/**
	 * Fills the backdrop, four button cells, the pet frame and the bubble from one sheet; false
	 * disposes it, after a prior true.
	 */
	public void loadTrampolineGame(boolean b) {
		
		if(b) {
			
			trampolineT = new Texture(Gdx.files.internal("trampolineGame.png"));
			trampolineT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			trampolineBk = new TextureRegion(trampolineT, 0, 0, 480, 800);
			trampolineBtn[0] = new TextureRegion(trampolineT,3, 812, 81, 81);
			trampolineBtn[1] = new TextureRegion(trampolineT,98, 812, 81, 81);
			trampolineBtn[2] = new TextureRegion(trampolineT,98, 915, 81, 81);
			trampolineBtn[3] = new TextureRegion(trampolineT,3, 915, 81, 81);
			trampolineMoy = new TextureRegion(trampolineT,195, 867, 152, 146);
			trampolineBubble = new TextureRegion(trampolineT, 359, 810, 148, 115);

		}
		else {
			trampolineT.dispose();
		}
	}
	/**
	 * Same dispose-then-load pattern as loadFloor, with walls/wallN.png and a 480 by 415 region;
	 * -1 only releases the current wall and leaves wallR pointing at it.
	 */
	public void loadWall(int wall) {
		
		if(wallT != null) wallT.dispose();
		
		if(wall != -1) {
			wallT = new Texture(Gdx.files.internal("walls/wall" +
					wall + ".png"));
			wallT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			wallR = new TextureRegion(wallT, 0, 0, 480, 415);

		}
	}
	
	/**
	 * Region width in pixels as a float; pairs with h.
	 */
	public float w(TextureRegion region) {
		return region.getRegionWidth();
	}
	/**
	 * Same pairing rule. Regions reach past x 480 here (the chest contour spans 732 to 1003), so
	 * this sheet is wider than the screen layout.
	 */
	public void loadXRay(boolean b) {
		if(b) {
			xRayT = new Texture(Gdx.files.internal("xray.png"));
			xRayT.setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
			
			xRayBk = new TextureRegion(xRayT, 0, 0, 480, 800);
			contourBonesR = new TextureRegion(xRayT, 4, 905, 264, 113);
			contourChestR = new TextureRegion(xRayT, 732, 772, 271, 203);
			contourHandR = new TextureRegion(xRayT, 497, 5, 249, 319);

		}
		else {
			xRayT.dispose();
		}
	}
	
	/**
	 * Draws the backdrop stretched to the real screen, then the bar, whose width grows with
	 * loading progress. At progress 0.5 on a 480-wide screen (Sx = 1), the bar is 380 × 0.5 = 190
	 * pixels wide, drawn from x 50 at height 214 in layout units.
	 */
	public void renderLoadingScreen() {
		
		batch.begin();
		// The backdrop is drawn with blending off, and blending is turned back on before the bar
		// so its transparent pixels still blend.
		batch.disableBlending();

		batch.draw(loadingScreenR, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.enableBlending();
		batch.draw(loadingProgressR, 50 * Sx, 214*Sy, 
				380 * manager.getProgress() * Sx,
				30 * Sy);
		batch.end();

	}
	/**
	 * Meant to be called once per frame while done is false; it advances loading, draws progress,
	 * and on completion builds the fields and disposes the loading screen.
	 */
	public void update() {
		// Advances the queue by one step; the returned completion flag is not used here.
		manager.update();
		renderLoadingScreen();

		// once every queued asset is in, build the regions and drop the loading screen
		if(manager.update()) {
			createTextureRegions();
			done = true;
			disposeLoading();
		}
	}

}
