/*
 * Keeps the saved score and the total score under separate per-game keys, each paired with a
 * stored hash, and reads a score back only when its hash still matches. The setters write the int
 * and then its hash through the prefixed string setting; the getters recompute the hash and
 * compare. With migrate set, construction moves any plain scores into these keys and deletes the
 * plain ones, the opposite direction to the parent's migration.
 */
package com.obbevel.common.progress;

import android.content.Context;

import com.obbevel.common.util.HashUtil;

import java.security.NoSuchAlgorithmException;

public class SecureGameProgress extends GameProgress
{
	public SecureGameProgress(Context context, String gameName, boolean migrate)
	{
		// The parent is always told not to migrate, so building this object never runs the
		// parent's migration.
		super(context, gameName, false);
		if (migrate)
			migrateInsecureScores();
	}

	private void migrateInsecureScores()
	{
		// check for insecure scores available
		int plainSavedScore = prefs.getInt("obbevel." + gameName + ".savedScore", -1);
		// The -1 default means only present plain values are moved; setSavedScore here is the
		// override, so the hash is written too.
		if (plainSavedScore >= 0)
		{
			setSavedScore(plainSavedScore);
			prefs.remove("obbevel." + gameName + ".savedScore");
		}
		int plainTotalSavedScore = prefs.getInt("obbevel." + gameName + ".total.savedScore", -1);
		if (plainTotalSavedScore >= 0)
		{
			setTotalSavedScore(plainTotalSavedScore);
			prefs.remove("obbevel." + gameName + ".total.savedScore");
		}
	}

	private String getSavedHash()
	{
		return getStringSetting("sh", null);
	}

	private String getTotalHash()
	{
		return getStringSetting("sth", null);
	}

	@Override
	public void setSavedScore(int score)
	{
		prefs.putInt("obbevel." + gameName + ".saveds", score);
		try
		{
			// If the hash can't be computed, the int is still stored while the old hash stays, so
			// a later read can return 0.
			setStringSetting("sh", HashUtil.computeHash("", "", score, ""));
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int getSavedScore()
	{
		int score = prefs.getInt("obbevel." + gameName + ".saveds", 0);
		// Zero, negative or missing scores read as 0. A positive score counts only if its hash
		// matches, so a stored 120 with no stored hash returns 0. If hashing throws, the stored
		// score is returned unchecked.
		if (score > 0)
		{
			try
			{
				// a score whose stored hash does not match is treated as tampered
				String testHash = HashUtil.computeHash("", "", score, "");
				if (testHash.equals(getSavedHash()))
				{
					return score;
				}
			}
			catch (Exception e)
			{
				return score;
			}
		}
		return 0;
	}

	@Override
	public void setTotalSavedScore(int score)
	{
		prefs.putInt("obbevel." + gameName + ".total.savedts", score);
		try
		{
			setStringSetting("sth", HashUtil.computeHash("", "", score, ""));
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int getTotalSavedScore()
	{
		// Same rules as getSavedScore, applied to the total and its own hash.
		int score = prefs.getInt("obbevel." + gameName + ".total.savedts", 0);
		if (score > 0)
		{
			try
			{
				String testHash = HashUtil.computeHash("", "", score, "");
				if (testHash.equals(getTotalHash()))
				{
					return score;
				}
			}
			catch (Exception e)
			{
				return score;
			}
		}
		return 0;
	}

}
