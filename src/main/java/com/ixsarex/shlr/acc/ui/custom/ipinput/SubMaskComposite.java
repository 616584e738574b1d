/*
 * Provides a four-field dotted-quad entry for a subnet mask. Each field holds one part, and
 * verifyText screens every edit so a part stays within [0,255] with no leading zero. Focus moves
 * to the next field on ".", or when the edit leaves a part three characters long. The shared key
 * listener moves between fields with the arrow keys and backspace at field edges. The setText and
 * clearText methods detach the verify listener while they write, so their values skip keystroke
 * screening. The getText and isValid methods join the parts and check them as a whole.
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
 * 子网掩码控件<br>
 * 由四个输入框组成，每个输入框接受[0,255]的数字
 */

public class SubMaskComposite extends Composite implements VerifyListener {
    /**
     * One instance serves all four fields; each handler finds its field through the event source.
     */
    private final IPComKeyListener keyListener = new IPComKeyListener();
    /**
     * The four parts in left-to-right order; nextFocus and previousFocus compare against these by
     * identity to find the neighbouring field.
     */
    private Text text_1;
    private Text text_2;
    private Text text_3;
    private Text text_4;

    /**
     * <p>
     * 构建一个IP地址输入控件
     * </p>
     * 
     * @param parent
     * @param style
     */
    public SubMaskComposite(Composite parent, int style) {
        super(parent, style);

        this.setBackground(Display.getCurrent().getSystemColor(
            SWT.COLOR_WHITE));

        this.createContent();
    }

    private void createContent() {
        // Seven columns lay out field, dot, field, dot, field, dot, field on one row, and zero
        // spacing keeps the dots tight against the fields.
        GridLayout gridLayout =
            new GridLayout(7, false);
        gridLayout.marginRight = 2;
        gridLayout.marginTop = 1;
        gridLayout.marginBottom = 1;
        gridLayout.marginLeft = 3;
        gridLayout.verticalSpacing = 0;
        gridLayout.numColumns = 7;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 0;
        this.setLayout(gridLayout);

        text_1 = new Text(this, SWT.CENTER);
        text_1.addVerifyListener(this);
        // Three characters fit the widest part, "255"; verifyText compares against this limit to
        // decide when to jump to the next field.
        text_1.setTextLimit(3);
        GridData gridData = new GridData(20, -1);
        text_1.setLayoutData(gridData);

        Label label_1 = new Label(this, SWT.NONE);
        label_1.setBackground(Display.getCurrent().getSystemColor(
            SWT.COLOR_WHITE));
        label_1.setText(".");

        text_2 = new Text(this, SWT.CENTER);
        text_2.addVerifyListener(this);
        text_2.setTextLimit(3);
        text_2.setLayoutData(new GridData(20, -1));

        Label label_2 = new Label(this, SWT.NONE);
        label_2.setBackground(Display.getCurrent().getSystemColor(
            SWT.COLOR_WHITE));
        label_2.setText(".");

        text_3 = new Text(this, SWT.CENTER);
        text_3.addVerifyListener(this);
        text_3.setTextLimit(3);
        text_3.setLayoutData(new GridData(20, -1));

        Label label_3 = new Label(this, SWT.NONE);
        label_3.setBackground(Display.getCurrent().getSystemColor(
            SWT.COLOR_WHITE));
        label_3.setText(".");

        text_4 = new Text(this, SWT.CENTER);
        text_4.addVerifyListener(this);
        text_4.setTextLimit(3);
        text_4.setLayoutData(new GridData(20, -1));

        text_1.addKeyListener(keyListener);
        text_2.addKeyListener(keyListener);
        text_3.addKeyListener(keyListener);
        text_4.addKeyListener(keyListener);
    }

    /**
     * Listeners come off each field before super.dispose releases the children.
     */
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
     * <p>
     * 将null值的Object转为""
     * </p>
     * 
     * @param obj
     * @return 若为空，返回""
     * 
     */
    public String nullToEmpty(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }

    /**
     * <p>
     * 将null转为0
     * </p>
     * 
     * @param str
     * @return null或空 转为 0 int
     * 
     */
    public int nullToInt(String str) {
        // Anything Integer.parseInt rejects, including null, "" and text that is too long, yields
        // 0, so callers can compare against 255 without a check first.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 当key值为退格或Del时，直接通过，否则进行检测
     */
    @Override
    public void verifyText(VerifyEvent e) {
        // The source is always one of the four fields, since only they have this listener.
        Text text = ((Text) e.getSource());

        // Deletion is recognised by the key code and passes unchecked; emptying a field is always
        // allowed.
        if (e.keyCode == SWT.BS || e.keyCode == SWT.DEL) {
            e.doit = true;
            return;
        }

        // str is what stays in the field once the selected text is replaced, and index is where
        // the new text will go.
        String str = nullToEmpty(text.getText());
        str =
            str.substring(0, text.getSelection().x)
                + str.substring(text.getSelection().y);

        int index = text.getSelection().x;

        // A "." is never inserted; it acts as a jump to the next field, but only when nothing is
        // selected and the caret is not at the start.
        if (e.text.equals(".")) {
            if (text.getSelectionText().length() == 0 && index != 0) {
                this.nextFocus(text);
            }
            e.doit = false;
            return;
        }

        int e_txt_len = e.text.length();
        // Any character other than a digit rejects the whole insertion; dots inside longer pasted
        // text pass this loop.
        for (int i = 0; i < e_txt_len; i++) {
            char c = e.text.charAt(i);
            if ('.' != c && ('0' > c || c > '9')) {
                e.doit = false;
                return;
            }
        }
        // The remaining text is a lone "0" and the caret is before it, so "0" would make "00" and
        // is refused, while "5" gives "50" and is accepted.
        if (str.equals("0") && index == 0) {
            if (e.text.equals("0")) {
                e.doit = false;
            }
            else {
                e.doit = true;
            }

        }
        else if (str.equals("0") && index != 0) {
            e.doit = false;
        }
        else {
            // A zero put in front of existing digits would also give a leading zero, for example
            // "012".
            if (index == 0 && str.length() > 0 && e.text.startsWith("0")) {
                e.doit = false;
                return;
            }
            // The candidate part is built here; at the end of "25", "5" gives 255 and is accepted,
            // while "6" gives 256 and is refused.
            StringBuffer sb = new StringBuffer(str);
            str = sb.insert(index, e.text).toString();
            if (nullToInt(str) > 255) {
                e.doit = false;
            }
            else {
                e.doit = true;
            }
        }

        // Outside the first field, a refused value over 255 does not move focus on.
        if (text != text_1 && nullToInt(str) > 255) {
            return;
        }

        // Reaching three characters moves to the next field with its contents selected, so further
        // typing overwrites it; in the lone "0" branches str stays "0" and never triggers this.
        if (str.length() >= text.getTextLimit()) {
            this.nextFocus(text);
        }
    }

    /**
     * Typed jumps select the next field's text so it is replaced.
     */
    private void nextFocus(Text text) {
        this.nextFocus(text, true);
    }

    /**
     * The isSelect flag chooses between selecting the next field's text and putting the caret at
     * its start, as the right-arrow handling does; nothing happens from the last field.
     */
    private void nextFocus(Text text, boolean isSelect) {
        if (text == text_1) {
            text_2.setFocus();
            if (isSelect) {
                text_2.selectAll();
            }
            else {
                text_2.setSelection(0);
            }
        }
        else if (text == text_2) {
            text_3.setFocus();
            if (isSelect) {
                text_3.selectAll();
            }
            else {
                text_3.setSelection(0);
            }
        }
        else if (text == text_3) {
            text_4.setFocus();
            if (isSelect) {
                text_4.selectAll();
            }
            else {
                text_4.setSelection(0);
            }
        }
    }

    /**
     * The caret goes to the end of the previous field so backspace or left arrow carries on there;
     * nothing happens from the first field.
     */
    private void previousFocus(Text text) {
        if (text == text_4) {
            text_3.setFocus();
            text_3.setSelection(text_3.getText().length());
        }
        else if (text == text_3) {
            text_2.setFocus();
            text_2.setSelection(text_2.getText().length());
        }
        else if (text == text_2) {
            text_1.setFocus();
            text_1.setSelection(text_1.getText().length());
        }
    }

    /**
     * <p>
     * 设置显示的掩码
     * </p>
     * 
     * @param ip
     */
    public void setText(String ip) {
        if (!isValid(ip))
            return;
        String[] strs = ip.split("\\.");
        if (strs.length < 4)
            return;
        // Without the verify listener, verifyText can neither refuse these values nor move focus
        // while they are written.
        text_1.removeVerifyListener(this);
        text_2.removeVerifyListener(this);
        text_3.removeVerifyListener(this);
        text_4.removeVerifyListener(this);
        text_1.setText(strs[0]);
        text_2.setText(strs[1]);
        text_3.setText(strs[2]);
        text_4.setText(strs[3]);
        text_1.addVerifyListener(this);
        text_2.addVerifyListener(this);
        text_3.addVerifyListener(this);
        text_4.addVerifyListener(this);
    }

    /**
     * <p>
     * 将IP地址控件上的IP地址清空
     * </p>
     * 
     */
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

    /**
     * <p>
     * 设置IP可用/不可用
     * </p>
     * 
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        text_1.setEnabled(enabled);
        text_2.setEnabled(enabled);
        text_3.setEnabled(enabled);
        text_4.setEnabled(enabled);
    }

    /**
     * 设置IP的某些位，每一位的取值范围均为[0,255]
     * 
     * @param text
     * @param index 值为从0至3
     */
    public void setText(String text, int index) {
        if (index < 0 || index > 3)
            return;
        switch (index) {
            case 1:
                if (isValid("127." + text + ".0.1")) {
                    text_2.removeVerifyListener(this);
                    text_2.setText(text);
                    text_2.addVerifyListener(this);
                }
                break;
            case 2:
                if (isValid("127.0." + text + ".1")) {
                    text_3.removeVerifyListener(this);
                    text_3.setText(text);
                    text_3.addVerifyListener(this);
                }
                break;
            case 3:
                if (isValid("127.0.0." + text)) {
                    text_4.removeVerifyListener(this);
                    text_4.setText(text);
                    text_4.addVerifyListener(this);
                }
                break;
            default:
                if (isValid(text + ".0.0.1")) {
                    text_1.removeVerifyListener(this);
                    text_1.setText(text);
                    text_1.addVerifyListener(this);
                }
                break;
        }
    }

    /**
     * All-empty fields join to "...", and a partly filled control such as "255.255..0" fails the
     * pattern, so both return "".
     */
    public String getText() {
        String return_value =
            text_1.getText() + "." + text_2.getText() + "." + text_3.getText()
                + "." + text_4.getText();

        if (return_value.equals("...")) {
            return_value = "";
        }

        if (!isValid(return_value))
            return_value = "";

        return return_value;
    }

    /**
     * 获得第index位的掩码值
     * 
     * @param index (值的范围是从0至3 如果index小于0或大于3，返回"")
     * @return
     */
    public String getText(int index) {
        if (index < 0 || index > 3)
            return "";
        String return_value = "";
        switch (index) {
            case 1:
                return_value = text_2.getText();
                break;
            case 2:
                return_value = text_3.getText();
                break;
            case 3:
                return_value = text_4.getText();
                break;
            default:
                return_value = text_1.getText();
                break;
        }
        return return_value;
    }

    @Override
    public String toString() {
        return this.getText();
    }

    /**
     * Each part must be 0 to 9, 10 to 99, 100 to 199, 200 to 249 or 250 to 255, so "01" and "256"
     * fail; the anchors make find match the whole string.
     */
    private boolean isValid(String ip) {
        String reg =
            "^(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d)\\.(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d)\\.(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d)\\.(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]\\d|\\d)$";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(ip);
        return m.find();
    }

    /**
     * <p>
     * 返回是否有有效的子网
     * </p>
     * 
     * @return
     */
    public boolean isValid() {
        String return_value =
            text_1.getText() + "." + text_2.getText() + "." + text_3.getText()
                + "." + text_4.getText();

        return this.isValid(return_value);
    }

    /**
     * Listeners go on the four fields rather than on the composite, so the events they receive
     * come from a field.
     */
    public void addListener(int eventType, Listener listener) {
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

    /**
     * Moves between fields with the keyboard at the caret's edges.
     */
    private class IPComKeyListener implements KeyListener {

        @Override
        public void keyPressed(KeyEvent e) {
            // A key pressed while the left mouse button is held is vetoed, but the caret handling
            // below still runs.
            if ((e.stateMask & SWT.BUTTON1) != 0) {
                e.doit = false;
            }
            Text text = ((Text) e.getSource());
            int index = text.getCaretPosition();
            // With the caret at the end, right arrow moves to the next field with the caret at its
            // start; left arrow or backspace moves back only when the field is also empty.
            if (index == text.getText().length()) {
                if (e.keyCode == SWT.ARROW_RIGHT) {
                    nextFocus(text, false);
                }
                else if (index == 0 && e.keyCode == SWT.ARROW_LEFT) {
                    previousFocus(text);
                }
                else if (index == 0 && e.keyCode == SWT.BS) {
                    previousFocus(text);
                }
            }
            else {
                // With the caret at the start of a non-empty field, left arrow or backspace moves
                // to the end of the previous field.
                if (index == 0) {
                    if (e.keyCode == SWT.ARROW_LEFT) {
                        previousFocus(text);
                    }
                    else if (e.keyCode == SWT.BS) {
                        previousFocus(text);
                    }
                }
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }

    }
}
