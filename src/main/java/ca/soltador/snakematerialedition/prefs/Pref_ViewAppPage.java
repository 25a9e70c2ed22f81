/*
 * A Preference that, when tapped, passes its hosting Activity to AppUtil.viewAppPage to open the
 * app's page. Its constructors only pass their arguments on to the superclass, so it can be
 * declared in preference XML like any other preference.
 */
package ca.soltador.snakematerialedition.prefs;

import acp.AppUtil;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * This preference exists only as a way to open the app's page.
 */
public final class Pref_ViewAppPage extends Preference
{
	public Pref_ViewAppPage(Context context)
	{
		super(context);
	}///////////////////////////////////////////////////////////////////////

	public Pref_ViewAppPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}///////////////////////////////////////////////////////////////////////

	public Pref_ViewAppPage(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}///////////////////////////////////////////////////////////////////////

	public Pref_ViewAppPage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}///////////////////////////////////////////////////////////////////////

	@Override
	protected final void onClick()
	{
		// The cast requires the preference's context to be an Activity; with any other Context, a
		// tap throws ClassCastException before the page opens.
		AppUtil.viewAppPage((Activity)getContext());

		super.onClick();
	}///////////////////////////////////////////////////////////////////////
}
