/*
 * Edit text for a distance with the locale's decimal separator and a unit suffix, capping the
 * integer part at four digits and refusing a second decimal digit typed after the first. A
 * TextWatcher works on a normalised copy that uses '.' as separator. beforeTextChanged records the
 * old value, onTextChanged runs a chain of rules that accept the edit or roll it back, and
 * afterTextChanged parses the result into distance, rewrites the text with the suffix, places the
 * cursor and notifies the listener. Focus changes switch between the formatted distance and the
 * bare editable number, and clicks move the cursor out of the suffix.
 */
package com.lorvarix.expenses.customviews.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import lib.common.data.listener.DistanceListener;
import lib.common.ui.util.ErrorLogger;
import lib.common.ui.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class AmendMileageEditText extends AppCompatEditText implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Shared by all instances; each initialize call sets one fraction digit rounded down, e.g.
	 * 12.39 would format as 12.3.
	 */
	private static NumberFormat numberFormat = NumberFormat.getInstance();
	private String          unitsSuffix;
	private Utils.DistanceUnit distanceUnit;
	private BigDecimal      distance;
	/**
	 * separator is the '.' form BigDecimal parses; localeSeparator is what the user sees, so in a
	 * ',' locale '12,5 km' normalises to '12.5'.
	 */
	private char            separator  = '.';
	private char            localeSeparator;
	private DistanceListener distanceListener;

	public AmendMileageEditText(Context context) {
		super(context);
		initialize(context);
	}

	private String getDoubleSeparatorString() {
		return Character.toString(separator);
	}

	private int getUnitsLength() {
		return unitsSuffix.length();
	}

	public BigDecimal getDistance() {
		return distance;
	}

	@Override
	public void onClick(View v) {
		// Only a click while already focused adjusts the cursor; gaining focus selects the digits
		// itself.
		if (hasFocus()) {
			scheduleSelection(false);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Strips the formatted text to the bare number for editing, keeping the suffix if
			// there was any text.
			String originalText = getText().toString();
			String newText = normalizeDigits(originalText, false);
			newText += originalText.equals("") ? "" : unitsSuffix;
			replaceText(newText);
			scheduleSelection(true);
		} else {
			// These setText calls bypass replaceText, so each passes through the watcher. A
			// leading separator gains a 0, e.g. ',5 km' becomes '0,5 km', and a trailing one gets
			// a 0 decimal, e.g. '12, km' becomes '12,0 km'.
			if (getText().toString().startsWith(Character.toString(localeSeparator))) {
				setText("0" + getText().toString());
			}

			if (getText().toString().endsWith(Character.toString(localeSeparator) + unitsSuffix)) {
				setText(getText().toString().replace(unitsSuffix, "0" + unitsSuffix));
			}

			// Only the suffix left means no number, so the text is cleared.
			if (getText().toString().equals(unitsSuffix)) {
				setText("");
			}

			// An empty or unparsable value throws here and is ignored, leaving distance and the
			// text as they are.
			try {
				distance = new BigDecimal(normalizeDigits(getText().toString(), true));
				String dist = Utils.formatDistance(getContext(), distanceUnit, distance);
				replaceText(dist);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
	}

	/**
	 * Detaching first keeps the programmatic change out of the watcher's rules and leaves it
	 * registered only once afterwards.
	 */
	private void replaceText(String text) {
		detachWatcher();
		setText(text);
		addTextChangedListener(textWatcher);
	}

	private void initialize(Context context) {
		distanceUnit = Utils.getDistanceUnit(getContext());
		unitsSuffix = " " + Utils.getUnitLabel(context, distanceUnit);

		numberFormat.setMaximumFractionDigits(1);
		numberFormat.setMinimumFractionDigits(1);
		numberFormat.setRoundingMode(RoundingMode.FLOOR);

		localeSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
		setOnFocusChangeListener(this);
		addTextChangedListener(textWatcher);
		setOnClickListener(this);
	}

	public AmendMileageEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public AmendMileageEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Keeps only digits and the locale separator, e.g. '1234,5 km' gives '1234,5'; with
	 * restoreDecimals the separator becomes '.' so BigDecimal can parse it.
	 */
	private String normalizeDigits(String text, boolean restoreDecimals) {

		StringBuilder builder = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (Character.isDigit(c) || c == localeSeparator) {
				builder.append(c);
			}
		}

		if (restoreDecimals) {
			return builder.toString().replace(localeSeparator, separator);
		} else {
			return builder.toString();
		}
	}

	/**
	 * Reverses normalizeDigits for display: '.' goes back to the locale separator and the suffix
	 * is appended unless the text is empty.
	 */
	private String appendUnits(String text) {
		return text.replace(separator, localeSeparator) + (text.equals("") ? "" : unitsSuffix);
	}


	/**
	 * Writes the formatted value without triggering the watcher; only the first non-null listener
	 * is kept.
	 */
	public void setDistance(BigDecimal distance, DistanceListener distanceListener) {
		this.distance = distance;
		String newDistance = Utils.formatDistance(getContext(), distanceUnit, distance);
		replaceText(newDistance);

		if (this.distanceListener == null) {
			this.distanceListener = distanceListener;
		}
	}

	/**
	 * arg2 0 places the cursor at arg1, clamped to 0; any other value selects from 0 to the length
	 * of the normalised text, now and again 50 ms later.
	 */
	Handler selectionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg2) {
				case 0:
					setSelection(msg.arg1 >= 0 ? msg.arg1 : 0);
					break;

				default:
					final String current = getText().toString();
					AmendMileageEditText.this.postDelayed(new Runnable() {
						public void run() {
							setSelection(0, normalizeDigits(current, false).length());
						}
					}, 50);

					setSelection(0, normalizeDigits(current, false).length());
					break;
			}
		}

	};

	/**
	 * Posts after 200 ms when all is true or the selection start lies inside the suffix. Example:
	 * '12,5 km' has length 7 and suffix ' km' length 3, so a tap at 6 moves the cursor to 4,
	 * before the suffix, while a tap at 2 is left alone.
	 */
	private void scheduleSelection(boolean all) {
		int selection = getText().length();
		boolean selectAll = !all ? !all && getSelectionStart() > getText().toString().length() - getUnitsLength() : true; 

		if (selectAll) {
			Message message = Message.obtain();
			message.arg1 = selection - getUnitsLength();
			message.arg2 = all ? 1 : 0;
			selectionHandler.sendMessageDelayed(message, 200);
		}
	}

	public void detachWatcher() {
		removeTextChangedListener(textWatcher);
	}

	/**
	 * Fields carry one edit across the callbacks: beforeTextChanged fills previousText and the
	 * flags, onTextChanged sets newText and cursor, afterTextChanged applies them; while updating
	 * is true the first two skip their work.
	 */
	TextWatcher                       textWatcher = new TextWatcher() {
		private String newText;

		private int     cursor;
		private String previousText;

		private boolean isDeletion;
		private boolean hasDecimalSeparator;
		private boolean removingUnits;
		private boolean updating;
		private boolean deletingSeparator;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// A pure deletion starting inside the suffix counts as removing units.
			if (after == 0) {
				removingUnits = s.toString().contains(unitsSuffix) && start >= (s.length() - getUnitsLength());
			} else {
				removingUnits = false;
			}

			try {
				// True when the replaced text is exactly one locale separator; a range outside s
				// throws and counts as false.
				String newStr = s.subSequence(start, count + start).toString();
				deletingSeparator = newStr.equals(String.valueOf(localeSeparator));
			} catch (Exception ex) {
				deletingSeparator = false;
			}

			if (updating) {
				return;
			}

			previousText = normalizeDigits(s.toString(), true);
			removingUnits = after == 0 && s.toString().contains(unitsSuffix) && start >= (s.length() - getUnitsLength());
			previousText = normalizeDigits(s.toString(), true);

			isDeletion = after == 0;
			hasDecimalSeparator = previousText.contains(getDoubleSeparatorString());
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			if (updating)
				return;

			// A typed '.' first becomes the locale separator, so both are accepted; cursor
			// defaults to the end of the insertion. The rules below run in order and the first
			// match decides newText and cursor.
			newText = normalizeDigits(s.toString().replace(separator, localeSeparator), true);
			cursor = start + count;

			if (limitDecimals(start)) {
				return;
			}

			if (restorePrevious()) {
				return;
			}

			if (revertExtraSeparator(start)) {
				return;
			}

			if (handleTrailingEdit(start)) {
				return;
			}

			if (handleLoneSeparator()) {
				return;
			}

			if (stripLeadingZero(start)) {
				return;
			}

			// Rejects an inserted leading zero, e.g. a 0 typed before '25' gives '025', which
			// reverts to '25'.
			if (!isDeletion && newText.startsWith("0") && !previousText.startsWith("0") && !previousText.startsWith(getDoubleSeparatorString()) && newText.length() > 1) {
				newText = previousText;
				cursor = 0;
				return;
			}

			// Rejects a double leading zero, e.g. '0' plus a typed 0 gives '00' and reverts.
			if (!isDeletion && newText.startsWith("00")) {
				newText = previousText;
				cursor = start;
				return;
			}
		}

		private boolean handleLoneSeparator() {
			// A lone separator typed into empty text becomes '0.', with the cursor after it.
			if (previousText.equals("") && newText.equals(getDoubleSeparatorString())) {
				newText = "0" + getDoubleSeparatorString();
				cursor = newText.length();
				return true;
			}

			return false;
		}

		private boolean revertExtraSeparator(int start) {
			// Differing first and last positions mean a second separator, so the edit is undone.
			if (newText.lastIndexOf(getDoubleSeparatorString()) != newText.indexOf(getDoubleSeparatorString())) {
				newText = previousText;
				cursor = start;
				return true;
			}

			return false;
		}

		private boolean handleTrailingEdit(int start) {
			// Applies once the old text has a decimal digit. Typing at the end is refused, e.g.
			// '12.5' plus 7 stays '12.5'; typing before the last digit drops the last character,
			// e.g. 7 at index 3 gives '12.75', then '12.7'.
			if (hasDecimalSeparator && !isDeletion && ((previousText.indexOf(getDoubleSeparatorString()) + 1) != previousText.length())) {
				if (start == previousText.length()) {
					newText = previousText;
					cursor = newText.length();
					return true;
				}

				if (start == previousText.length() - 1) {
					newText = newText.substring(0, newText.length() - 1);
					cursor = newText.length();
					return true;
				}
			}

			return false;
		}

		private boolean stripLeadingZero(int start) {
			// Removes a leading 0 once a digit is typed between it and the separator, e.g. 3 at
			// index 1 of '0.5' gives '03.5', then '3.5', cursor moving back from 2 to 1.
			if (hasDecimalSeparator && previousText.startsWith("0") && newText.startsWith("0") && start > 0 && start < newText.indexOf(getDoubleSeparatorString())) {
				newText = newText.substring(1, newText.length());
				cursor -= 1;
				return true;
			}

			return false;
		}

		private boolean restorePrevious() {
			// A backspace inside the suffix is undone and the cursor goes to the end of the
			// number.
			if (removingUnits) {
				newText = previousText;
				cursor = newText.length();
				return true;
			}
			return false;
		}

		private boolean limitDecimals(int start) {
			// E.g. 9 typed at index 0 of '1234.5' gives '91234.5', rebuilt as '1234.5'. If the
			// separator is last, split drops the empty fraction and [1] throws, keeping only the
			// integer part and separator. Deleting the separator from '1234.56' gives '123456', so
			// the old text returns with the cursor after the separator.
			if (integerPart(newText).length() > 4) {
				if (newText.contains(separator + "")) {
					try {
						newText = integerPart(previousText) + separator + newText.split("\\.")[1];
						this.cursor = start;
					} catch (IndexOutOfBoundsException e) {
						newText = integerPart(previousText) + separator;
					}
				} else {
					if (deletingSeparator) {
						newText = previousText;
						cursor = start + 1;
					} else {
						newText = integerPart(previousText);
						this.cursor = start;
					}
				}

				return true;
			}

			return false;
		}

		private String integerPart(String s) {
			if (s.contains(separator + "")) {
				try {
					// A lone '.' splits into no elements, so [0] throws and removing the separator
					// gives ''.
					s = s.split("\\.")[0];
				} catch (IndexOutOfBoundsException e) {
					s = s.replace(separator + "", "");
				}
			}

			return s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// An empty or separator-only value does not parse; distance falls back to zero and
				// the text is still rewritten.
				distance = new BigDecimal(newText);
				updating = true;
				replaceText(newText.length() == 0 ? "" : appendUnits(newText));
			} catch (NumberFormatException e) {
				distance = BigDecimal.ZERO;
				updating = true;
				replaceText(newText.length() == 0 ? "" : appendUnits(newText));
			}

			updating = false;

			try {
				// The cursor can lie past the rewritten text; the failure is logged instead of
				// thrown.
				setSelection(cursor);
			} catch (IndexOutOfBoundsException e) {
				ErrorLogger.log(e);

			}

			if (distanceListener != null) {
				// Empty text reports zero. A value starting with the separator, such as '.', is
				// shown as '0' plus separator and suffix with the cursor at 2, and reports zero.
				if (newText.equals("")) {
					distanceListener.onDistanceChanged(BigDecimal.ZERO, -1);
				} else {
					try {
						distanceListener.onDistanceChanged(new BigDecimal(newText), -1);
					} catch (NumberFormatException e) {
						if (separator == newText.charAt(0)) {
							replaceText(appendUnits("0" + newText));
							distanceListener.onDistanceChanged(BigDecimal.ZERO, -1);
							setSelection(2);
						} else {
							distanceListener.onDistanceChanged(BigDecimal.ZERO, -1);
						}
					}
				}
			}
		}

	};
}
