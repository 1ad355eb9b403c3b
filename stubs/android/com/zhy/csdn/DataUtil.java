/*
 * Stand-in for the news library's DataUtil: text helpers for list rows.
 */
package com.zhy.csdn;

public class DataUtil {

	/**
	 * Turns full-width characters into their half-width forms (the ideographic space into a plain
	 * space, U+FF01..U+FF5E into ASCII '!'..'~'), so mixed text lines up in a row.
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000')
				c[i] = ' ';
			else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E')
				c[i] = (char) (c[i] - 0xFEE0);
		}
		return new String(c);
	}
}
