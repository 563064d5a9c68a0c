/*
 * Stores game progress, scores, counters and user options as key/value pairs in a PreferenceStore.
 * Per-game values are keyed by the shared prefix, the game name and a field name, so instances for
 * different games stay apart. Options such as sound, vibration, score tab and ad removal use
 * global keys that every instance shares. By default, construction first folds any hashed scores
 * kept by SecureGameProgress into the plain keys. Counters are updated by reading the current
 * value and writing it back plus one.
 */
package com.obbevel.common.progress;

import android.content.Context;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.util.PreferenceStore;

import java.util.UUID;

/**
 * Persists per-game and global values in a PreferenceStore. Per-game keys take the form
 * "obbevel.<gameName>.<name>". The int and boolean setting accessors use the key exactly as given,
 * while the string setting accessors add that prefix themselves.
 */
public class GameProgress
{
	/**
	 * Middle part of every per-game key; it is fixed for the life of the instance.
	 */
	String gameName;
	PreferenceStore prefs;
	Context context;

	public GameProgress(Context context, String gameName)
	{
		this(context, gameName, true);
	}
	
	/**
	 * migrate is false when SecureGameProgress builds its parent part and when migrateSavedScores
	 * builds its own SecureGameProgress, which keeps the two migrations from starting each other.
	 */
	public GameProgress(Context context, String gameName, boolean migrate)
	{
		this.context = context;
		this.prefs = new PreferenceStore(context);
		this.gameName = gameName;
		if (migrate)
			migrateSavedScores(context, gameName);
	}

	private boolean isAdRemoved()
	{
		// Global key, written by setAdsRemoved.
		return prefs.getBoolean("obbevel.bonus.removead", false);
	}
	
	private void migrateSavedScores(Context context, String gameName)
	{
		// adds the scores kept by SecureGameProgress to the plain keys and removes them there
		
		SecureGameProgress secureProgress = new SecureGameProgress(context, gameName, false);
		
		int secureSavedScore = secureProgress.getSavedScore();
		int secureTotalSavedScore = secureProgress.getTotalSavedScore();
		// The -1 default tells a missing plain score apart from a stored zero.
		int existingSavedScore = this.prefs.getInt("obbevel." + gameName + ".savedScore", -1);
		
		// The plain value is added only when positive. With a hashed score of 30 and a plain one
		// of 20, the plain key ends up 50; with no plain key it ends up 30. The hashed int key is
		// then removed.
		if (secureSavedScore >= 0)
		{
			int score = 0;
			if (existingSavedScore > 0)
				score = existingSavedScore;
			setSavedScore(secureSavedScore + score);
			this.prefs.remove("obbevel." + gameName + ".saveds");
		}
		
		// Same merge for the running total, using the total keys.
		int existingTotalSavedScore = this.prefs.getInt("obbevel." + gameName + ".total.savedScore", -1);
		if (secureTotalSavedScore >= 0)
		{
			int score = 0;
			if (existingTotalSavedScore > 0)
				score = existingTotalSavedScore;
			setTotalSavedScore(secureTotalSavedScore + score);
			this.prefs.remove("obbevel." + gameName + ".total.savedts");
		}
	}
	
	public String getGameName()
	{
		return gameName;
	}

	public boolean isPurchaseRestored()
	{
		// Global flag; nothing in this class sets it back to false.
		return prefs.getBoolean("obbevel.owned.check", false);
	}

	public void markPurchaseRestored()
	{
		prefs.putBoolean("obbevel.owned.check", true);
	}

	/**
	 * The name is used as the full key, with no game prefix, unlike getStringSetting.
	 */
	public int getIntSetting(String settingName, int defaultValue)
	{
		return prefs.getInt(settingName, defaultValue);
	}

	public String getDeviceId()
	{
		// Created on first request as a random UUID and stored, so every later call, for any game,
		// returns that same value.
		String deviceId =  prefs.getString("obbevel.device.id", null);
		if (deviceId == null)
		{
			deviceId = UUID.randomUUID().toString();
			prefs.putString("obbevel.device.id", deviceId);
		}
		return deviceId;
	}

	/**
	 * The game prefix is added here, so name "sh" reads "obbevel.<gameName>.sh".
	 */
	public String getStringSetting(String settingName, String defaultValue)
	{
		return prefs.getString("obbevel." + gameName + "." + settingName, defaultValue);
	}

	public void setSavedScore(int score)
	{
		prefs.putInt("obbevel." + gameName + ".savedScore", score);
	}

	public void setSavedAddon(String addon)
	{
		prefs.putString("obbevel." + gameName + ".savedAddon", addon);
	}

	public void setBonusOpen3(boolean value)
	{
		prefs.putBoolean("obbevel." + gameName + ".bonusOpen3", value);
	}

	public boolean getBooleanSetting(String settingName, boolean defaultValue)
	{
		return prefs.getBoolean(settingName, defaultValue);
	}

	public int getSavedScore()
	{
		return prefs.getInt("obbevel." + gameName + ".savedScore", 0);
	}

	public void setHints(int hints)
	{
		prefs.putInt("obbevel." + gameName + ".hints", hints);
	}

	public void setScoreName(String value)
	{
		prefs.putString("obbevel.score.name", value);
	}

	/**
	 * Unprefixed like getIntSetting, so values written here are read back with the same full key.
	 */
	public void setIntSetting(String name, int value)
	{
		prefs.putInt(name, value);
	}

	public void setStringSetting(String name, String value)
	{
		// Prefixed, matching getStringSetting.
		prefs.putString("obbevel." + gameName + "." + name, value);
	}
	public void setBooleanSetting(String name, boolean value)
	{
		// Unprefixed, pairing with getBooleanSetting.
		prefs.putBoolean(name, value);
	}
	public void setCanVibrate(boolean value)
	{
		prefs.putBoolean("obbevel.game.canVibrate", value);
	}

	public int getHints()
	{
		return prefs.getInt("obbevel." + gameName + ".hints", 0);
	}

	public void setGlobalSavedScore(int score)
	{
		prefs.putInt("obbevel." + gameName + ".globalSavedScore", score);
	}

	public void setScoreTab(String tab)
	{
		prefs.putString("obbevel.score.tab", tab);
	}

	public void setCanSound(boolean value)
	{
		prefs.putBoolean("obbevel.game.canSound", value);
	}

	public String getSavedAddon()
	{
		return prefs.getString("obbevel." + gameName + ".savedAddon", null);
	}

	public void setTotalSavedScore(int score)
	{
		prefs.putInt("obbevel." + gameName + ".total.savedScore", score);
	}

	public void setVideoOffer(boolean value)
	{
		prefs.putBoolean("obbevel.game.videoOffer", value);
	}
	
	public int getGlobalSavedScore()
	{
		return prefs.getInt("obbevel." + gameName + ".globalSavedScore", 0);
	}

	public void setTotalGlobalSavedScore(int score)
	{
		prefs.putInt("obbevel." + gameName + ".total.globalSavedScore", score);
	}

	public void setPushNotif(boolean value)
	{
		prefs.putBoolean("obbevel.game.pushNotif", value);
	}

	public int getTotalSavedScore()
	{
		return prefs.getInt("obbevel." + gameName + ".total.savedScore", 0);
	}

	public void setTotalSavedGames(int games)
	{
		prefs.putInt("obbevel." + gameName + ".total.savedGames", games);
	}

	public void setShowHint(boolean value)
	{
		prefs.putBoolean("obbevel.game.showHint", value);
	}

	public int getTotalGlobalSavedScore()
	{
		return prefs.getInt("obbevel." + gameName + ".total.globalSavedScore", 0);
	}

	public void setSavedScoreTimed(int score)
	{
		prefs.putInt("obbevel." + gameName + ".savedScoreTimed", score);
	}

    public void setAdsRemoved(boolean value)
    {
        prefs.putBoolean("obbevel.bonus.removead", value);
    }

	public int getTotalSavedGames()
	{
		return prefs.getInt("obbevel." + gameName + ".total.savedGames", 0);
	}

	public void setSavedScoreTimed7x7(int score)
	{
		prefs.putInt("obbevel." + gameName + ".savedScoreTimed7x7", score);
	}
	
    public void incrementTotalGames()
    {
       // A missing count reads as 0, so the first call stores 1.
       setTotalSavedGames(getTotalSavedGames() + 1);
    }

	public void setSavedPosition(int position)
	{		
		prefs.putInt("obbevel." + gameName + ".savedPosition", position);
	}

	public int getSavedScoreTimed()
	{
		return prefs.getInt("obbevel." + gameName + ".savedScoreTimed", 0);
	}

	public int getSavedScoreTimed7x7()
	{
		return prefs.getInt("obbevel." + gameName + ".savedScoreTimed7x7", 0);
	}

	public String getScoreName()
	{
		// Global key; an empty string when nothing is stored.
		return prefs.getString("obbevel.score.name", "");
	}

	public boolean isBonusOpen3()
	{
		return prefs.getBoolean("obbevel." + gameName + ".bonusOpen3", false);
	}

	public String getScoreTab()
	{
		// Global key; "classic" when no tab has been stored.
		return prefs.getString("obbevel.score.tab", "classic");
	}

	public boolean isVideoOffer()
	{
		return prefs.getBoolean("obbevel.game.videoOffer", false);
	}

	public boolean isPushNotif()
	{
		return prefs.getBoolean("obbevel.game.pushNotif", false);
	}

	public boolean isShowHint()
	{
		return prefs.getBoolean("obbevel.game.showHint", false);
	}
	
	public void incrementAdClicks()
	{
		int adClicks = getAdClicks();
		// Read then write, with a missing value counting from 0.
		prefs.putInt("obbevel." + gameName + ".adclicks", adClicks+1);
	}
	
	public int getAdClicks()
	{
		return prefs.getInt("obbevel." + gameName + ".adclicks", 0);
	}

	// true when ads are removed or the ad-click threshold is reached
	public boolean shouldShowAds()
	{
		// Any one of three conditions is enough: the static flag, the stored removal flag, or at
		// least 100000 recorded clicks. With 99999 clicks and both flags off, it returns false.
		return ObbevelActivity.adFree ||isAdRemoved() || getAdClicks() >= 100000;
	}
	
	public void incrementGamesNum()
	{
		// Counted under its own key, separate from the game-starts and total-games counters.
		int gamesnum = prefs.getInt("obbevel." + gameName + ".gamesnum", 0);
		prefs.putInt("obbevel." + gameName + ".gamesnum", gamesnum+1);
	}

	public void incrementGameStarts()
	{
		// This count is the number getTrackingLabel appends.
		int gameStarts = prefs.getInt("obbevel." + gameName + ".gamestarts", 0);
		prefs.putInt("obbevel." + gameName + ".gamestarts", gameStarts+1);
	}

	public int getGameStarts()
	{
		return prefs.getInt("obbevel." + gameName + ".gamestarts", 0);
	}

	public void incrementStartAdShow()
	{
		int startAdShow = prefs.getInt("obbevel." + gameName + ".startadshow", 0);
		prefs.putInt("obbevel." + gameName + ".startadshow", startAdShow+1);
	}

	public int getStartAdShow()
	{
		return prefs.getInt("obbevel." + gameName + ".startadshow", 0);
	}

	public int getSavedPosition()
	{
		return prefs.getInt("obbevel." + gameName + ".savedPosition", 0);
	}

	/**
	 * Labels purchase events with the game and how many games were started before buying.
	 */
	public String getTrackingLabel()
	{
		// For game name "blocks" after 7 recorded starts, this gives "blocks_7".
		return gameName + "_" + getGameStarts();
	}

}
