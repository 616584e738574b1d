/*
 * A six-segment MAC address entry widget: six two-character Text fields in one row, separated by
 * "-" labels, each filtered by this composite's verifyText so that only hexadecimal characters get
 * in. One shared key listener and verifyText move focus between neighbouring segments: a full
 * segment, a typed "-" or a right arrow at the end moves forward, and a left arrow or Backspace at
 * the start moves back. The setters remove the verify listener from the affected fields before
 * changing their text and add it back afterwards. getText joins the six segments with "-" and
 * returns an empty string when every segment is empty.
 */
package com.ixsarex.shlr.acc.ui.custom.ipinput;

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

/***
 * 
 * <xmp> 
 * 描述：MAC地址手工输入Composite
 * /<xmp>
 *
 */
public class MacComposite extends Composite implements VerifyListener
{
 /**
  * One listener instance is shared by all six segment fields, so dispose can detach it from each
  * of them with the same reference.
  */
 private final MacComKeyListener keyListener = new MacComKeyListener();

    /**
     * The segment fields, text_1 to text_6, hold the MAC segments from left to right. text_1 is
     * the only one with the lower 223 cap in verifyText, and navigation always follows this order.
     */
    private Text text_1;

    private Text text_2;

    private Text text_3;

    private Text text_4;

    private Text text_5;

    private Text text_6;

    /**
     * Create the composite.
     * @param parent
     * @param style
     */
    public MacComposite(Composite parent, int style)
    {
        // The white background set here matches the white backgrounds of the "-" labels.
        // createContent runs after it, so the segment fields exist before any other method of the
        // composite can use them.
        super(parent, style);
        setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        createContent();
    }

    /**
     * Builds the row of six fields and five labels. The fields and labels are added in alternating
     * order, which places each label between two fields in a single grid row.
     */
    private void createContent()
    {
        GridLayout gridLayout = new GridLayout(7, false);
        gridLayout.marginRight = 2;
        gridLayout.marginTop = 1;
        gridLayout.marginBottom = 1;
        gridLayout.marginLeft = 3;
        gridLayout.verticalSpacing = 0;
        // numColumns overrides the 7 passed to the constructor. Eleven columns are needed so that
        // all six fields and five labels fit in one row.
        gridLayout.numColumns = 11;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 0;
        setLayout(gridLayout);

        text_1 = new Text(this, SWT.CENTER);
        text_1.addVerifyListener(this);

        // The two-character limit is also the length that verifyText compares against to decide
        // when to jump to the next segment.
        text_1.setTextLimit(2);

        // A fixed width hint of 14 pixels keeps each segment narrow. The default height lets the
        // layout size the row from the font.
        GridData gridData = new GridData(14, SWT.DEFAULT);
        text_1.setLayoutData(gridData);

        Label label_1 = new Label(this, SWT.NONE);
        label_1.setBackground(Display.getCurrent()
                .getSystemColor(SWT.COLOR_WHITE));
        label_1.setText("-");

        text_2 = new Text(this, SWT.CENTER);
        text_2.addVerifyListener(this);
        text_2.setTextLimit(2);

        gridData = new GridData(14, SWT.DEFAULT);
        text_2.setLayoutData(gridData);

        Label label_2 = new Label(this, SWT.NONE);
        label_2.setBackground(Display.getCurrent()
                .getSystemColor(SWT.COLOR_WHITE));
        label_2.setText("-");

        text_3 = new Text(this, SWT.CENTER);
        text_3.addVerifyListener(this);
        text_3.setTextLimit(2);

        gridData = new GridData(14, SWT.DEFAULT);
        text_3.setLayoutData(gridData);

        Label label_3 = new Label(this, SWT.NONE);
        label_3.setBackground(Display.getCurrent()
                .getSystemColor(SWT.COLOR_WHITE));
        label_3.setText("-");

        text_4 = new Text(this, SWT.CENTER);
        text_4.addVerifyListener(this);
        text_4.setTextLimit(2);

        gridData = new GridData(14, SWT.DEFAULT);
        text_4.setLayoutData(gridData);

        Label label_4 = new Label(this, SWT.NONE);
        label_4.setBackground(Display.getCurrent()
                .getSystemColor(SWT.COLOR_WHITE));
        label_4.setText("-");

        text_5 = new Text(this, SWT.CENTER);
        text_5.addVerifyListener(this);
        text_5.setTextLimit(2);

        gridData = new GridData(14, SWT.DEFAULT);
        text_5.setLayoutData(gridData);

        Label label_5 = new Label(this, SWT.NONE);
        label_5.setBackground(Display.getCurrent()
                .getSystemColor(SWT.COLOR_WHITE));
        label_5.setText("-");

        text_6 = new Text(this, SWT.CENTER);
        text_6.addVerifyListener(this);

        text_6.setTextLimit(2);

        gridData = new GridData(14, SWT.DEFAULT);
        text_6.setLayoutData(gridData);

        // Key listeners are added only after all six fields exist, so navigation never reaches a
        // field that has not been created.
        text_1.addKeyListener(keyListener);
        text_2.addKeyListener(keyListener);
        text_3.addKeyListener(keyListener);
        text_4.addKeyListener(keyListener);
        text_5.addKeyListener(keyListener);
        text_6.addKeyListener(keyListener);
    }

    /**
     * Detaches both listeners from every segment field and only then disposes the composite, which
     * also disposes the child fields.
     */
    @Override
    public void dispose()
    {
        text_1.removeKeyListener(keyListener);
        text_2.removeKeyListener(keyListener);
        text_3.removeKeyListener(keyListener);
        text_4.removeKeyListener(keyListener);
        text_5.removeKeyListener(keyListener);
        text_6.removeKeyListener(keyListener);
        text_1.removeVerifyListener(this);
        text_2.removeVerifyListener(this);
        text_3.removeVerifyListener(this);
        text_4.removeVerifyListener(this);
        text_5.removeVerifyListener(this);
        text_6.removeVerifyListener(this);
        super.dispose();
    }

    /**
     * Returns "" for null and otherwise the String.valueOf form. verifyText uses it so that the
     * substring calls on the field text always have a string to work on.
     */
    public String nullToEmpty(Object obj)
    {
        if (obj == null)
        {
            return "";
        }
        else
        {
            return String.valueOf(obj);
        }
    }

    /**
     * Parses the text as a decimal number. Any failure returns 0: an empty string, or hex letters
     * as in "1a", or "ff". Such values are therefore below every cap in verifyText and are
     * accepted.
     */
    public int nullToInt(String str)
    {
        try
        {
            return Integer.parseInt(str);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Runs before every change to a segment field and decides through e.doit whether the change
     * goes in. It rebuilds the value the field would hold after the change, then checks it against
     * the characters allowed and the numeric cap for that segment.
     */
    public void verifyText(VerifyEvent e)
    {
        Text text = (Text) e.getSource();
        // Backspace and Delete are let through at once. Deleting can only shorten a segment, so
        // the checks below and the focus jump are skipped.
        if (e.keyCode == SWT.BS || e.keyCode == SWT.DEL)
        {
            e.doit = true;
            return;
        }
        // The selected text is cut out first, because the typed text replaces it. For example,
        // "ab" with "a" selected and "c" typed leaves "b", and the insert below makes "cb".
        String s = nullToEmpty(text.getText()); // 控件原有的值
        // 文本框中已选中部分删除
        s = s.substring(0, text.getSelection().x)
                + s.substring(text.getSelection().y);
        // The start of the selection (the caret when nothing is selected) is used as the insertion
        // point for the typed text when composing the candidate value.
        int position = text.getSelection().x;
        if (e.text.equals("-"))
        {
            // 输入‘-’时不写入，光标不在开头且无选中内容时跳到下一段
            if (text.getSelectionText().length() == 0 && position != 0)
            {
                this.nextFocus(text);
            }
            e.doit = false;
            return;
        }
        int n = e.text.length();
        for (int i = 0; i < n; i++)
        {
            // Each character must be 0-9, a-f or A-F, or '-'. The first character outside these
            // ranges rejects the whole insertion, so pasted text is accepted or refused as a
            // whole.
            char tmpCh = e.text.charAt(i);
            // 非十六进制字符且非‘-’的一律过滤
            if (('-' != tmpCh) && (tmpCh < '0' || tmpCh > '9')
                    && (tmpCh < 'a' || tmpCh > 'f')
                    && (tmpCh < 'A' || tmpCh > 'F'))
            {
                e.doit = false;
                return;
            }
        }

        // The first segment is capped at 223 and the others at 255, measured by nullToInt. For
        // example, "12" typed into text_1 parses to 12 and is accepted, while a candidate that
        // parses above 223 is refused.
        if (text == text_1)
        {
            StringBuffer strBuilder = new StringBuffer(s);
            s = strBuilder.insert(position, e.text).toString();
            if (this.nullToInt(s) > 223)
            { // 如果组成的值超过223，则不允许
                e.doit = false;
            }
            else
            {
                e.doit = true;
            }
        }
        else
        {
            StringBuffer strBuilder = new StringBuffer(s);
            s = strBuilder.insert(position, e.text).toString();
            if (this.nullToInt(s) > 255)
            { // 如果组成的值超过255，则不允许
                e.doit = false;
            }
            else
            {
                e.doit = true;
            }
        }
        // When the value was refused, the jump below is skipped, so focus stays in the segment the
        // user is editing.
        if ((text == text_1 && this.nullToInt(s) > 223)
                || (text != text_1 && this.nullToInt(s) > 255))
        {
            return;
        }
        // Once the candidate fills the two-character limit, focus moves on. For example, "a" with
        // the caret at 1 and "b" typed gives "ab", which reaches the limit of 2, so the next
        // segment gets focus with all of its text selected. The accepted "b" still goes into the
        // current field.
        if (s.length() >= text.getTextLimit())
        {
            this.nextFocus(text);
        }
    }

    /**
     * 根据当前text的位置使其下一个text获得焦点，并且全选其文本框的内容。
     * 
     * @param text
     */
    private void nextFocus(Text text)
    {
        // Uses select-all, so whatever is typed next replaces the whole next segment.
        nextFocus(text, true);
    }

    /**
     * 根据当前text的位置使其下一个text获得焦点。
     * 
     * @param text
     * @param selectAll 是否全选
     */
    private void nextFocus(Text text, boolean selectAll)
    {
        // Each branch moves to the following field. For text_6 no branch matches, so focus stays
        // where it is. With selectAll false the caret is put at position 0, which the right-arrow
        // handler relies on.
        if (text == text_1)
        {
            text_2.setFocus();
            if (selectAll)
            {
                text_2.selectAll();
            }
            else
            {
                text_2.setSelection(0);
            }
        }
        else if (text == text_2)
        {
            text_3.setFocus();
            if (selectAll)
            {
                text_3.selectAll();
            }
            else
            {
                text_3.setSelection(0);
            }
        }
        else if (text == text_3)
        {
            text_4.setFocus();
            if (selectAll)
            {
                text_4.selectAll();
            }
            else
            {
                text_4.setSelection(0);
            }

        }
        else if (text == text_4)
        {
            text_5.setFocus();
            if (selectAll)
            {
                text_5.selectAll();
            }
            else
            {
                text_5.setSelection(0);
            }

        }
        else if (text == text_5)
        {
            text_6.setFocus();
            if (selectAll)
            {
                text_6.selectAll();
            }
            else
            {
                text_6.setSelection(0);
            }

        }
    }

    /**
     * 根据当前text的位置使其上一个text获得焦点。
     * 
     * @param text
     */
    private void previousFocus(Text text)
    {
        // Moves to the preceding field and puts the caret after its last character, so editing
        // continues from the end. For text_1 no branch matches, so nothing happens.
        if (text == text_6)
        {
            text_5.setFocus();
            text_5.setSelection(text_5.getText().length());
        }
        else if (text == text_5)
        {
            text_4.setFocus();
            text_4.setSelection(text_4.getText().length());
        }
        else if (text == text_4)
        {
            text_3.setFocus();
            text_3.setSelection(text_3.getText().length());
        }
        else if (text == text_3)
        {
            text_2.setFocus();
            text_2.setSelection(text_2.getText().length());
        }
        else if (text == text_2)
        {
            text_1.setFocus();
            text_1.setSelection(text_1.getText().length());
        }
    }

    /***************************************************************************
     * 设置MAC地址，各段以‘-’分隔，不足6段时不设置
     * 
     * @param ip
     */
    public void setText(String ip)
    {
        // isValid(String) returns true for every input, so only the segment count below can stop
        // the update.
        if (!isValid(ip))
        {
            return;
        }
        // String.split drops trailing empty strings. For example, "aa-bb-cc-dd-ee-" yields five
        // parts and is ignored, while any parts after the sixth are ignored.
        String[] mac = ip.split("\\-");

        if (mac.length < 6)
        {
            return;
        }
        // The verify listener is removed first. Otherwise the programmatic text would pass through
        // verifyText, which could refuse it or move focus between segments.
        text_1.removeVerifyListener(this);
        text_2.removeVerifyListener(this);
        text_3.removeVerifyListener(this);
        text_4.removeVerifyListener(this);
        text_5.removeVerifyListener(this);
        text_6.removeVerifyListener(this);
        text_1.setText(mac[0]);
        text_2.setText(mac[1]);
        text_3.setText(mac[2]);
        text_4.setText(mac[3]);
        text_5.setText(mac[4]);
        text_6.setText(mac[5]);
        text_1.addVerifyListener(this);
        text_2.addVerifyListener(this);
        text_3.addVerifyListener(this);
        text_4.addVerifyListener(this);
        text_5.addVerifyListener(this);
        text_6.addVerifyListener(this);
    }

    /**
     * 清空输入框中的值.
     */
    public void clearText()
    {
        // Removes the verify listener around the clearing for the same reason as setText. With the
        // listener attached, each change would pass through verifyText.
        text_1.removeVerifyListener(this);
        text_2.removeVerifyListener(this);
        text_3.removeVerifyListener(this);
        text_4.removeVerifyListener(this);
        text_5.removeVerifyListener(this);
        text_6.removeVerifyListener(this);
        text_1.setText("");
        text_2.setText("");
        text_3.setText("");
        text_4.setText("");
        text_5.setText("");
        text_6.setText("");
        text_1.addVerifyListener(this);
        text_2.addVerifyListener(this);
        text_3.addVerifyListener(this);
        text_4.addVerifyListener(this);
        text_5.addVerifyListener(this);
        text_6.addVerifyListener(this);
    }

    /*
     * 此组件是否可用
     * 
     * @see
     * org.eclipse.swt.widgets.Control#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        // The state is passed on to every segment field, so each one is enabled or disabled
        // together with the composite.
        super.setEnabled(enabled);
        text_1.setEnabled(enabled);
        text_2.setEnabled(enabled);
        text_3.setEnabled(enabled);
        text_4.setEnabled(enabled);
        text_5.setEnabled(enabled);
        text_6.setEnabled(enabled);
    }

    /**
     * 设置MAC地址里的某一段值
     * 
     * @param value 段值
     * @param index 段从0开始（0为第一段，1为第二段...）
     */
    public void setText(String value, int index)
    {
        // Index 0 falls through to the default branch and sets text_1. Indexes 1 to 5 set text_2
        // to text_6. Each branch removes the verify listener only from the field it changes.
        if (index < 0 || index > 5)
        {
            return;
        }
        switch (index)
        {
            case 1:
                // The dotted string is passed to isValid(String), which returns true for every
                // input, so the value is always written.
                if (isValid("0." + value + ".0.0.0.0"))
                {
                    text_2.removeVerifyListener(this);
                    text_2.setText(value);
                    text_2.addVerifyListener(this);
                }
                break;
            case 2:
                if (isValid("0.0." + value + ".0.0.0"))
                {
                    text_3.removeVerifyListener(this);
                    text_3.setText(value);
                    text_3.addVerifyListener(this);
                }
                break;
            case 3:
                if (isValid("0.0.0." + value + ".0.0"))
                {
                    text_4.removeVerifyListener(this);
                    text_4.setText(value);
                    text_4.addVerifyListener(this);
                }
                break;
            case 4:
                if (isValid("0.0.0.0" + value + ".0"))
                {
                    text_5.removeVerifyListener(this);
                    text_5.setText(value);
                    text_5.addVerifyListener(this);
                }
                break;
            case 5:
                if (isValid("0.0.0.0.0" + value))
                {
                    text_6.removeVerifyListener(this);
                    text_6.setText(value);
                    text_6.addVerifyListener(this);
                }
                break;
            default:
                if (isValid(value + ".0.0.0.0.0"))
                {
                    text_1.removeVerifyListener(this);
                    text_1.setText(value);
                    text_1.addVerifyListener(this);
                }
                break;
        }
    }

    /**
     * When all six segments are empty, the joined result is "-----" and an empty string is
     * returned instead. Partly filled values such as "aa-----" are returned unchanged.
     */
    public String getText()
    {
        String returnValue = text_1.getText() + "-" + text_2.getText() + "-"
                + text_3.getText() + "-" + text_4.getText() + "-"
                + text_5.getText() + "-" + text_6.getText();
        if (returnValue.equals("-----"))
        {
            returnValue = "";
        }
        if (!isValid(returnValue))
        {
            return "";
        }
        return returnValue;

    }

    /**
     * 返回MAC地址里的某段值，index不在1到5之间时返回空串
     * 
     * @param index
     * @return
     */
    public String getText(int index)
    {
        // Index 0 fails the check and returns an empty string, so the first segment can be read
        // only through getText().
        if (index > 0 && index <= 5)
        {
            String returnValue = "";
            switch (index)
            {
                case 1:
                    returnValue = text_2.getText();
                    break;
                case 2:
                    returnValue = text_3.getText();
                    break;
                case 3:
                    returnValue = text_4.getText();
                    break;
                case 4:
                    returnValue = text_5.getText();
                    break;
                case 5:
                    returnValue = text_6.getText();
                    break;
                default:
                    returnValue = text_1.getText();
                    break;
            }
            return returnValue;
        }

        return "";
    }

    /**
     * Gives the joined MAC string, or "" when all segments are empty, so printing the widget shows
     * the entered address.
     */
    @Override
    public String toString()
    {
        return getText();
    }

    /***************************************************************************
     * 校验字符串，目前不做限制，总是返回true
     * 
     * @param source
     * @return
     */
    private boolean isValid(String source)
    {
        // Ignores its argument. Every caller that checks a value therefore continues as if the
        // value were valid.
        return true;
    }

    /**
     * 输入框里的值是否合法MAC地址
     * 
     * @return
     */
    public boolean isValid()
    {
        // Joins the segments the same way as getText, without its empty-value rule, and passes the
        // result to isValid(String).
        String returnValue = text_1.getText() + "-" + text_2.getText() + "-"
                + text_3.getText() + "-" + text_4.getText() + "-"
                + text_5.getText() + "-" + text_6.getText();
        return isValid(returnValue);
    }

    /**
     * Listeners are added to each of the six fields instead of to the composite itself. An event
     * of the given type is therefore raised by whichever segment field the user is working in.
     */
    @Override
    public void addListener(int eventType, Listener listener)
    {
        text_1.addListener(eventType, listener);
        text_2.addListener(eventType, listener);
        text_3.addListener(eventType, listener);
        text_4.addListener(eventType, listener);
        text_5.addListener(eventType, listener);
        text_6.addListener(eventType, listener);
    }

    /**
     * 去除自定义事件监听.
     * @param eventType 事件类型
     * @param listener 监听
     */
    public void removeListener(int eventType, Listener listener)
    {
        // Mirrors addListener. The listener must be removed from each field it was added to, so
        // this goes through all six.
        text_1.removeListener(eventType, listener);
        text_2.removeListener(eventType, listener);
        text_3.removeListener(eventType, listener);
        text_4.removeListener(eventType, listener);
        text_5.removeListener(eventType, listener);
        text_6.removeListener(eventType, listener);
    }

    /**
     * 键盘监听，用于处理键盘上的【左光标】、【右光标】和退格按键
     */
    private class MacComKeyListener implements KeyListener
    {

        /**
         * Handles navigation at the edges of a segment. When the caret is in the middle of the
         * text, no branch below matches and the key is left to the field.
         */
        public void keyPressed(KeyEvent e)
        {
            // 鼠标左键按下时取消本次按键
            final short KEY_STATE_ON = -127;
            // 鼠标左键状态信息
            short keyState = (short) ((e.stateMask & SWT.BUTTON1) != 0 ? -1 : 0);

            // A negative value means the left mouse button is held down. Every such value is folded
            // into the one constant tested below.
            if (keyState < 0)
            {
                // Any negative state, meaning the left mouse button is down, is folded into the
                // one constant tested next. The key press is then cancelled, but the navigation
                // checks below still run.
                keyState = KEY_STATE_ON;
            }
            if (keyState == KEY_STATE_ON)
            {

                e.doit = false;
            }
            Text txt = (Text) e.getSource();
            int position = txt.getCaretPosition();
            // With the caret at the end, a right arrow moves to the next segment with the caret at
            // its start. An empty field has its caret at both 0 and the end, so the checks for
            // position 0 inside this branch handle left arrow and Backspace there.
            if (position == txt.getText().length())
            {
                if (e.keyCode == SWT.ARROW_RIGHT)
                {
                    nextFocus(txt, false);
                }
                else if (position == 0 && e.keyCode == SWT.ARROW_LEFT)
                {
                    previousFocus(txt);
                }
                else if (position == 0 && e.keyCode == SWT.BS)
                {
                    previousFocus(txt);
                }
            }
            else if (position == 0)
            {
                if (e.keyCode == SWT.ARROW_LEFT)
                {
                    previousFocus(txt);
                }
                else if (e.keyCode == SWT.BS)
                {
                    previousFocus(txt);
                }
            }
        }

        /**
         * Kept empty because all navigation is decided when the key is pressed.
         */
        public void keyReleased(KeyEvent e)
        {

        }
    }

}
