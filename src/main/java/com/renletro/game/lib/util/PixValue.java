/*
 * Scales a value by the system display density and rounds it, e.g. 10 at density 2.0 gives 20; the
 * metrics are read once when the enum loads.
 */
package com.renletro.game.lib.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 像素转换-兼容不同手机显示效果
 */
public enum PixValue
{
	dip
	{
		@Override
		public int valueOf(final float px)
		{
			return Math.round(px * m.density);
		}
	};
	public static DisplayMetrics m = Resources.getSystem().getDisplayMetrics();

	/* returns int value of provided dimension */
	public abstract int valueOf(float px);
}
