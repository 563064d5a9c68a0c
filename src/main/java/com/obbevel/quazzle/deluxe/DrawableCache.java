/*
 * Maps game enum values to Android resources. getSoundId turns a SoundType into a raw sound
 * resource id. getDrawable turns an ElementType into a Drawable, loading it from the Context's
 * resources on the first request and keeping it in a per-type field, so later calls get the same
 * object back. The two methods share no state; only getDrawable uses the stored context and the
 * Drawable fields.
 */
package com.obbevel.quazzle.deluxe;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obbevel.common.sound.SoundType;
import com.obbevel.common.ui.ElementType;

public class DrawableCache {	

	/**
	 * Supplies the Resources for every lazy load in getDrawable and is held for the whole life of
	 * the cache.
	 */
	Context context;
	
	public DrawableCache(Context context) {
		this.context=context;
	}
	
	/**
	 * Any type without a case leaves sound at 0, so 0 is returned. A null type throws
	 * NullPointerException when the enum switch runs. SOUND_WIN and SOUND_GAME_OVER both resolve
	 * to R.raw.gameover.
	 */
	public int getSoundId(SoundType type) {
		int sound=0;
		switch(type) {
			case SOUND_STARTUP:
				sound=R.raw.music;
				break;
			case SOUND_BLOW_ELEM:
				sound=R.raw.blow;
				break;				
			case SOUND_APPEAR_NEW:
				sound=R.raw.fall_down;
				break;
			case SOUND_GAME_OVER:
				sound=R.raw.gameover;
				break;					
			case SOUND_WIN:
				sound=R.raw.gameover;
				break;					
		}
		return sound;
	}
	
	/**
	 * Each field starts null and is filled on the first getDrawable call for its element type, so
	 * null here means "not loaded yet", not "no image".
	 */
	Drawable shadowDrawable=null;
	Drawable extraDrawable=null;
	Drawable bonus0Drawable=null;
	Drawable dirUpDrawable=null;
	Drawable bonus2Drawable=null;
	Drawable bonus3Drawable=null;
	Drawable bonus4Drawable=null;
	Drawable level1Drawable=null;
	Drawable level2Drawable=null;
	Drawable level3Drawable=null;
	Drawable level4Drawable=null;
	Drawable level5Drawable=null;
	Drawable transDrawable=null;
	Drawable selectionDrawable=null;
	Drawable ball0Drawable=null;
	Drawable ball1Drawable=null;
	Drawable ball2Drawable=null;
	Drawable ball3Drawable=null;
	Drawable ball4Drawable=null;
	Drawable ball5Drawable=null;
	Drawable ball6Drawable=null;
	Drawable ball7Drawable=null;
	Drawable ball8Drawable=null;
	Drawable ball9Drawable=null;
	Drawable ball10Drawable=null;
	Drawable ball11Drawable=null;
	Drawable rockDrawable=null;
	Drawable bombDrawable=null;
	
	/**
	 * Every case follows the same load-if-null-then-return pattern, so each element type causes at
	 * most one resource load per cache instance. For example, a first call with BALL_3 loads
	 * ball_3 into ball3Drawable, and a second BALL_3 call returns that same stored object without
	 * touching the resources.
	 */
	public Drawable getDrawable(ElementType element) {

		Drawable value=null;
		
		switch(element) {
		case BALL_0:
			if(ball0Drawable==null) {
				ball0Drawable=context.getResources().getDrawable(R.drawable.ball_0);
			}
			value=ball0Drawable;
			break;
		case BALL_1:
			if(ball1Drawable==null) {
				ball1Drawable=context.getResources().getDrawable(R.drawable.ball_1);
			}
			value=ball1Drawable;
			break;		
		case BALL_2:
			if(ball2Drawable==null) {
				ball2Drawable=context.getResources().getDrawable(R.drawable.ball_2);
			}
			value=ball2Drawable;
			break;
		case BALL_3:
			if(ball3Drawable==null) {
				ball3Drawable=context.getResources().getDrawable(R.drawable.ball_3);
			}
			value=ball3Drawable;
			break;		
		case BALL_4:
			if(ball4Drawable==null) {
				ball4Drawable=context.getResources().getDrawable(R.drawable.ball_4);
			}
			value=ball4Drawable;
			break;
		case BALL_5:
			if(ball5Drawable==null) {
				ball5Drawable=context.getResources().getDrawable(R.drawable.ball_5);
			}
			value=ball5Drawable;
			break;		
		case BALL_6:
			if(ball6Drawable==null) {
				ball6Drawable=context.getResources().getDrawable(R.drawable.ball_6);
			}
			value=ball6Drawable;
			break;
		case BALL_7:
			if(ball7Drawable==null) {
				ball7Drawable=context.getResources().getDrawable(R.drawable.ball_7);
			}
			value=ball7Drawable;
			break;		
		case BALL_8:
			if(ball8Drawable==null) {
				ball8Drawable=context.getResources().getDrawable(R.drawable.ball_8);
			}
			value=ball8Drawable;
			break;
		case BALL_9:
			if(ball9Drawable==null) {
				ball9Drawable=context.getResources().getDrawable(R.drawable.ball_9);
			}
			value=ball9Drawable;
			break;
		case BALL_10:
			if(ball10Drawable==null) {
				ball10Drawable=context.getResources().getDrawable(R.drawable.ball_10);
			}
			value=ball10Drawable;
			break;		
		case BALL_11:
			if(ball11Drawable==null) {
				ball11Drawable=context.getResources().getDrawable(R.drawable.ball_11);
			}
			value=ball11Drawable;
			break;
		case ROCK:
			if(rockDrawable==null) {
				rockDrawable=context.getResources().getDrawable(R.drawable.rock);
			}
			value=rockDrawable;
			break;
		case BOMB:
			if(bombDrawable==null) {
				bombDrawable=context.getResources().getDrawable(R.drawable.bomb);
			}
			value=bombDrawable;
			break;			
		case SHADOW:
			if(shadowDrawable==null) {
				shadowDrawable=context.getResources().getDrawable(R.drawable.shadow);
			}
			value=shadowDrawable;
			break;
		case BONUS_0:
			if(bonus0Drawable==null) {
				bonus0Drawable=context.getResources().getDrawable(R.drawable.bonus_0);
			}
			value=bonus0Drawable;
			break;
		// BONUS_1 is backed by the dirup resource and the dirUpDrawable field; there is no bonus_1
		// field in this class.
		case BONUS_1:
			if(dirUpDrawable==null) {
				dirUpDrawable=context.getResources().getDrawable(R.drawable.dirup);
			}
			value=dirUpDrawable;
			break;
		case BONUS_2:
			if(bonus2Drawable==null) {
				bonus2Drawable=context.getResources().getDrawable(R.drawable.bonus_2);
			}
			value=bonus2Drawable;
			break;
		case BONUS_3:
			if(bonus3Drawable==null) {
				bonus3Drawable=context.getResources().getDrawable(R.drawable.bonus_3);
			}
			value=bonus3Drawable;
			break;
		case BONUS_4:
			if(bonus4Drawable==null) {
				bonus4Drawable=context.getResources().getDrawable(R.drawable.bonus_4);
			}
			value=bonus4Drawable;
			break;	
		// The LEVEL cases are shifted by one: LEVEL_0 loads level1 into level1Drawable, and so on
		// up to LEVEL_4, which loads level5.
		case LEVEL_0:
			if(level1Drawable==null) {
				level1Drawable=context.getResources().getDrawable(R.drawable.level1);
			}
			value=level1Drawable;
			break;
		case LEVEL_1:
			if(level2Drawable==null) {
				level2Drawable=context.getResources().getDrawable(R.drawable.level2);
			}
			value=level2Drawable;
			break;
		case LEVEL_2:
			if(level3Drawable==null) {
				level3Drawable=context.getResources().getDrawable(R.drawable.level3);
			}
			value=level3Drawable;
			break;
		case LEVEL_3:
			if(level4Drawable==null) {
				level4Drawable=context.getResources().getDrawable(R.drawable.level4);
			}
			value=level4Drawable;
			break;
		case LEVEL_4:
			if(level5Drawable==null) {
				level5Drawable=context.getResources().getDrawable(R.drawable.level5);
			}
			value=level5Drawable;
			break;
		// TRANS loads the same shadow resource as SHADOW but stores it in its own transDrawable
		// field, so the two are cached and returned independently.
		case TRANS:
			if(transDrawable==null) {
				transDrawable=context.getResources().getDrawable(R.drawable.shadow);
			}
			value=transDrawable;
			break;
		case SELECTION:
			if(selectionDrawable==null) {
				selectionDrawable=context.getResources().getDrawable(R.drawable.selection);
			}
			value=selectionDrawable;
			break;	
		// An ElementType with no case here fails loudly with IllegalArgumentException instead of
		// returning null.
		default:
			throw new IllegalArgumentException();
		}
		
		return value;
	}
}
