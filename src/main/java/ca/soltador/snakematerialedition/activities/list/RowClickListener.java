package ca.soltador.snakematerialedition.activities.list;

import android.view.View;
import android.widget.ListView;

/**
 * This OnClickLister performs as though the entire row were clicked, this is
 * done by passing the actual click to the ListView's performItemClick method.
 */
final class RowClickListener implements View.OnClickListener
{
	/**
	 * The row and position are captured at bind time; a recycled row gets a new listener with its
	 * new position.
	 */
	RowClickListener(ItemAdapter adapter, ListView lv, View row, int position)
	{
		this.adapter = adapter;
		listView = lv;
		rowView = row;
		this.position = position;
	}

	/**
	 * Forwards the click as a ListView item click, so the list's OnItemClickListener handles it as
	 * if the whole row had been tapped.
	 */
	@Override
	public final void onClick(View v)
	{
		// Assumes that you've discovered that the button in the row has been clicked.
		listView.performItemClick(rowView, position, adapter.getItemId(position));
	}///////////////////////////////////////////////////////////////////////

	final ItemAdapter adapter;
	final ListView listView;
	final View rowView;
	final int position;
}
