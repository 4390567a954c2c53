/*
 * Subclasses F_2 and adds only the (Context, AttributeSet) constructor, the one that layout
 * inflation calls.
 */
package com.player.framework.view.mediaview;

import android.content.Context;
import android.util.AttributeSet;

import l.F_2;

public class MediaViewSeekBar extends F_2 
{
	public MediaViewSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
