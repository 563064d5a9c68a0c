/*
 * Shows a list of online high scores. Building the list creates its adapter, which checks
 * connectivity and then runs a ScoreSubmitThread for the game, tab and device. On reply, it parses
 * the returned XML "record" elements into entries. Each entry is drawn as an inflated row with
 * rank and name, the record value, an optional player line and a highlight for the selected entry.
 * When the check or the request fails, a single message row replaces the scores.
 */
package com.obbevel.common.scores;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbevel.common.R2;
import com.obbevel.common.network.OnlineCheckTask;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HighscoreList extends ListView
{
	/**
	 * Builds one row's views from an entry; it reads the outer playerLabel when constructed, which
	 * happens in getView.
	 */
	private class RecordRow extends LinearLayout
	{
		public RecordRow(Context context, String position, String username, String recordValue, boolean selected, String description)
		{
			super(context);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R2.LayoutRes.highscores, this);
			TextView tvName = (TextView) this.findViewById(R2.IdRes.name);
			TextView tvRecordValue = (TextView) this.findViewById(R2.IdRes.record);

			String str = username;
			// An empty position marks a message row, shown as the bare text with no rank prefix
			// and no player line.
			if (!"".equals(position))
				str = position + ".  " + username;

			String parsedDesc = null;
			if (description != null)
			{
				// drop a single trailing "+"
				parsedDesc = description.trim();
				try
				{
					// indexOf finds the first "+", so only a description whose sole "+" is at the
					// end is trimmed: "12+" becomes "12", while "1+2+" is kept as is.
					if (parsedDesc.length() > 0 && parsedDesc.indexOf("+") == parsedDesc.length() - 1)
					{
						parsedDesc = parsedDesc.substring(0, parsedDesc.length() - 1);
					}
				}
				catch (Exception e)
				{
				}
			}

			// A record with no description element reaches here as an empty string, so the label
			// line is still added, ending in a space.
			if (playerLabel != null && parsedDesc != null && !"".equals(position))
			{
				str += "\n" + playerLabel + " " + parsedDesc;
			}
			tvName.setText(str);
			tvRecordValue.setText(recordValue);
			// The selected entry is drawn bold blue; every other row is dark gray.
			if (selected)
			{
				tvName.setTypeface(Typeface.DEFAULT_BOLD);
				tvRecordValue.setTypeface(Typeface.DEFAULT_BOLD);
				tvName.setTextColor(Color.BLUE);
				tvRecordValue.setTextColor(Color.BLUE);
			}
			else
			{
				tvName.setTextColor(Color.DKGRAY);
				tvRecordValue.setTextColor(Color.DKGRAY);
			}
		}
	}

	/**
	 * Read by each row as it is built.
	 */
	String playerLabel = null;

	public HighscoreList(Context context, String game, String tab, String deviceId, String playerLabel)
	{
		super(context);
		// The adapter starts its request as it is created, so the list is empty until the reply
		// arrives.
		setAdapter(new RecordAdapter(context, game, tab, deviceId));
		this.playerLabel = playerLabel;
		setBackgroundColor(Color.WHITE);
	}

	private class RecordEntry
	{
		String position;
		String username;
		String recordValue;
		String description;

		/**
		 * Leaves selected false; used for the message rows.
		 */
		public RecordEntry(String position, String username, String recordValue, String description)
		{
			this.position = position;
			this.username = username;
			this.recordValue = recordValue;
			this.description = description;
		}

		public String getUsername()
		{
			return username;
		}

		public String getPosition()
		{
			return position;
		}

		public String getRecordValue()
		{
			return recordValue;
		}

		private boolean selected = false;

		public boolean isSelected()
		{
			return selected;
		}

		public RecordEntry(String position, String username, String recordValue, String description, boolean selected)
		{
			this.position = position;
			this.username = username;
			this.recordValue = recordValue;
			this.description = description;
			this.selected = selected;
		}

		public String getDescription()
		{
			return description;
		}

	}

	public class RecordAdapter extends BaseAdapter
	{
		private Context context;

		public RecordAdapter(Context context, String game, String tab, String deviceId)
		{
			this.context = context;
			requestRecords(game, tab, deviceId);
		}

		private void addNoScoresPlaceholder()
		{
			// Message row with empty position and value and no description, so RecordRow shows
			// just the text.
			records.add(new RecordEntry("", context.getResources().getString(R2.StringRes.could_not_retrieve_scores), "", null));
		}

		private void requestRecords(String game, String tab, String deviceId)
		{
			final ScoreRequest request = new ScoreRequest(deviceId, game, tab);
			OnlineCheckTask task = new OnlineCheckTask() {

				@Override
				public void onResult(boolean connected)
				{
					if (connected)
					{
						{
							// The dialog covers the wait for the background thread and is closed
							// by its handler whatever the outcome.
							final ProgressDialog dialog = ProgressDialog.show(context, "", context.getResources().getString(R2.StringRes.wait_for_service_reply), true);
							// The Handler is created on the thread running onResult and receives
							// the thread's reply there; a null reply object means no document came
							// back.
							final ScoreSubmitThread submitThread = new ScoreSubmitThread(new Handler() {
								@Override
								public void handleMessage(Message msg)
								{
									try
									{
										// A failure to close the dialog is ignored, so the rows
										// are still updated.
										dialog.dismiss();
									}
									catch (Exception e)
									{

									}
									if (msg.obj != null)
										addRecords((Document) msg.obj);
									else
										addNoScoresPlaceholder();
									// Tells the list to rebuild its rows from the grown records
									// list.
									notifyDataSetChanged();
								}
							}, request);
							submitThread.start();
						}
					}
					else
					{
						addNoScoresPlaceholder();
					}
				}

			};
			task.execute("");
		}

		/**
		 * Only grows: each reply or failure appends, and nothing clears it.
		 */
		ArrayList<RecordEntry> records = new ArrayList<RecordEntry>();

		private void addRecords(Document doc)
		{
			NodeList nodes = doc.getElementsByTagName("record");
			for (int i = 0; i < nodes.getLength(); i++)
			{
				Node record = nodes.item(i);
				if (record instanceof Element)
				{
					Element recordEl = (Element) record;
					// Each record must contain position and recordvalue elements: unlike username
					// and description, they are read without a null check on the element.
					Node node = recordEl.getElementsByTagName("position").item(0);
					String position = "";
					if (node.getFirstChild() != null)
						position = node.getFirstChild().getNodeValue();

					node = recordEl.getElementsByTagName("username").item(0);
					String username = "";
					if (node != null && node.getFirstChild() != null)
						username = node.getFirstChild().getNodeValue();
					// The selected flag is an attribute of the username element; Boolean parsing
					// gives true only for "true", in any letter case, so a missing flag reads false.
					String selectedStr = node == null ? null : ((Element) node).getAttribute("selected");
					boolean selected = Boolean.parseBoolean(selectedStr);

					node = recordEl.getElementsByTagName("recordvalue").item(0);
					String recordValue = "";
					if (node.getFirstChild() != null)
						recordValue = node.getFirstChild().getNodeValue();

					node = recordEl.getElementsByTagName("description").item(0);
					String description = "";
					if (node != null && node.getFirstChild() != null)
						description = node.getFirstChild().getNodeValue();
					// The username is trimmed, and entries keep document order.
					records.add(new RecordEntry(position, username.trim(), recordValue, description, selected));
				}
			}
			// A reply with no record elements still yields one row saying there are no records
			// yet.
			if (records.size() == 0)
			{
				records.add(new RecordEntry("", context.getResources().getString(R2.StringRes.no_records_yet), "", null));
			}
		}

		@Override
		public int getCount()
		{
			return records.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the index itself rather than the entry.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// convertView is not reused, so each call inflates a fresh row.
			return new RecordRow(context, records.get(position).getPosition(), records.get(position).getUsername(), records.get(position).getRecordValue(),
					records.get(position).isSelected(), records.get(position).getDescription());
		}

	}
}
