/*
 * Colours chosen substrings of a title red and puts the result into a TextView, using parallel
 * arrays of start offsets and substring texts.
 */
package com.obreno.wawapak.game.lord.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public final class FontUtil {
	public static void changeNumberColor(TextView textView,
			int[] number_index, String[] deposit_number, String title) {
		SpannableStringBuilder builder = new SpannableStringBuilder(title);
		for (int i = 0; i < number_index.length; i++) {
			// Entry -1 skips that substring; number_index and deposit_number must be the same
			// length, and each range must fit inside title. Example: title "Deposit 500", index 8,
			// text "500" colours chars 8–11.
			if (number_index[i] != -1) {
				ForegroundColorSpan whiteSpan = new ForegroundColorSpan(
						0xffff0000);
				// EXCLUSIVE_INCLUSIVE lets text inserted at the span's end join the coloured run,
				// while text inserted at its start does not.
				builder.setSpan(whiteSpan, number_index[i],
						number_index[i] + deposit_number[i].length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
		textView.setText(builder);
	}

}
