package com.obbevel.common.scores;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WorldRanking
{
	/**
	 * Replaced as a whole on each fetch reply; it stays empty until the first reply arrives.
	 */
	private static Vector<Integer> scores = new Vector<Integer>();

	// counts down from size + 1 for every loaded score the given score reaches, then maps the result
	public static int getTierForScore(int score)
	{
		int position = 0;
		if (scores.size() == 0 || score == 0)
			return 0;
		// Every loaded score that the given one reaches counts, in whatever order the list runs.
		// With [50, 30, 10], a score of 40 gives 2 and 60 gives 1.
		position = scores.size() + 1;
		for (int i = 0; i < scores.size(); i++)
		{
			if (score >= scores.get(i))
			{
				position--;
			}
		}

		return tierValue(position);
	}

	protected static void loadScores(String gameName)
	{
		final ScoreFetchThread fetchThread = new ScoreFetchThread(new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				scores = new Vector<Integer>();
				if (msg.obj != null)
					parseScores((Document) msg.obj);
			}
		}, gameName);
		fetchThread.start();		
	}

	/**
	 * Positions 101 to 109 map to fixed values and all others pass through unchanged; for example,
	 * 109 gives 1000000000.
	 */
	private static int tierValue(int position)
	{
		switch (position)
		{
		case 109:
			return 1000000000;
		case 108:
			return 100000000;
		case 107:
			return 10000000;
		case 106:
			return 1000000;
		case 105:
			return 100000;
		case 104:
			return 10000;
		case 103:
			return 1000;
		case 102:
			return 500;
		case 101:
			return 200;
		default:
			return position;
		}
	}

	private static void parseScores(Document doc)
	{
		try
		{
			NodeList nodes = doc.getElementsByTagName("s");

			for (int i = 0; i < nodes.getLength(); i++)
			{
				Node node = nodes.item(i);

				int score = 0;

				if (node.getFirstChild() != null)
				{
					String s = node.getFirstChild().getNodeValue();
					// A non-numeric value ends parsing, and the scores added so far are kept.
					score = Integer.parseInt(s);
				}

				if (score > 0)
				{
					// Inserting at index 0 stores the scores in reverse document order.
					scores.add(0, score);
				}
			}
		}
		catch (Exception e)
		{
		}

	}

}
