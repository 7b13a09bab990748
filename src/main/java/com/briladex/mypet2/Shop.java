/*
 * Runs the in-game shop screen: a 3x3 grid of items per page for each category, with buying,
 * equipping, recoloring and paging. Each frame, update reads the touch in a 480x800 virtual space
 * and then draw renders, with touch handling skipped while a slide is running. A category change
 * is a two-phase slide: the current content slides out, setNewCategory swaps the category, and the
 * new content slides in. Item state lives in int arrays indexed by item id, where 0 means for
 * sale, 1 owned and 2 recolorable, plus slot lists for food, plants and sounds where -1 marks an
 * empty slot. loadShop must run before update and draw so that category and pages are set, and
 * save writes every array into prefs.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;

public class Shop {
	
	/**
	 * Length of each half of a category slide, in the same units as the delta passed to update.
	 */
	protected static float TWEEN_TIME = .4f;
	
	/**
	 * RGB tint triples in the 0..1 range that batch.setColor expects.
	 */
	protected static float [] ORANGE = {1,0.701961f,0.501961f}, RED = {0.784314f,0.513726f,0.513726f}, YELLOW = {0.945098f,0.866667f,0.552941f};
	protected static float [] BLUE = {0.584314f,0.694118f,0.850980f}, GREEN = {0.450980f,0.752941f,0.450980f}, PINK = {0.823529f,0.6f,0.690196f};
	protected static float [] PURPLE = {0.745098f,0.541176f,0.8f}, BROWN = {0.631373f,0.443137f,0.313726f}, BLACK = {0.2f,0.2f,0.2f};
	/**
	 * Position i is color index i: slot i in the color menu, entry i of a color array, and the
	 * value compared with the game's hatColor, glassesColor and shirtColor.
	 */
	protected static float [][] ITEM_COLORS = {ORANGE, RED, YELLOW, BLUE, GREEN, PINK, PURPLE, BROWN, BLACK};
	

	
	/**
	 * Ids 0..8 index costArray and lockArray and match the main-menu slot that opens them; draw
	 * and itemEquipped switch on the same numbers as literals.
	 */
	protected static int 		SHOP_FOOD 		= 0,
								SHOP_EYES 		= 1,
								SHOP_BODY 		= 2,
								SHOP_HAT 		= 3,
								SHOP_GLASSES 	= 4,
								SHOP_SHIRT		= 5,
								SHOP_INTERIOR	= 6,
								SHOP_GARDEN		= 7,
								SHOP_SOUNDS		= 8,
								SHOP_COLOR		= 9,
								SHOP_MAIN		= 11;
	
	public int category = SHOP_MAIN;
	/**
	 * tweening also blocks touch handling in update.
	 */
	public boolean active, tweening, boughtCoins;
	/**
	 * followUpTween is true during the slide-out half, so tween calls setNewCategory when it ends;
	 * fromGarden makes closeShop reload the garden instead of the wall and floor.
	 */
	private boolean followUpTween, fromGarden;
	/**
	 * Category applied by setNewCategory once the slide-out finishes.
	 */
	private int futureCategory;
	/**
	 * x and y are the touch point in 480x800 space; tweenT is elapsed slide time, tweenOffset the
	 * start position and tweenTarget the distance covered.
	 */
	private float delta, x, y, tweenT, tweenOffset, tweenTarget;
	private boolean justTouched;
	/**
	 * Category the color menu was opened from; the return button goes back to it and itemEquipped
	 * uses it to match the game's equipped item.
	 */
	public int prevCat;
	
	/**
	 * currentPage counts from 1; pages is the item count divided by 9, rounded up.
	 */
	private int currentPage = 1, pages, colorPrice;
	/**
	 * tweenX is the horizontal slide offset added to all grid content; colorScale sizes the item
	 * drawn in the color menu.
	 */
	private float colorScale, tweenX = 0;
	
	Preferences prefs;
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	Communicator communicator;
	
	//Price Arrays
	
	public static int [] GLASSES_COST 	= {500, 550, 400, 450, 300, 350, 600, 700, 800, 1000, 800};
	/**
	 * Each cost array is indexed by item id, and its length must match the lock array of the same
	 * category, since paging uses lock lengths and touchedSlot bounds-checks against cost lengths.
	 */
	protected static int [] BODY_COST 		= {600, 600, 600, 600, 600, 600, 600, 600, 600, 800, 800, 800, 800, 1000, 1000, 1000};
	public static int [] HAT_COST 		= {700, 800, 400, 600, 650, 700, 750, 800, 900, 950, 950, 800, 700, 600, 500, 500, 950, 1100, 1000, 1000,
																															700, 900, 1100, 1300};
	
	public static int [] PLANT_COST 		= {50, 50, 50, 50, 50};
	public static int [] SHIRT_COST 		= {700, 700, 500, 550, 600, 750, 500, 500, 400, 900, 900, 500, 450, 450, 450, 450, 900, 900,
											800, 850, 950, 950, 1000, 1000, 1000, 600, 1100, 1100, 1100, 1500, 1500, 1500, 1500, 1600, 1200, 1800,
											1800};
	/**
	 * Also sizes foodArray and foodQuantity, so a new food needs an entry here.
	 */
	public static int  []FOOD_COST 		= {50, 30, 20, 30, 25, 30, 35, 30, 30, 20, 20, 20, 25, 25, 30, 30};
	public static int [] INTERIOR_COST 	= {0, 0, 500,500,500,500,500,500,500,500,500,700, 800,800,800,800, 1000, 1000, 1000, 1000, 1000, 1000};
	public static int [] EYES_COST 		= {300,300,300,300,300,300,200,400,400,400,400,400,500,500,500,600,600,600,600,800,800};
	public static int [] SOUND_COST 		= {200, 200, 200, 200, 200, 200, 300, 300, 400, 400};
	
	/**
	 * Same indexing as FOOD_COST; read through getValue.
	 */
	protected static float [] FOOD_VALUE	= {.3f, .15f, .1f, .15f, .125f, .15f, .2f,.2f, .2f, .1f, .1f, .1f,.15f,.15f,.15f,.15f};
	
	
	
	//Item arrays
	public int [] foodArray	= new int [FOOD_COST.length];
	/**
	 * foodArray lists owned food ids in slot order, and foodQuantity is indexed by food id, not by
	 * slot.
	 */
	public int	[] foodQuantity = new int [FOOD_COST.length];
	/**
	 * Static, yet it is reassigned in every constructor call.
	 */
	public static int [] plantQuantity;
	public int	[] plantArray = new int [PLANT_COST.length];
	/**
	 * Ids of bought sounds in purchase order; -1 marks a free slot.
	 */
	public int	[] soundArray = new int [SOUND_COST.length];
	
	//Category arrays
	private int [][]	costArray =	{FOOD_COST, EYES_COST, BODY_COST, HAT_COST, GLASSES_COST, SHIRT_COST, INTERIOR_COST, PLANT_COST, SOUND_COST};
						
	//Body					
	private int [] 		bodyArray = {1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

	//Shirt
	private int			[] shirtArray = {0,0,0,0,0,0,0,0,2,0, 0,0,0,0,0,0,0,0,2,0, 0,2,0,0,0,2,0,0,0,0, 0,0,0,0,0,0,0};
	//Last slot of each color array holds the item index
	private int 		[] SHIRT8_COLOR = {0,0,0,0,0,0,0,0,0,8},
						SHIRT18_COLOR = {0,0,0,0,0,0,0,0,0,18},
						SHIRT21_COLOR = {0,0,0,0,0,0,0,0,0,21},
						SHIRT25_COLOR = {0,0,0,0,0,0,0,0,0,25};
	/**
	 * Entries 0..8 hold the per-color state (0 unbought, 1 bought), and the tags 8, 18, 21 and 25
	 * are exactly the shirts set to 2 in shirtArray.
	 */
	private int			[][] SHIRT_COLOR_ARRAY = new int [][]	{SHIRT8_COLOR, SHIRT18_COLOR, SHIRT21_COLOR, SHIRT25_COLOR};
	
	
	
	//Hair
	private	int			[] HAIR2_COLOR = {0,0,0,0,0,0,0,0,0,2},
						HAIR3_COLOR = {0,0,0,0,0,0,0,0,0,3},
						HAIR4_COLOR = {0,0,0,0,0,0,0,0,0,4},
						HAIR5_COLOR = {0,0,0,0,0,0,0,0,0,5},				
						HAIR6_COLOR = {0,0,0,0,0,0,0,0,0,6},				
						HAIR12_COLOR = {0,0,0,0,0,0,0,0,0,12},
						HAIR20_COLOR = {0,0,0,0,0,0,0,0,0,20};
	/**
	 * Used for hats: the tags 2, 3, 4, 5, 6, 12 and 20 are the hatArray entries set to 2.
	 */
	private int			[][] HAIR_COLOR_ARRAY = new int [][]	{HAIR2_COLOR, HAIR3_COLOR, HAIR4_COLOR, HAIR5_COLOR, HAIR6_COLOR, HAIR12_COLOR, HAIR20_COLOR};
	
	//Glasses
	private int			[] glassesArray = {0,0,0,0,2,2,2,0,2,0,2};
	/**
	 * Tags 4, 5, 6, 8 and 10 are the glassesArray entries set to 2.
	 */
	private int			[] GLASSES4_COLOR = {0,0,0,0,0,0,0,0,0,4},
						GLASSES5_COLOR = {0,0,0,0,0,0,0,0,0,5},
						GLASSES6_COLOR = {0,0,0,0,0,0,0,0,0,6},
						GLASSES8_COLOR = {0,0,0,0,0,0,0,0,0,8},
						GLASSES10_COLOR = {0,0,0,0,0,0,0,0,0,10};
	/**
	 * The same layout as the shirt and hair sets; loadColorArray and saveColorArray only touch
	 * entries 0..8, so the tag always comes from these initializers.
	 */
	private int			[][] GLASSES_COLOR_ARRAY = new int [][] {GLASSES4_COLOR, GLASSES5_COLOR, GLASSES6_COLOR, GLASSES8_COLOR, GLASSES10_COLOR};
	
	//Eyes
	private int			[] eyeArray = {1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

	//Hats
	private	int			[] hatArray = {0,0,2,2,2,2,2,0,0,0,0,0,2,0,0,0,0,0,0,0,2,0,0,0};
	
	//Interior
	private int			[] interiorArray = {1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	
	//Lock state of every category
	private int [][]	lockArray = new int [][] {foodArray, eyeArray, bodyArray, hatArray, glassesArray, shirtArray, interiorArray, plantArray, soundArray};
	
	//Color
	private int 		[] colorArray;
	/**
	 * Item id being recolored; it selects the texture from colorTexture.
	 */
	public int			colorID;
	TextureRegion [] colorTexture;
	

	
	//Circles
	Circle returnShopCirc = new Circle(359, 762, 40);
	/**
	 * Circles and slot rectangles are in the 480x800 virtual coordinates built in update.
	 */
	Circle closeShopCirc = new Circle (440, 762, 40);
	
	Circle nextPageCirc = new Circle (337, 678, 40);
	Circle prevPageCirc = new Circle (144, 678, 40);

	/**
	 * Slot i sits where the draw methods place item i of the page: rows from top to bottom, three
	 * per row.
	 */
	Rectangle [] slotRect = new Rectangle [9];
	
	/**
	 * coinF is the coin animation frame (0..9); coinT is the time since the last frame change.
	 */
	private int coinF;
	private float coinT;
	
	/**
	 * Defaults are set before any loadArray call because loadArray keeps the current value for
	 * keys that were never saved.
	 */
	Shop(RenderGame game, SpriteBatch batch, AssetLoader assets, Preferences prefs){
		// plantQuantity is static, so a new Shop replaces the array seen by every other reader.
		plantQuantity = new int [PLANT_COST.length];
		
		this.prefs = prefs;
		this.batch = batch;
		this.game = game;
		this.assets = assets;
		this.communicator = game.requestHandler;
		
		// -1 marks an empty slot; buyConsumable fills the first one it finds.
		for(int i = 0; i<FOOD_COST.length; i++){
			foodArray[i] = -1;
		}
		
		for(int i = 0; i<PLANT_COST.length; i++){
			plantArray[i] = -1;
		}
		
		for(int i = 0; i<SOUND_COST.length; i++){
			soundArray[i] = -1;
		}
		
		
		// Plant 0 starts owned with quantity 1; stored values loaded below override this.
		plantArray[0] = 0;
		plantQuantity[0] = 1;
		
		//Define Rectangles
		slotRect[0] = new Rectangle(16,504,137,120);
		// Columns start at x 16, 171 and 324; the three rows start at y 504, 298 and 87.
		slotRect[1] = new Rectangle(16+155,504,137,120);
		slotRect[2] = new Rectangle(16+155+153,504,137,120);
		
		slotRect[3] = new Rectangle(16,298,137,130);
		slotRect[4] = new Rectangle(16+155,298,137,130);
		slotRect[5] = new Rectangle(16+155+153,298,137,130);
		
		slotRect[6] = new Rectangle(16,87,137,130);
		slotRect[7] = new Rectangle(16+155,87,137,130);
		slotRect[8] = new Rectangle(16+155+153,87,137,130);

		// Color states load first; keys that were never saved read as 0 (unbought).
		loadColorArray(SHIRT_COLOR_ARRAY, "shirt");
		loadColorArray(HAIR_COLOR_ARRAY, "hair");
		loadColorArray(GLASSES_COLOR_ARRAY, "glasses");
		
		loadArray(foodQuantity, "foodQuantity");
		loadArray(foodArray, "foodArray");
		loadArray(plantQuantity, "plantQuantity");
		loadArray(plantArray, "plantArray");
		loadArray(eyeArray, "eyeArray");
		loadArray(hatArray, "hatArray");
		loadArray(soundArray, "soundArray");
		
		loadArray(bodyArray, "bodyArray");
		loadArray(shirtArray, "shirtArray");
		loadArray(glassesArray, "glassesArray");
		
		loadArray(interiorArray, "interiorArray");
	}
	
	/**
	 * Charges the price, then scans the slot list for a slot already holding the item or for the
	 * first -1. Either way the count at quantity[item] goes up by one. Example: foodArray
	 * {3,-1,...} and buying 5 stores 5 in slot 1 and sets foodQuantity[5] to 1.
	 */
	public void buyConsumable(int item, int price, int [] itemArray, int [] itemQuantity){
		//Buy consumable items. Only one slot per type of item. Increases the relevant quantity
		
		if(game.coins >= price){
			game.coins -= price;
			if (game.soundOn == true) assets.buy_itemS.play();
			
			for(int i = 0; i<itemArray.length; i++){
				if(itemArray[i] == item){
					itemQuantity[item] += 1;
					break;
				}else if(itemArray[i] == -1){
					itemArray[i]= item;
					itemQuantity[item] += 1;
					break;
				}
			}
		}
	}
	
	/**
	 * State 2 opens the color menu for free, state 1 only equips, and state 0 charges, marks the
	 * item owned and equips it. In the color menu, item is a color index and category is
	 * SHOP_COLOR when equipItem receives them.
	 */
	public void buyItem(int item, int price, int [] itemArray){
		
		if(itemArray[item] == 2){
			//Item is for sale, and can be recolored. Go to color menu
			loadColorCategory(item, false);
		}else if(itemArray[item] == 1){
			//Item Just needs to be equipped
			game.equipItem(item, category);
		}else if(itemArray[item] == 0){
			//Item needs to purchased
			if(game.coins >= price){
				game.coins -= price;
				itemArray[item] = 1;
				game.equipItem(item, category);
				if (game.soundOn == true) assets.buy_itemS.play();
			}
		}
	}
	
	/**
	 * Only charges when soundLocked says the id is not yet in the list, so a sound cannot be
	 * bought twice.
	 */
	public void buySound(int sound, int price, int [] soundArray){
		//Only buying. Sounds can't be equipped
		if(game.coins >= price && soundLocked(sound)){
			game.coins -= price;
			if (game.soundOn == true) assets.buy_itemS.play();
			
			for(int i = 0; i<soundArray.length; i++){
				if(soundArray[i] == -1){
					soundArray[i]= sound;
					break;
				}
			}
		}
	}
	
	/**
	 * Turns shop loading off before restoring either the garden or the room's wall and floor.
	 */
	public void closeShop(){
		assets.loadShop(false);
		active = false;
		if(fromGarden){
			//Go back to the garden and reset
			game.garden.loadGarden();
			fromGarden = false;
		}else{
			assets.loadWall(game.wall);
			assets.loadFloor(game.floor);
		}
	}

	/**
	 * Opens and closes the batch itself, so it must not be called inside another begin/end pair.
	 * The exit and return buttons use 732 plus the absolute tweenX, so they rise off-screen during
	 * a slide in either direction.
	 */
	public void draw(){
		batch.begin();
		batch.disableBlending();
		batch.draw(assets.shopR, 0, 0, assets.w(assets.shopR), assets.h(assets.shopR));
		batch.enableBlending();
		
		//Draw Exit button
		if(tweenX >= 0)
		batch.draw(assets.shopExitR, 411, 732+tweenX, assets.w(assets.shopExitR), assets.h(assets.shopExitR));
		else batch.draw(assets.shopExitR, 411, 732-tweenX, assets.w(assets.shopExitR), assets.h(assets.shopExitR));
		
		//Category specific
		if(category != SHOP_MAIN){
			//Draw return button
			if(tweenX >= 0)
				batch.draw(assets.shop_returnR, 330, 732+ tweenX, assets.w(assets.shop_returnR), assets.h(assets.shop_returnR));
			else batch.draw(assets.shop_returnR, 330, 732- tweenX, assets.w(assets.shop_returnR), assets.h(assets.shop_returnR));
			
			// Page arrows and the page number are drawn only when the category has more than one
			// page.
			if(pages>1){
				
				//Draw previous page arrow
				batch.draw(assets.arrow_leftR, 140-assets.w(assets.arrow_leftR)/2+tweenX, 645, assets.w(assets.arrow_leftR), assets.h(assets.arrow_leftR));
				//Draw next page arrow
				batch.draw(assets.arrow_rightR, 340-assets.w(assets.arrow_rightR)/2+tweenX, 645, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
							
				//Draw current page
				assets.font.getData().setScale(1.2f);
				assets.font.draw(batch, Integer.toString(currentPage), 0+tweenX, 705, 480, Align.center, true);
			}
		}
		//Draw Coin Count
		assets.font.getData().setScale(.8f);
		assets.font.draw(batch, Integer.toString(game.coins), 60, 779);
		//Draw Coin
		batch.draw(assets.coinR[coinF], 10, 741, assets.w(assets.coinR[coinF]), assets.h(assets.coinR[coinF]));
		
		// The price array passed in must match the lock array for the same category, since both
		// are indexed by the same item id.
		switch(category) {
			//In this section load the correct price array into the display method by category
			case 9: //Color
				drawColorMenu();
				break;
			case 11: //Main
				drawMainMenu();
				break;
			case 0: //Food
				drawSubMenu(assets.foodR, FOOD_COST, 1, foodArray);
				break;
			case 1: //Eyes
				drawSubMenu(assets.shopEyeR, EYES_COST, 1, eyeArray);
				break;
			case 2: //Body
				drawBodyMenu(BODY_COST, bodyArray);
				break;
			case 3: //Hat
				drawSubMenu(assets.hatR, HAT_COST, .5f, hatArray);
				break;
			case 4: //Glasses
				drawSubMenu(assets.glassesR, GLASSES_COST, .5f, glassesArray);
				break;
			case 5: //Shirt
				drawSubMenu(assets.shirtR, SHIRT_COST, .5f, shirtArray);
				break;
			case 6: //Interior
				drawSubMenu(assets.shopInteriorR, INTERIOR_COST, 1, interiorArray);
				break;
			case 7: //Garden
				drawSubMenu(assets.seedR, PLANT_COST, 1, plantArray);
				break;
			case 8: //Sounds
				drawSubMenu(assets.soundIconR, SOUND_COST, 1, soundArray);
				break;
		}
		batch.end();
	}
	
	/**
	 * Quadratic ease-in-out: t is elapsed time, b the start, c the change and d the duration. With
	 * c=480 and d=0.4: t=0.1 gives 60, t=0.2 gives 240 and t=0.4 gives 480.
	 */
	public float easeInOutQuad(float t, float b, float c, float d){
		t /= d/2;
		if(t < 1) return c/2*t*t+b;
		t--;
		return -c/2*(t*(t-2)-1)+b;
	}
	
	/**
	 * Slot i draws the item tinted with ITEM_COLORS[i]; the price shows only while that color is
	 * unbought, and a tick marks the color currently worn.
	 */
	public void drawColorMenu(){
		float priceX = 1.04f;
		
		
		
		for(int i = 0; i<9; i++){
			float offset = 0;
			float [] itemColors= ITEM_COLORS[i];
			// Each row start subtracts three column widths (446.1 = 3 x 148.7) and moves down 209
			// or 419. Example: i=4 gives x 148.7 in the second row, the same column as i=1.
			float x = i*148.7f;
			
			if(i > 2 && i < 6){
				offset = 209;
				x -= 446.09998f;
			} else if(i > 5){
				offset = 419;
				x -= 892.19995f;
			}
			
			batch.setColor(itemColors[0], itemColors[1], itemColors[2], 1);
			//Draw colored item
			batch.draw(colorTexture[colorID], 93+x+tweenX-assets.w(colorTexture[colorID])/2*(colorScale), 510-offset, assets.w(colorTexture[colorID])*colorScale, 
					assets.h(colorTexture[colorID])*colorScale);
			
			batch.setColor(1, 1, 1, 1);
			//Draw Black Price BK
			batch.draw(assets.price_bkR, 85.5f+x*priceX+tweenX-assets.w(assets.price_bkR)/2, 447-offset, assets.w(assets.price_bkR), assets.h(assets.price_bkR));
			
			//Draw Price
			assets.font.getData().setScale(.9f);
			if(colorArray[i] == 0)
			assets.font.draw(batch, Integer.toString(colorPrice), -12.5f+x*priceX+tweenX, 491-offset, 200, Align.center, true);
			
			if(itemEquipped(i)){
				batch.draw(assets.shopEquippedR, 67+x*priceX+tweenX, 453-offset, assets.w(assets.shopEquippedR), assets.h(assets.shopEquippedR));
			}
			
		}
	}
	
	/**
	 * Finds the set whose tag at index 9 equals item. If none matches, it returns a new zero array
	 * of length 9 that belongs to no saved set.
	 */
	public int [] getColorArray(int item, int [][] array){
		//Return the correct color array based off the number passed in
		
		for(int i = 0; i<array.length; i++){
			if(array[i][9] == item)
				return array[i];
		}
		return new int[9];
	}
	
	/**
	 * Icon i sits over slot i, and touching slot i here opens category i, so icon order must
	 * follow the category ids.
	 */
	public void drawMainMenu(){
		//Draw the menu of icons
		
		batch.draw(assets.shopIconR[0], 43+tweenX, 500, assets.w(assets.shopIconR[0]), assets.h(assets.shopIconR[0]));
		batch.draw(assets.shopIconR[1], 187+tweenX, 510, assets.w(assets.shopIconR[1]), assets.h(assets.shopIconR[1]));
		batch.draw(assets.shopIconR[2], 342+tweenX, 510, assets.w(assets.shopIconR[2]), assets.h(assets.shopIconR[2]));
		
		batch.draw(assets.shopIconR[3], 36+tweenX, 298, assets.w(assets.shopIconR[3]), assets.h(assets.shopIconR[3]));
		batch.draw(assets.shopIconR[4], 179+tweenX, 300, assets.w(assets.shopIconR[4]), assets.h(assets.shopIconR[4]));
		batch.draw(assets.shopIconR[5], 339+tweenX, 298, assets.w(assets.shopIconR[5]), assets.h(assets.shopIconR[5]));
		
		batch.draw(assets.shopIconR[6], 42.5f+tweenX, 90, assets.w(assets.shopIconR[6]), assets.h(assets.shopIconR[6]));
		batch.draw(assets.shopIconR[7], 194+tweenX, 84, assets.w(assets.shopIconR[7]), assets.h(assets.shopIconR[7]));
		batch.draw(assets.shopIconR[8], 340+tweenX, 88, assets.w(assets.shopIconR[8]), assets.h(assets.shopIconR[8]));
	}
	
	
	/**
	 * Starts the tint cycle at color 2 on each call, so recolorable items get the same successive
	 * preview colors every frame.
	 */
	public void drawSubMenu(TextureRegion [] textures, int [] itemPrice, float textureScale, int [] itemArray){
		//Loads a maximum of 9 items for the category
		subMenuColor = 2;
		
		for(int i = 0; i< 9; i++){
			float offset = 0;
			// Absolute item id. Example: page 2, slot 0 gives 9.
			int index = i+(currentPage-1)*9; //Index of the item
			
			if(index >= itemArray.length){
				//No more items to draw
				break;
			}
			float x = i*148.7f;
			
			if(i > 2 && i < 6){
				offset = 209;
				x -=  446.09998f;
			} else if(i > 5){
				offset = 419;
				x -= 892.19995f;
			}
			
			// Food, garden and sound arrays hold item ids, not lock states, so a 2 there is not a
			// recolor flag.
			if(itemArray[index] == 2 && category != SHOP_FOOD
									 && category != SHOP_GARDEN  && category != SHOP_SOUNDS){
				//Item can be recolored, tint it
				setSubMenuColor();
			}
			
			//Draw item
			batch.draw(textures[index],93+x+tweenX-assets.w(textures[index])/2*(textureScale), 510-offset, assets.w(textures[index])*textureScale, assets.h(textures[index])*textureScale);
			// Without the reset, the tint would carry into the price background and later items.
			batch.setColor(1,1,1,1); //Reset Color
			
			TextureRegion bk;
			if (itemArray[index] == 2){
				if(category != SHOP_GARDEN && category != SHOP_FOOD && category != SHOP_SOUNDS){
					bk = assets.price_bk_colorR; //Color Price
				}else{
					bk = assets.price_bkR;
				}
			}else{
				bk = assets.price_bkR;
			}
			//Draw price BK
			batch.draw(bk, 85.5f+x*(1.04f)+tweenX-assets.w(bk)/2, 447-offset, assets.w(bk), assets.h(bk));
			
			//Draw price
			assets.font.getData().setScale(.9f);
			// Sounds show a price while not bought; food and plants always do, since they can be
			// bought again; other items show one only while in state 0.
			if(category == SHOP_SOUNDS){
				if(soundLocked(index)){
					assets.font.draw(batch, Integer.toString(itemPrice[index]), -12.5f+x*(1.04f)+tweenX, 491-offset, 200, Align.center, true);
				}
			}else if(itemArray[index] == 0 || category == SHOP_FOOD || category == SHOP_GARDEN){
				assets.font.draw(batch, Integer.toString(itemPrice[index]), -12.5f+x*(1.04f)+tweenX, 491-offset, 200, Align.center, true);
			}
			// Recolorable items get no tick here; their worn color is marked in the color menu.
			if(itemArray[index] != 2 && itemEquipped(index))
				batch.draw(assets.shopEquippedR, 67+x*(1.04f)+tweenX, 453-offset, assets.w(assets.shopEquippedR), assets.h(assets.shopEquippedR));
			
			
		}
		
	}
	/**
	 * Items are body colors from Moy.BDY_COL, so it draws one tinted body with untinted eyes
	 * rather than a texture per item.
	 */
	public void drawBodyMenu(int [] itemPrice, int [] itemArray){
		//Draws the body colors for the current page
		
		for(int i = 0; i< 9; i++){
			float offset = 0;
			int index = i+(currentPage-1)*9; //Index of the item
			
			//No more items to draw
			if(index >= itemArray.length){
				break;
			}
			float x = i*148.7f;
			
			if(i > 2 && i < 6){
				offset = 209;
				x -= 446.09998f;
			} else if(i > 5){
				offset = 419;
				x -= 892.19995f;
			}
			
			batch.setColor(Moy.BDY_COL[index][0], Moy.BDY_COL[index][1], Moy.BDY_COL[index][2], 1);
			
			//Draw Color Body
			batch.draw(assets.colorBodyR,92+x+tweenX-assets.w(assets.colorBodyR)/2, 510-offset, assets.w(assets.colorBodyR), assets.h(assets.colorBodyR));

			batch.setColor(1, 1, 1, 1);
			//Draw Color Eye L
			batch.draw(assets.colorEyeR, 69.6f+x+tweenX-assets.w(assets.colorEyeR)/2, 510+27-offset, assets.w(assets.colorEyeR), assets.h(assets.colorEyeR));
		
			//Draw Color Eye R
			batch.draw(assets.colorEyeR, 112.5f+x+tweenX-assets.w(assets.colorEyeR)/2, 510+27-offset, assets.w(assets.colorEyeR), assets.h(assets.colorEyeR));
			
			
			
			//Draw BK
			batch.draw(assets.price_bkR, 85.5f+x*(1.04f)+tweenX-assets.w(assets.price_bkR)/2, 447-offset, assets.w(assets.price_bkR), assets.h(assets.price_bkR));
			
			//Draw price
			assets.font.getData().setScale(.9f);
			if(itemArray[index] == 0)
				assets.font.draw(batch, Integer.toString(itemPrice[index]), -12.5f+x*(1.04f)+tweenX, 491-offset, 200, Align.center, true);
			if(itemEquipped(index))
				batch.draw(assets.shopEquippedR, 67+x*(1.04f)+tweenX, 453-offset, assets.w(assets.shopEquippedR), assets.h(assets.shopEquippedR));
			
			
		}
		
	}
	
	private int subMenuColor;
	/**
	 * Steps through ITEM_COLORS and wraps after 8. Example: starting at 2, it tints 2, 3 ... 8,
	 * then 0.
	 */
	public void setSubMenuColor(){
		
			batch.setColor(ITEM_COLORS[subMenuColor][0], ITEM_COLORS[subMenuColor][1],
					ITEM_COLORS[subMenuColor][2], 1);

			subMenuColor++;
			if(subMenuColor > 8){
				subMenuColor = 0;
			}
	}
	
	
	/**
	 * The third argument is a slot index into itemSlots. Example: foodArray {3,...} with
	 * foodQuantity[3]=2 gives 2 for slot 0, and an empty slot gives 0.
	 */
	public int getQuantity(int [] itemSlots, int [] quantity, int category){
		//Gets the number of items the player has from the relevant array
		if(itemSlots[category] == -1) return 0;
		
		//Get the quantity of the specific category of items
		return quantity[itemSlots[category]];
	}
	
	public float getValue(float [] array, int index){
		return array[index];
	}
	
	/**
	 * Compares index with the game's current choice for the open category; food, garden and sounds
	 * never count as equipped. Interior maps index through the wall and floor index tables and
	 * matches either one.
	 */
	private boolean itemEquipped(int index){
		switch(category){
			case 2: //Body
				if(game.body == index) return true;
				break;
			case 3: //Hat
				if(game.hat == index) return true;
				break;
			case 5: //Shirt
				if(game.shirt == index) return true;
				break;
			case 4: //Glasses
				if(game.glasses == index) return true;
				break;
			case 1: //Eyes
				if(game.pupils == index) return true;
				break;
			case 9: //Color
				// In the color menu, a color counts only when the game wears this exact item
				// (colorID) in that color.
				if(prevCat == SHOP_HAT && game.hat == colorID && index == game.hatColor) return true;
				if(prevCat == SHOP_GLASSES && game.glasses == colorID && index == game.glassesColor) return true;
				if(prevCat == SHOP_SHIRT && game.shirt == colorID && index == game.shirtColor) return true;
				break;
			case 6: //Interior
				if(game.wall == game.getIndex(index, RenderGame.WALL_INDEXES)) return true;
				if(game.floor == game.getIndex(index, RenderGame.FLOOR_INDEXES)) return true;
				break;
		}
		return false;
	}
	
	
	/**
	 * slot already includes the page offset. In the main menu it is the category id; elsewhere it
	 * is an item id, bounds-checked so that empty cells on the last page do nothing.
	 */
	public void touchedSlot(int slot){
		//Pay for the item
		
		if (category == SHOP_MAIN){
			loadCategory(slot, false);
		}else if(category == SHOP_COLOR){
			buyItem(slot, colorPrice, colorArray);
		}else if (category == SHOP_FOOD){
			//Purchase or increment food
			if(slot < FOOD_COST.length){
				buyConsumable(slot, FOOD_COST[slot], foodArray, foodQuantity);
				
			}
		}else if(category == SHOP_GARDEN){
			if(slot < PLANT_COST.length){
				buyConsumable(slot, PLANT_COST[slot], plantArray, plantQuantity);
			}

		}else if(category == SHOP_SOUNDS){
			//Purchase a sound to play it, in game with this index.
			if(slot < SOUND_COST.length)
				buySound(slot, SOUND_COST[slot], soundArray);
		}else{
			//Make sure this click can be bought
			if(slot < costArray[category].length)
				buyItem(slot, costArray[category][slot], lockArray[category]);
		}
	}
	
	//Methods for tweening the next category
	private boolean tweenRight;
	/**
	 * Only starts the slide-out; the category itself changes in setNewCategory when it ends.
	 */
	public void loadCategory(int nextCategory, boolean right){
		//Change the category
		futureCategory = nextCategory;
		followUpTween = true;
		startTween(right);
	}
	
	
	
	/**
	 * Key example: "hair" + 3 + 5 becomes "hair35". Each index is a single digit here, so keys do
	 * not collide, and entry 9 (the tag) is never overwritten.
	 */
	public void loadColorArray(int [][] array, String arrayPoint){
		//Load all of the colored arrays
		//Array point tells what color array to pull from
		//This method loads all color arrays of the passed in category
		for(int i = 0; i<array.length; i++){
			for(int j = 0; j<ITEM_COLORS.length; j++){
				array[i][j] = prefs.getInteger(arrayPoint+i+j);
			}
		}
	}
	
	/**
	 * Only hat, glasses and shirt set price, scale, states and texture; the price of every color
	 * is the item's full price.
	 */
	public void loadColorCategory(int item, boolean right){
		//Prep to tween over to the color category
		prevCat = category;	
		colorID = item;

		switch(category){
			case 3: //Hat
				colorPrice = HAT_COST[item];
				colorScale = .5f;
				colorArray = getColorArray(item, HAIR_COLOR_ARRAY);
				colorTexture = assets.hatR;
				break;
			case 4: //Glasses
				colorPrice = GLASSES_COST[item];
				colorScale = .5f;
				colorArray = getColorArray(item, GLASSES_COLOR_ARRAY);
				colorTexture = assets.glassesR;
				break;
			case 5: //Shirt
				colorPrice = SHIRT_COST[item];
				colorScale = .5f;
				colorArray = getColorArray(item, SHIRT_COLOR_ARRAY);
				colorTexture = assets.shirtR;
				break;

		}
		futureCategory = SHOP_COLOR;
		followUpTween = true;
		startTween(right);
	}
	
	/**
	 * Entry point: clears room visuals, sets the category and resets to page 1. Example: 22
	 * interior items give ceil(22/9) = 3 pages, and 37 shirts give 5.
	 */
	public void loadShop(int category){
		active = true;
		
		if(category == SHOP_GARDEN){
			//Load the shop from the garden page
			fromGarden = true;
			
		}
		assets.loadFloor(-1);
		assets.loadWall(-1);
		assets.loadShop(true);

		this.category = category;
		currentPage = 1;
		
		if(category == SHOP_MAIN || category == SHOP_COLOR)
			pages = 1;
		else
			pages = MathUtils.ceil(((float) lockArray[category].length) / 9);
	}
	
	/**
	 * Writes values into prefs with the same keys the constructor reads; nothing here flushes
	 * prefs.
	 */
	public void save(){
		//Save arrays with prefs handler
		saveColorArray(SHIRT_COLOR_ARRAY, "shirt");
		saveColorArray(HAIR_COLOR_ARRAY, "hair");
		saveColorArray(GLASSES_COLOR_ARRAY, "glasses");
		
		saveArray(foodArray, "foodArray");
		saveArray(foodQuantity, "foodQuantity");
		saveArray(plantQuantity, "plantQuantity");
		saveArray(plantArray, "plantArray");
		saveArray(hatArray, "hatArray");
		saveArray(eyeArray, "eyeArray");
		saveArray(shirtArray, "shirtArray");
		saveArray(bodyArray, "bodyArray");
		saveArray(soundArray, "soundArray");
		saveArray(glassesArray, "glassesArray");
		saveArray(interiorArray, "interiorArray");
	}
	
	/**
	 * Reads what saveArray wrote; a slot never saved keeps its starting value.
	 */
	public void loadArray(int [] array, String key){
		for(int i = 0; i<array.length; i++){
			array[i] = prefs.getInteger(key+i, array[i]);
		}
	}
	
	/**
	 * Key example: "hatArray" + 3 becomes "hatArray3", the key loadArray reads back.
	 */
	public void saveArray(int [] array, String key){
		for(int i = 0; i<array.length; i++){
			prefs.putInteger(key+i, array[i]);
		}
	}
	
	/**
	 * Uses the same keys as loadColorArray and skips the tag entry.
	 */
	public void saveColorArray(int [][] array, String arrayPoint){
		//Save all of the colored arrays
		//Array point tells what color array to write to
		//This method saves all color arrays of the passed in category
		for(int i = 0; i<array.length; i++){
			for(int j = 0; j<ITEM_COLORS.length; j++){
				prefs.putInteger(arrayPoint+i+j, array[i][j]);
			}
		}
	}
	
	
	/**
	 * Phase one (followUpTween true) starts at 0 and moves 480 away. Phase two starts at -480 or
	 * +480 and moves back to 0. Example toRight: 0 to 480, then -480 to 0.
	 */
	public void startTween(boolean toRight){
		tweenRight = toRight;
		tweenTarget = 480;

		if(!followUpTween){
			tweenOffset = toRight ? -480 : 480;
		}else{
			tweenOffset = 0;
		}
		tweenT = 0;
		tweening = true;
	}
	
	/**
	 * At the end of phase one, setNewCategory resets tweenT and tweenOffset before tweenX is
	 * computed, so the new content appears at the far side straight away.
	 */
	public void tween(){
		
		if(tweenT < TWEEN_TIME){
			tweenT += delta;
			if(tweenT >= TWEEN_TIME){
				tweenT = TWEEN_TIME;
				tweening = false;
				if(followUpTween) setNewCategory();
			}
			
			if(tweenRight){
				tweenX = tweenOffset+easeInOutQuad(tweenT, 0, tweenTarget, TWEEN_TIME);
			}else{
				tweenX = tweenOffset-easeInOutQuad(tweenT, 0, tweenTarget, TWEEN_TIME);
			}
			
		}
	}
	
	/**
	 * Maps screen pixels to 480x800 with y flipped. Example: on a 1080x1920 screen, a touch at
	 * (540, 480) gives x 240 and y 600.
	 */
	public void update(float delta){
		this.delta = delta;
		x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
		
		justTouched = Gdx.input.justTouched();
		
		// On desktop, every new touch prints its virtual coordinates.
		if(Gdx.app.getType() == Application.ApplicationType.Desktop){
			if(justTouched)
			System.out.println("x: "+x+" y: "+y);
		}
		
		//Update coin flip
		updateCoin();
		
		
		// Touches are ignored while tweening, so no purchase can happen mid-slide.
		if(tweening){
			tween();
		}else{
		//Buy item
		if(justTouched){
			
		
		if(closeShopCirc.contains(x,y)){
			closeShop();
		}else if(returnShopCirc.contains(x, y)){
			//Return to the previous category. Checked for every category but main
			
			if(category == SHOP_COLOR){
				loadCategory(prevCat, true);
			}else if(category != SHOP_MAIN){
				loadCategory(SHOP_MAIN, true);
			}
			
			// Going back cancels the garden return, so a later close restores the wall and floor.
			if(fromGarden){
				fromGarden = false;
			}
		}
			
		// Example: page 2, cell 4 calls touchedSlot(13).
		for(int i = 0; i<slotRect.length; i++){
			if(slotRect[i].contains(x, y)){
				//Touched slot i
				touchedSlot(((currentPage-1)*9)+(i));
			}
		}
		
		//Page turning for categories
		if(category != SHOP_MAIN && category != SHOP_COLOR && pages > 1){
			// Paging wraps: next on the last page goes to page 1, and previous on page 1 goes to
			// the last page.
			if(nextPageCirc.contains(x,y)){
				if (game.soundOn == true) assets.tapS.play(.6f);
				currentPage++;
				if(currentPage > pages){
					currentPage = 1;
				}
				return;
			}else if(prevPageCirc.contains(x,y)){
				if (game.soundOn == true) assets.tapS.play(.6f);
				currentPage--;
				if(currentPage < 1){
					currentPage = pages;
				}
				return;
			}	
		}
		
		}
		}
	}
	
	/**
	 * followUpTween is cleared before startTween, so the second slide starts off-screen and does
	 * not call back here again.
	 */
	private void setNewCategory(){
		//Change the category after the tween is finished
		followUpTween = false;
		
		category = futureCategory;
		
		startTween(tweenRight);
		
		if(category == SHOP_MAIN || category == SHOP_COLOR)
			pages = 1;
		else
			pages = MathUtils.ceil(((float) lockArray[category].length) / 9);
		
		currentPage = 1;
		
	}
	
	/**
	 * Linear search of the bought list; -1 slots never match a valid id.
	 */
	private boolean soundLocked(int sound){
		//Returns true if this sound is locked
		
		for( int i = 0; i<soundArray.length; i++){
			if(soundArray[i] == sound) return false;
		}
		
		return true;
	}
	
	/**
	 * Moves to the next of 10 frames each time the accumulated delta passes RenderGame.COIN_CD;
	 * resetting to 0 drops any overshoot.
	 */
	private void updateCoin(){
		coinT += delta;
		if(coinT > RenderGame.COIN_CD){
			coinT = 0;
			coinF+=1;
			if(coinF > 9) coinF = 0;
		}
	}
}
