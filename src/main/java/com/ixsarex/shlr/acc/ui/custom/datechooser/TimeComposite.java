/*
 * Builds a time-of-day editor: three two-character fields for hour, minute and second, separated
 * by colon labels, with a pair of arrow buttons. verifyText filters every keystroke so the hour
 * stays within 23 and the minute and second within 59. The public setters check values against a
 * regex and write them with the verify listener removed, so only typed input is filtered. The
 * focus listener records the focused field in currentText and enables the arrows. The mouse
 * listener then uses a timer to step that field up or down, wrapping around, while an arrow is
 * held. The value can be read or written as "hh:mm:ss" text or as a count of seconds.
 */
package com.ixsarex.shlr.acc.ui.custom.datechooser;

import com.ixsarex.shlr.acc.util.PublicUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Swt下时间选择控件<br>
 * Time chosen composite in swt
 */
public class TimeComposite extends Composite implements VerifyListener {

	private Text hourText;
	private Text minuteText;
	private Text secondText;
	private Button upButton;
	private Button downButton;
	private Label label_1;
	private Label label_2;

	/**
	 * One shared listener instance is attached to all three fields, so dispose can remove exactly
	 * the instance it added.
	 */
	private FocusListener focusListener = new TimeFocusListener();
	private MouseListener mouseListener = new TimeMouseListener();
	/**
	 * The field that most recently gained focus, shared by both inner listeners; it stays null
	 * until some field has been focused.
	 */
	private Text currentText;
	
	public TimeComposite(Composite parent, int style) {
		super(parent, style);
		setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		createContent();
	}

	private void createContent() {
		// Six columns: hour, colon, minute, colon, second, and a nested column holding the two
		// arrow buttons.
		GridLayout gridLayout = new GridLayout(6, false);
		gridLayout.marginRight = 0;
		gridLayout.marginTop = 0;
		gridLayout.marginBottom = 0;
		gridLayout.marginLeft = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.numColumns = 6;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		setLayout(gridLayout);

		hourText = new Text(this, SWT.CENTER);
		hourText.addVerifyListener(this);
		hourText.addFocusListener(focusListener);
		// A limit of two characters, together with the range checks in verifyText, keeps each
		// field to at most two digits.
		hourText.setTextLimit(2);
		// One GridData instance is reused for all three fields, giving each the same fixed width
		// of 20.
		GridData gridData = new GridData(20, SWT.DEFAULT);
		hourText.setLayoutData(gridData);

		label_1 = new Label(this, SWT.NONE);
		label_1.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		label_1.setText(":");

		minuteText = new Text(this, SWT.CENTER);
		minuteText.addVerifyListener(this);
		minuteText.addFocusListener(focusListener);
		minuteText.setTextLimit(2);
		minuteText.setLayoutData(gridData);

		label_2 = new Label(this, SWT.NONE);
		label_2.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		label_2.setText(":");

		secondText = new Text(this, SWT.CENTER);
		secondText.addVerifyListener(this);
		secondText.addFocusListener(focusListener);
		secondText.setTextLimit(2);
		secondText.setLayoutData(gridData);

		Composite buttonComp = new Composite(this, SWT.NONE);
		GridLayout gridLayout1 = new GridLayout(1, false);
		gridLayout1.marginRight = 0;
		gridLayout1.marginTop = 0;
		gridLayout1.marginBottom = 0;
		gridLayout1.marginLeft = 0;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.horizontalSpacing = 0;
		buttonComp.setLayout(gridLayout1);

		upButton = new Button(buttonComp, SWT.ARROW | SWT.UP);
		upButton.setLayoutData(new GridData(20, 8));
		// The arrows start disabled and are first enabled in focusGained, because stepping needs a
		// focused field in currentText.
		upButton.setEnabled(false);
		upButton.addMouseListener(mouseListener);

		downButton = new Button(buttonComp, SWT.ARROW | SWT.DOWN);
		downButton.setLayoutData(new GridData(20, 8));
		downButton.setEnabled(false);
		downButton.addMouseListener(mouseListener);
	}

	@Override
	public void dispose() {
		// Every listener added in createContent is detached before the widget itself is disposed.
		hourText.removeVerifyListener(this);
		hourText.removeFocusListener(focusListener);

		minuteText.removeVerifyListener(this);
		minuteText.removeFocusListener(focusListener);

		secondText.removeVerifyListener(this);
		secondText.removeFocusListener(focusListener);

		upButton.removeMouseListener(mouseListener);
		downButton.removeMouseListener(mouseListener);

		super.dispose();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		hourText.setEnabled(enabled);
		minuteText.setEnabled(enabled);
		secondText.setEnabled(enabled);

		label_1.setEnabled(enabled);
		label_2.setEnabled(enabled);

		if (!enabled) {
			setBackground(ColorConstants.gray);
			label_1.setBackground(ColorConstants.gray);
			label_2.setBackground(ColorConstants.gray);

			setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			label_1.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			label_2.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		} else {
			// When enabled, the composite and both colon labels return to the white used at
			// construction.
			setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
			label_1.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
			label_2.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		}
	}

	/**
	 * verify the text
	 */
	public void verifyText(VerifyEvent e) {
		// An empty e.text, as sent for deletions, is let through to the range checks; non-empty
		// text is refused unless PublicUtil.isInt accepts it.
		Text text = (Text) e.getSource();
		if (!e.text.equals("") && !PublicUtil.isInt(e.text)) {
			e.doit = false;
			return;
		} else {
			String s = PublicUtil.nullToEmpty(text.getText());
			// Rebuilds the text as it would be once the current selection is removed; the new text
			// goes in at the selection start. For example, "12" with "1" selected becomes "2" with
			// position 0, and typing "3" gives "32", which the hour check refuses.
			s = s.substring(0, text.getSelection().x) + s.substring(text.getSelection().y);
			int position = text.getSelection().x;

			// The hour candidate must not exceed 23: "2" with the caret at the end plus "4" gives
			// "24" and is refused, while "3" gives "23" and is accepted.
			if (text == hourText) { // now for hour
				StringBuffer buffer = new StringBuffer(s);
				s = buffer.insert(position, e.text).toString();
				if (PublicUtil.nullToInt(s) > 23) {
					e.doit = false;
					return;
				} else {
					e.doit = true;
				}

			} else {
				// if the value equals 0
				if (s.equals("0") && position == 0) {
					// With a lone "0" and the caret at the start, another "0" would make "00" and
					// is refused. Other digits go in front if the result stays within 59, so "5"
					// gives "50".
					if (e.text.equals("0") || PublicUtil.nullToInt(e.text + s) > 59) {
						e.doit = false;
					} else {
						e.doit = true;
					}
				} else if (s.equals("0") && position != 0) {
					// With the caret after a lone "0", every insertion is refused, so "0" can
					// never become "05".
					e.doit = false;
					return;
				} else {
					// In the general case the candidate must not exceed 59. Appending "9" to "5"
					// gives "59", which is accepted; putting "6" in front of "5" gives "65", which
					// is refused.
					StringBuffer buffer = new StringBuffer(s);
					s = buffer.insert(position, e.text).toString();
					if (PublicUtil.nullToInt(s) > 59) {
						e.doit = false;
					} else {
						e.doit = true;
					}
				}
			}
		}
	}

	/**
	 * 设置时间控件<br>
	 * Using to set the time text<br>
	 * 
	 * @param timeText
	 *            the time text,such as "14:59:03"
	 */
	public void setTimeText(String timeText) {
		if (!isValid(timeText)) {
			return;
		} else {
			// The regex has already required exactly three colon-separated parts, so the length
			// check is a second guard.
			String[] times = timeText.split(":");
			if (times.length < 3) {
				return;
			}

			// Verify listeners are detached so that verifyText does not filter programmatic text.
			// They are re-added right after.
			hourText.removeVerifyListener(this);
			minuteText.removeVerifyListener(this);
			secondText.removeVerifyListener(this);

			// Each part is padded by doText, so "14:5:3" is shown as "14", "05" and "03".
			hourText.setText(doText(times[0]));
			minuteText.setText(doText(times[1]));
			secondText.setText(doText(times[2]));

			hourText.addVerifyListener(this);
			minuteText.addVerifyListener(this);
			secondText.addVerifyListener(this);
		}
	}

	/**
	 * 根据时、分、秒获取当前时间
	 * 
	 * Using to get the current time text
	 * 
	 * @return the time text
	 */
	public String getTimeText() {
		// Each field is padded by doText. An empty field comes back as "0", because doText
		// prefixes "0" to the empty string, and a field holding "7" comes back as "07".
		return doText(hourText.getText()) + ":" + doText(minuteText.getText()) + ":"
				+ doText(secondText.getText());
	}

	/**
	 * 根据时、分、秒获取当前时间
	 * 
	 * Using to get the current time
	 * 
	 * @return the time in seconds
	 */
	public int getTime() {
		// Blank fields count as zero. With fields 1, 2 and 3 the result is 3600 + 120 + 3 = 3723.
		String text = hourText.getText().trim();
		int hour =Integer.parseInt(text.equals("") ? "0" : text);
		
		text = minuteText.getText().trim();
		int min =Integer.parseInt(text.equals("") ? "0" : text);
		
		text = secondText.getText().trim();
		int sec =Integer.parseInt(text.equals("") ? "0" : text);
		return hour * 3600 + min * 60 + sec;
	}

	/**
	 * 根据秒数设置当前时间
	 * 
	 * Using to set the time
	 * 
	 * @param millseconds the time in seconds
	 */
	public void setTime(int millseconds) {
		// The total is split into whole hours, then minutes, then seconds: 3723 gives 1, 2 and 3.
		// The hour is reduced modulo 24, so 90000 (25 hours) shows hour 1. Each part then goes
		// through the per-index setter, which applies it only if it is valid.
		int total = millseconds;
		int hour = total / 3600;
		int min = (total - hour * 3600) / 60;
		int sec = total - hour * 3600 - min * 60;
		setTimeText(String.valueOf(hour % 24), 0);
		setTimeText(String.valueOf(min % 60), 1);
		setTimeText(String.valueOf(sec % 60), 2);
	}

	/**
	 * 设置当前时、分或秒
	 * 
	 * Using to set the text for hour,minute or second
	 * 
	 * @param text
	 *            the text
	 * @param index
	 *            0 for hour, 1 for minute, 2 for second
	 */
	public void setTimeText(String text, int index) {
		// An index outside 0 to 2 is ignored without any change.
		if (index < 0 || index > 2) {
			return;
		}

		switch (index) {
		case 1: // set text for minuteText
			// A single part is checked by embedding it in a complete time with placeholder parts,
			// so the same regex governs it. For example, "7" becomes "0:7:0" and is valid, while
			// "60" fails and leaves the field unchanged.
			if (isValid("0:" + text + ":" + "0")) {
				minuteText.removeVerifyListener(this);

				minuteText.setText(doText(text));

				minuteText.addVerifyListener(this);
			}
			break;
		case 2: // set text for secondText
			if (isValid("0:0:" + text)) {
				secondText.removeVerifyListener(this);

				secondText.setText(doText(text));

				secondText.addVerifyListener(this);
			}
			break;
		default: // set text for hour
			if (isValid(text + ":0:0")) {
				hourText.removeVerifyListener(this);

				hourText.setText(doText(text));

				hourText.addVerifyListener(this);
			}
			break;
		}
	}

	/**
	 * judges whether the text is a effective time text
	 * 
	 * @param source
	 *            the time text
	 * @retrun true or false
	 */
	private boolean isValid(String source) {
		// The hour is 0 to 23 in one or two digits (for example "9" or "09"). The minute and
		// second are either a single digit or two digits from 00 to 59.
		String reg = "^(2[0-3]|[0-1]\\d|\\d):([0-5]\\d|\\d):([0-5]\\d|\\d)$";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(source);
		return m.find();
	}

	/**
	 * get current time text
	 */
	@Override
	public String toString() {
		return getTimeText();
	}

	/**
	 * 根据当前时、分、秒的数据加上前导零或不加<BR>
	 * 主要用于输入框中显示时间<BR>
	 * 该功能被内部使用，应用者无需调用
	 * 
	 * @param value
	 * @return
	 */
	private String doText(String value) {
		// Only a single character other than "0" is padded; "0" is kept as it is, and values of
		// two or more characters are unchanged. The test uses the trimmed value, but the untrimmed
		// value is what gets padded.
		if (!value.trim().equals("0") && value.trim().length() <= 1) {
			return "0" + value;
		} else {
			return value;
		}
	}

	/**
	 * 日期选择控件的时间监听<br>
	 * 主要用于控制文字的显示<br>
	 * 该功能被内部使用，应用者无需调用
	 * 
	 */
	class TimeFocusListener implements FocusListener {

		public void focusGained(FocusEvent e) {
			// An empty field is filled with "0" and the whole text is selected, so the next digit
			// typed replaces it.
			currentText = (Text) e.getSource();
			if (currentText.getText().equals("")) {
				currentText.setText("0");
			}
			currentText.selectAll();

			upButton.setEnabled(true);
			downButton.setEnabled(true);
		}

		public void focusLost(FocusEvent e) {
			// add the perfact format for the text
			Text vText = (Text) e.getSource();
			// On leaving a field its text is padded, for example "5" to "05". The verify listener
			// is detached so this replacement is not run through verifyText.
			String text = doText(vText.getText());
			vText.removeVerifyListener(TimeComposite.this);
			vText.setText(text);
			vText.addVerifyListener(TimeComposite.this);
		}
	}

	/**
	 * 时间持续调整时的鼠标监听<br>
	 * 此功能被内部引用，应用者无需调用
	 * 
	 */
	class TimeMouseListener implements MouseListener {
		/**
		 * 定时器对象,主要用于根据参数使鼠标持续按下时变大或变小
		 */
		private Timer timer;

		public void mouseDoubleClick(MouseEvent e) {
		}

		public void mouseDown(MouseEvent e) {
			// 取消对当前text的监听
			if (currentText != null) {
				// Verification is suspended while the arrows rewrite the field, so doCurrentText's
				// setText is not filtered; mouseUp re-attaches the listener.
				currentText.removeVerifyListener(TimeComposite.this);
			}
			final Button button = (Button) e.getSource();

			// 持续改变当前文本框中的值
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							if (button == upButton) {
								doCurrentText(1);
							} else {
								doCurrentText(-1);
							}
						}
					});
				}
			}, 0, 150);
		}

		public void mouseUp(MouseEvent e) {
			// then please stop the timer
			if (timer != null) {
				// Releasing the button stops the repeating steps, then returns focus and a full
				// selection to the stepped field.
				timer.cancel();
				timer = null;
			}
			if (currentText != null) {
				currentText.forceFocus();
				currentText.selectAll();
			}

			// 重新开始对当前text的监听
			if (currentText != null) {
				currentText.addVerifyListener(TimeComposite.this);
			}
		}

		/**
		 * 根据当前文本框中的值进行增加或减小数字 实现时分秒的自增加或减小功能
		 * 
		 * @param value
		 *            负数为减小，正值为增加
		 */
		private void doCurrentText(int value) {
			// The field's value is stepped by the given amount and wraps around. For the hour, 23
			// + 1 becomes 0 and 0 - 1 becomes 23; for the minute or second, 59 + 1 becomes 0. The
			// result is written without padding, which focusLost adds later.
			if (currentText != null) {
				// now increment the current text
				int curValue = PublicUtil.nullToInt(currentText.getText()) + value;
				// 取模
				if (currentText == hourText) {
					if (curValue < 0) {
						curValue = 23;
					} else if (curValue > 23) {
						curValue = 0;
					}
				} else {// minuteText or secondText
					if (curValue < 0) {
						curValue = 59;
					} else if (curValue > 59) {
						curValue = 0;
					}
				}
				currentText.setText(PublicUtil.nullToEmpty(curValue));
			}
		}
	}

}
