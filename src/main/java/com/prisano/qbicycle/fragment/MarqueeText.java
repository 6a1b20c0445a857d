/*
 * TextView that always claims focus and ignores focus changes, so marquee text keeps scrolling
 * without holding real focus.
 */
package com.prisano.qbicycle.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {
	public MarqueeText(Context con) {
		super(con);
	}

	public MarqueeText(Context con, AttributeSet set) {
		super(con, set);
	}

	public MarqueeText(Context con, AttributeSet set, int defStyle) {
		super(con, set, defStyle);
	}

	public boolean isFocused() {
		return true;
	}

	/**
	 * Left empty without calling super, so losing focus never stops the marquee.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {

	}
}
