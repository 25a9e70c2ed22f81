/*
 * A PreferenceCategory whose constructors only pass their arguments to the superclass. When its
 * view is created on API levels below 21, it colours the title with the theme's accent colour if
 * that view is a TextView.
 */
package ca.soltador.snakematerialedition.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.soltador.snakematerialedition.Theme;

/**
 * The only thing that this does is change the accent color...
 */
public final class MyPreferenceCategory extends PreferenceCategory
{
	public MyPreferenceCategory(Context context)
	{
		super(context);
	}///////////////////////////////////////////////////////////////////////

	public MyPreferenceCategory(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}///////////////////////////////////////////////////////////////////////

	public MyPreferenceCategory(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}///////////////////////////////////////////////////////////////////////

	/**
	 * The four-argument superclass constructor exists only from API 21; TargetApi only silences
	 * lint, so older devices must not reach this constructor.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MyPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}///////////////////////////////////////////////////////////////////////

	@Override
	protected final View onCreateView(ViewGroup parent)
	{
		View v = super.onCreateView(parent);
		// On API 21 and above, and for any view that is not a TextView (for example a custom
		// layout), the check fails and the view is returned without a new colour.
		if (Build.VERSION.SDK_INT < 21 && v != null && v instanceof TextView)
		{
			((TextView) v).setTextColor(getContext().getResources().getColor(Theme.getAccentRes()));
		}
		// The same view is returned whether or not it was recoloured, so the superclass layout is
		// kept either way.
		return v;
	}///////////////////////////////////////////////////////////////////////
}
