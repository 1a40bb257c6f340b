// Plain stand-in for the old Google ads SDK's banner, which no registry serves: a view that the
// layout inflates. It shows what the layout gives it and fetches no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * This body is empty and fetches no ad, unlike the ads SDK.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
