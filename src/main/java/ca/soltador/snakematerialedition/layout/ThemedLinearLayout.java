/*
 * A LinearLayout that, in each of its constructors, sets its background to the card background
 * resource that Theme reports. The background is applied after the superclass has processed any
 * XML attributes, so every instance gets the theme's card background when it is created, whether
 * it was inflated from XML or built in code.
 */
package ca.soltador.snakematerialedition.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ca.soltador.snakematerialedition.Theme;

/**
 * This class is here so that it can re-theme itself whenever it is created
 * via XML.
 */
public class ThemedLinearLayout extends LinearLayout
{
	public ThemedLinearLayout(Context context)
	{
		super(context);
		// Runs after super, so it replaces any background given in the layout attributes; the
		// theme resource is read only here, at construction.
		setBackgroundResource(Theme.getCardBackgroundRes());
	}///////////////////////////////////////////////////////////////////////

	public ThemedLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setBackgroundResource(Theme.getCardBackgroundRes());
	}///////////////////////////////////////////////////////////////////////

	public ThemedLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setBackgroundResource(Theme.getCardBackgroundRes());
	}///////////////////////////////////////////////////////////////////////

	/**
	 * The four-argument superclass constructor exists only from API 21; TargetApi only silences
	 * the lint check, so this constructor must not be called on older devices.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ThemedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		setBackgroundResource(Theme.getCardBackgroundRes());
	}///////////////////////////////////////////////////////////////////////
}
