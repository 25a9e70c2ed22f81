package ca.soltador.snakematerialedition.activities.list;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ca.soltador.snakematerialedition.R;
import ca.soltador.snakematerialedition.Theme;

import java.util.ArrayList;

/**
 * Adapter that binds ListItems to the rows of a ListView.
 */
public final class ItemAdapter extends BaseAdapter
{
	/**
	 * The context must be an Activity, since its LayoutInflater is taken by a cast that throws
	 * otherwise.
	 */
	public ItemAdapter(final Context context, ArrayList<ListItem> items)
	{
		this.context = context;
		this.items = items;

		// Cache the LayoutInflater to avoid asking for a new one each time.
		this.inflater = ((Activity) context).getLayoutInflater();
	}/////////////////////////////////////////////////////////////////////////

	@Override
	public final int getCount()
	{
		return items.size();
	}/////////////////////////////////////////////////////////////////////////

	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}/////////////////////////////////////////////////////////////////////////

	@Override
	public final long getItemId(int position)
	{
		// The row id is simply the position, so it is only stable while the list is not reordered.
		return position;
	}/////////////////////////////////////////////////////////////////////////

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		// The list we are adapting for.
		final ListView listView = (ListView) parent;

		View row = convertView;
		if (row == null)
		{
			// Inflate a new row
			row = inflater.inflate(R.layout.layout_listview_row, null);
		}

		// Obtain references to widgets inside this row.
		final View c_image = row.findViewById(R.id.list_image);
		final View c_title = row.findViewById(R.id.list_title);
		final View c_buttonLayout = row.findViewById(R.id.buttonLayout);

		// Apply styles to the buttonLayout if this isn't Lollipop (5)
		if (Build.VERSION.SDK_INT < 21)
		{
			// Below Lollipop the row layout does not pick up the themed primary colour by itself,
			// so it is set here; on 21 and above the layout's own styling is left alone.
			c_buttonLayout.setBackgroundColor(context.getResources().getColor(Theme.getPrimaryRes()));
		}

		// Extract the list item so we can apply the settings to the current row.
		final ListItem listItem = (ListItem) items.get(position);

		// Setup the ImageView
		if(c_image != null && c_image instanceof ImageView)
		{
			// Try to set the image, if it fails, set the android 'error' icon
			final Resources resources = context.getResources();
			Drawable d;
			try
			{
				// An id that does not resolve throws NotFoundException rather than returning null,
				// so a bad image id falls back to the system error icon instead of crashing the
				// list.
				d = resources.getDrawable(listItem.imageResId);
			}
			catch (Resources.NotFoundException ex)
			{
				d = resources.getDrawable(android.R.drawable.stat_notify_error);
			}
			((ImageView) c_image).setImageDrawable(d);
		}

		// Setup the TextView
		if(c_title != null && c_title instanceof TextView)
		{
			// Make sure to make the text CAPS
			final String title = listItem.title.toUpperCase();
			((TextView) c_title).setText(title);
		}

		// Setup the OnClickListener to manually react to click on
		// the button layout.
		if (c_buttonLayout != null && c_buttonLayout instanceof ViewGroup)
		{
			// A new listener is set on every bind because recycled rows keep the old listener,
			// which would otherwise report the position the row previously showed.
			c_buttonLayout.setOnClickListener(new RowClickListener(this, listView, row, position));
		}

		return row;
	}/////////////////////////////////////////////////////////////////////////

	// Member variables.
	private final Context context;
	/**
	 * Raw list holding the same ListItem objects given to the constructor; the adapter reads it
	 * directly, so changes made by the caller show up on the next bind.
	 */
	private final ArrayList items;
	private final LayoutInflater inflater;
}
