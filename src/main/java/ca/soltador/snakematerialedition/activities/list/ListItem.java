package ca.soltador.snakematerialedition.activities.list;

/**
 * A single row of the list: a title and an image resource.
 */
public final class ListItem
{
	/**
	 * The image id is resolved only when the row is bound, so an unknown id is handled by the
	 * adapter.
	 */
	public ListItem(final String title, final int imageId)
	{
		this.title = title;
		this.imageResId = imageId;
	}///////////////////////////////////////////////////////////////////////

	final String title;

	final int imageResId;
}
