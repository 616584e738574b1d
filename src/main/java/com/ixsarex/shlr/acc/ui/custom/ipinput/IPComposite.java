/*
 * Builds an IPv4 address editor from four three-character fields separated by dot labels.
 * verifyText filters keystrokes so each part stays within 255 and, in most cases, has no leading
 * zero; it also moves focus forward when a field fills up or a dot is typed. A key listener moves
 * between fields with the arrow keys and backspace. The setters check input against a dotted-quad
 * regex and write it with the verify listener detached. getText returns an empty string unless the
 * whole address is valid. addListener and removeListener are forwarded to the four fields.
 */
package com.ixsarex.shlr.acc.ui.custom.ipinput;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Swt下IP地址输入、显示控件<br>
 * IP address input、show composite in swt<br>
 * 
 */
public class IPComposite extends Composite implements VerifyListener {

	private Text text_1;
	private Text text_2;
	private Text text_3;
	private Text text_4;
	/**
	 * One key listener instance is shared by all four fields, so dispose can remove it from each.
	 */
	private final IPComKeyListener keyListener = new IPComKeyListener();

	
	public IPComposite(Composite parent, int style) {
		super(parent, style);
		setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		createContent();
	}

	private void createContent() {
		// Seven columns: four octet fields alternating with three dot labels.
		GridLayout gridLayout = new GridLayout(7, false);
		gridLayout.marginRight = 2;
		gridLayout.marginTop = 1;
		gridLayout.marginBottom = 1;
		gridLayout.marginLeft = 3;
		gridLayout.verticalSpacing = 0;
		gridLayout.numColumns = 7;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		setLayout(gridLayout);

		text_1 = new Text(this, SWT.CENTER);
		text_1.addVerifyListener(this);
		text_1.setTextLimit(3);
		GridData gridData = new GridData(20, SWT.DEFAULT);
		text_1.setLayoutData(gridData);

		Label label_1 = new Label(this, SWT.NONE);
		label_1.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		label_1.setText(".");

		text_2 = new Text(this, SWT.CENTER);
		text_2.addVerifyListener(this);
		text_2.setTextLimit(3);
		text_2.setLayoutData(new GridData(20, SWT.DEFAULT));

		Label label_2 = new Label(this, SWT.NONE);
		label_2.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		label_2.setText(".");

		text_3 = new Text(this, SWT.CENTER);
		text_3.addVerifyListener(this);
		text_3.setTextLimit(3);
		text_3.setLayoutData(new GridData(20, SWT.DEFAULT));

		Label label_3 = new Label(this, SWT.NONE);
		label_3.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		label_3.setText(".");

		text_4 = new Text(this, SWT.CENTER);
		text_4.addVerifyListener(this);
		text_4.setTextLimit(3);
		text_4.setLayoutData(new GridData(20, SWT.DEFAULT));

		text_1.addKeyListener(keyListener);
		text_2.addKeyListener(keyListener);
		text_3.addKeyListener(keyListener);
		text_4.addKeyListener(keyListener);

	}

	@Override
	public void dispose() {
		text_1.removeKeyListener(keyListener);
		text_2.removeKeyListener(keyListener);
		text_3.removeKeyListener(keyListener);
		text_4.removeKeyListener(keyListener);

		text_1.removeVerifyListener(this);
		text_2.removeVerifyListener(this);
		text_3.removeVerifyListener(this);
		text_4.removeVerifyListener(this);

		super.dispose();
	}

	/**
	 * Returns "" for null; otherwise returns String.valueOf of the object.
	 */
	public String nullToEmpty(Object obj) {
		return (obj == null) ? "" : String.valueOf(obj);
	}

	/**
	 * Any parse failure, including null, "" or "abc", yields 0, so a blank field counts as zero in
	 * the range checks.
	 */
	public int nullToInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * verify the text
	 */
	public void verifyText(VerifyEvent e) {
		Text text = (Text) e.getSource();
		// for remove
		if (e.keyCode == SWT.BS || e.keyCode == SWT.DEL) {
			e.doit = true;
			return;
		} else {
			// for add
			String s = nullToEmpty(text.getText());
			// Builds the text as it would be once the selection is removed; the insertion point is
			// the selection start.
			s = s.substring(0, text.getSelection().x) + s.substring(text.getSelection().y);
			int position = text.getSelection().x;

			// A typed dot is never inserted. It moves to the next field only when nothing is
			// selected and the caret is not at the start, as in "19|".
			if (e.text.equals(".")) {
				// change focus
				if (text.getSelectionText().length() == 0 && position != 0) {
					nextFocus(text);
				}
				e.doit = false;
				return;
			}

			// 如果添加的文本为非数字和点的符号，则退出
			int n = e.text.length();
			for (int i = 0; i < n; i++) {
				char tmpCh = e.text.charAt(i);
				if ('.' != tmpCh && !('0' <= tmpCh) || !(tmpCh <= '9')) {
					e.doit = false;
					return;
				}
			}

			// In the first field the candidate must stay within 255, and a "0" typed at position 0
			// is refused. So the first octet can neither be "0" typed into an empty field nor gain
			// a leading zero, as in "012".
			if (text == text_1) { // now for IP header
				StringBuffer buffer = new StringBuffer(s);
				s = buffer.insert(position, e.text).toString();
				if (nullToInt(s) > 255) {
					e.doit = false;
				} else {
					if (position == 0) {
						e.doit = !e.text.equals("0");
						if (!e.doit) {
							return;
						}
					} else if (position != 0) {
						e.doit = true;
					}
				}

			} else {
				// if the value equals 0
				if (s.equals("0") && position == 0) {
					if (e.text.equals("0")) {
						e.doit = false;
					} else {
						e.doit = true;
					}
				} else if (s.equals("0") && position != 0) {
					// With the caret after a lone "0", every insertion is refused, so "0" cannot
					// become "05".
					e.doit = false;
					return;
				} else {
					// Text starting with "0" inserted at the start of a non-empty field is
					// refused, which blocks "012" and similar.
					if (position == 0 && s.length() > 0 && e.text.startsWith("0")) {
						e.doit = false;
						return;
					}
					StringBuffer buffer = new StringBuffer(s);
					s = buffer.insert(position, e.text).toString();
					// Appending "6" to "25" gives "256", which is over 255 and refused; "5" gives
					// "255", which is accepted.
					if (nullToInt(s) > 255) {
						e.doit = false;
					} else {
						e.doit = true;
					}
				}
			}
			
			// change focus
			if ((text == text_1 &&nullToInt(s) > 255) || ( text!=text_1 && nullToInt(s) > 255)) {
				return;
			}
			
			// Once the candidate reaches the three-character limit, focus moves to the next field
			// with its text selected. For example, typing "2" into "19" gives "192" and then jumps
			// ahead.
			if (s.length() >= text.getTextLimit()) {
				nextFocus(text);
			}

		}
	}

	private void nextFocus(Text text) {
		nextFocus(text, true);
	}

	/**
	 * With select true the next field's text is selected so that typing overwrites it; with false
	 * the caret goes to its start, as used for right-arrow navigation. The last field has no
	 * successor, so nothing happens there.
	 */
	private void nextFocus(Text text, boolean select) {
		if (text == text_1) {
			text_2.setFocus();
			if (select) {
				text_2.selectAll();
			} else {
				text_2.setSelection(0);
			}

		} else if (text == text_2) {
			text_3.setFocus();
			if (select) {
				text_3.selectAll();
			} else {
				text_3.setSelection(0);
			}
		} else if (text == text_3) {
			text_4.setFocus();
			if (select) {
				text_4.selectAll();
			} else {
				text_4.setSelection(0);
			}
		}
	}

	/**
	 * Focus goes to the previous field with the caret at its end; the first field has no
	 * predecessor.
	 */
	private void previousFocus(Text text) {
		if (text == text_4) {
			text_3.setFocus();
			text_3.setSelection(text_3.getText().length());
		} else if (text == text_3) {
			text_2.setFocus();
			text_2.setSelection(text_2.getText().length());
		} else if (text == text_2) {
			text_1.setFocus();
			text_1.setSelection(text_1.getText().length());
		}
	}

	/**
	 * 设置IP控件，要求参数依次为四个IP的主机部分
	 * 
	 * @param text
	 *            IP,vertical simbolizing 'IPaddress' In this case ,the text can
	 *            be 127.0.0.1,with that, only text_1 would be append 127,
	 *            text_2 would be append 0,and so one
	 */
	public void setText(String text) {
		if (!isValid(text)) {
			return;
		} else {
			// The dot is escaped because split takes a regex. isValid has already required four
			// parts.
			String[] ip = text.split("\\.");
			if (ip.length < 4) {
				return;
			}
			// Verify listeners are detached so the values are written without keystroke filtering;
			// no padding is applied, unlike the time control.
			text_1.removeVerifyListener(this);
			text_2.removeVerifyListener(this);
			text_3.removeVerifyListener(this);
			text_4.removeVerifyListener(this);

			text_1.setText(ip[0]);
			text_2.setText(ip[1]);
			text_3.setText(ip[2]);
			text_4.setText(ip[3]);

			text_1.addVerifyListener(this);
			text_2.addVerifyListener(this);
			text_3.addVerifyListener(this);
			text_4.addVerifyListener(this);
		}
	}

	public void clearText() {
		text_1.removeVerifyListener(this);
		text_2.removeVerifyListener(this);
		text_3.removeVerifyListener(this);
		text_4.removeVerifyListener(this);

		text_1.setText("");
		text_2.setText("");
		text_3.setText("");
		text_4.setText("");

		text_1.addVerifyListener(this);
		text_2.addVerifyListener(this);
		text_3.addVerifyListener(this);
		text_4.addVerifyListener(this);

	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		text_1.setEnabled(enabled);
		text_2.setEnabled(enabled);
		text_3.setEnabled(enabled);
		text_4.setEnabled(enabled);
	}

	/**
	 * 设置某一部分IP
	 * 
	 * @param 输入的text值，IP的一个部分
	 * @param index
	 *            0 for IP header, 1 for IP zero, 2 for IP one, 3 for IP two
	 */
	public void setText(String text, int index) {
		// An index outside 0 to 3 is ignored without any change.
		if (index < 0 || index > 3) {
			return;
		}

		switch (index) {
		case 1: // set text for IP 1
			if (isValid("127." + text + ".0.1")) {
				text_2.removeVerifyListener(this);

				text_2.setText(text);

				text_2.addVerifyListener(this);
			}
			break;
		case 2: // set text for IP 2
			if (isValid("127.0." + text + ".1")) {
				text_3.removeVerifyListener(this);

				text_3.setText(text);

				text_3.addVerifyListener(this);
			}
			break;
		case 3: // set text for IP 3
			if (isValid("127.0.0." + text)) {
				text_4.removeVerifyListener(this);

				text_4.setText(text);

				text_4.addVerifyListener(this);
			}
			break;
		default: // set text for IP header
			if (isValid(text + ".0.0.1")) {
				text_1.removeVerifyListener(this);

				text_1.setText(text);

				text_1.addVerifyListener(this);
			}
			break;
		}
	}

	/**
	 * get string of IP
	 * 
	 * @return
	 */
	public String getText() {
		String returnValue = text_1.getText() + "." + text_2.getText() + "." + text_3.getText()
				+ "." + text_4.getText();
		// Four empty fields join to "..." and map to "". Any other incomplete or out-of-range
		// address, such as "10..0.1", also returns "" through isValid.
		if (returnValue.equals("...")) {
			returnValue = "";
		}
		if (!isValid(returnValue)) {
			return "";
		}
		return returnValue;
	}

	/**
	 * @param index
	 *            0 for IP header, 1 for IP zero, 2 for IP one, 3 for IP two
	 * @return the string of the IP
	 */
	public String getText(int index) {
		// Returns the raw field text without validation; an out-of-range index gives "".
		if (index < 0 || index > 3) {
			return "";
		}
		String returnValue = "";
		switch (index) {
		case 1:
			returnValue = text_2.getText();
			break;
		case 2:
			returnValue = text_3.getText();
			break;
		case 3:
			returnValue = text_4.getText();
			break;
		default:
			returnValue = text_1.getText();
			break;
		}
		return returnValue;
	}

	/**
	 * get text
	 */
	@Override
	public String toString() {
		return getText();
	}

	/**
	 * judges whether the text is a effective IP text
	 * 
	 * @param source
	 * @retrun true or false
	 */
	private boolean isValid(String source) {
		// Each octet matches 250–255, 200–249, 100–199, 10–99 or a single digit, so values above
		// 255 and leading zeros such as "01" are rejected.
		String reg = "^(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d)\\.(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d)\\."
				+ "(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d)\\.(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d)$";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(source);
		return m.find();
	}

	/**
	 * 判断当前输入的IP是否有效
	 * 
	 * @return true or false
	 */
	public boolean isValid() {
		// The four fields are joined without the "..." special case, so an entirely empty control
		// is reported as invalid.
		String returnValue = text_1.getText() + "." + text_2.getText() + "." + text_3.getText()
				+ "." + text_4.getText();
		return isValid(returnValue);
	}

	@Override
	public void addListener(int eventType, Listener listener) {

		// Listeners are registered on the four fields rather than on the composite, so events
		// arrive with a field as their source; removeListener mirrors this.
		text_1.addListener(eventType, listener);
		text_2.addListener(eventType, listener);
		text_3.addListener(eventType, listener);
		text_4.addListener(eventType, listener);
	}

	public void removeListener(int eventType, Listener listener) {

		text_1.removeListener(eventType, listener);
		text_2.removeListener(eventType, listener);
		text_3.removeListener(eventType, listener);
		text_4.removeListener(eventType, listener);
	}

	private class IPComKeyListener implements KeyListener {
		public void keyReleased(KeyEvent e) {
		}

		public void keyPressed(KeyEvent e) {
			// The key press is cancelled while the left mouse button is held.
			if ((e.stateMask & SWT.BUTTON1) != 0) { // 按下鼠标左键
				e.doit = false;
			}

			Text text = (Text) e.getSource();
			int position = text.getCaretPosition();

			// cursor at the last
			if (position == text.getText().length()) {
				if (e.keyCode == SWT.ARROW_RIGHT) { // right key
					nextFocus(text, false);
				} else if (position == 0 && e.keyCode == SWT.ARROW_LEFT) { // left key
					previousFocus(text);
				} else if (position == 0 && e.keyCode == SWT.BS) { // BS key
					previousFocus(text);
				}
			} else { // cursor at 0
				if (position == 0) {
					if (e.keyCode == SWT.ARROW_LEFT) { // left key
						previousFocus(text);
					} else if (e.keyCode == SWT.BS) { // BS key
						previousFocus(text);
					}
				}
			}

		}
	}

}
