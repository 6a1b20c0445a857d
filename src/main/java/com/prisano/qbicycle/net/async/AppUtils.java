/*
 * Helpers for text and screen units: unescape turns backslash escape sequences in a string into
 * the characters they stand for, and dip2px converts density-independent pixels to pixels.
 */
package com.prisano.qbicycle.net.async;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 一些工具类
 */
public final class AppUtils {
	
	public static String unescape(String s) {
        int i=0, len=s.length();
        char c;
        StringBuffer t = new StringBuffer(len);
        while (i < len){
            c = s.charAt(i++);
            if (c == '\\'){
                c = s.charAt(i++);
                if (c == 'u'){
                    // 读取4位十六进制数
                    int value = 0;
                    for (int n = 0; n < 4; n++) {
                        char hex = s.charAt(i++);
                        switch (hex) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            value = (value << 4) + hex - '0';
                            break;
                        case 'A':
                        case 'B':
                        case 'C':
                        case 'D':
                        case 'E':
                        case 'F':
                            value = (value << 4) + 10 + hex - 'A';
                            break;
                        case 'a':
                        case 'b':
                        case 'c':
                        case 'd':
                        case 'e':
                        case 'f':
                            value = (value << 4) + 10 + hex - 'a';
                            break;
                        default:
                            throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    t.append((char) value);
                    continue;
                }
                if (c == 't') {
                    c = '\t';
                } else if (c == 'r') {
                    c = '\r';
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 'f') {
                    c = '\f';
                }
            }
            t.append(c);
        }
        return t.toString();

    }
	
	/**将DP值转换为PX值 */
	public static int dip2px(Context context, int dip) {
		// Divides densityDpi by the 160 dpi baseline, and the cast truncates: 15 dip at 240 dpi is
		// 22.5 and becomes 22, one less than MoreFragment.dpToPx rounds to.
		float scale = context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
		return (int) (dip * scale);
	}
}
