/*
 * Provides a single-line hexadecimal entry that fills its composite. The verify listener lets
 * through only 0-9, a-f and A-F and lowercases what it inserts, so typed and pasted text is stored
 * in lower case. The setText method applies the same character rule, lowercases, and writes with
 * the listener detached.
 */
package com.ixsarex.shlr.acc.ui.custom.numberinput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

/**
 * 十六进制数控件<br>
 * 接受0-9,a-f和A-F
 */
public class HexNumberComposite extends Composite implements VerifyListener {
    private Text text;

    public HexNumberComposite(Composite parent, int style) {
        // With no length given, the limit is Integer.MAX_VALUE, which in practice means no limit.
        this(parent, style, Integer.MAX_VALUE);
    }
    
    public HexNumberComposite(Composite parent, int style,int number) {
        super(parent, style);
        this.setBackground(Display.getCurrent().getSystemColor(
            SWT.COLOR_WHITE));
        
        createContent(number);
    }

    private void createContent(int number) {
        FillLayout fillLayout = new FillLayout();
        this.setLayout(fillLayout);

        text = new Text(this, SWT.NONE);
        text.addVerifyListener(this);
        text.setTextLimit(number);
    }

    public void dispose() {
        text.removeVerifyListener(this);
        super.dispose();
    }

    @Override
    public void verifyText(VerifyEvent e) {
        // The first test refuses anything outside '0'..'f'; characters inside that range but
        // between the digit and letter runs, such as ':' or '@', fall to the final else. An empty
        // insertion, which is a deletion, skips the loop and is allowed.
        for (int i = 0; i < e.text.length(); i++) {
            if (e.text.charAt(i) > 'f' || e.text.charAt(i) < '0') {
                e.doit = false;
                return;
            }
            else if (e.text.charAt(i) >= '0' && e.text.charAt(i) <= '9'
                            || e.text.charAt(i) >= 'A'
                            && e.text.charAt(i) <= 'F'
                            || e.text.charAt(i) >= 'a'
                            && e.text.charAt(i) <= 'f') {
                continue;
            }
            else {
                e.doit = false;
                return;
            }
        }
        
        // Changing e.text changes what is inserted, so pasting "AB" stores "ab".
        e.text = e.text.toLowerCase();
        e.doit = true;
    }

    /**
     * <p>
     * 设置数字可用/不可用
     * </p>
     * 
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        text.setEnabled(enabled);
    }

    /**
     * An empty string passes isValid, so setText("") clears the field.
     */
    public void setText(String value) {
        if (!isValid(value))
            return;
        text.removeVerifyListener(this);
        text.setText(value.toLowerCase());
        text.addVerifyListener(this);
        return;
    }

    /**
     * <p>
     * 将数字控件上的数字清空
     * </p>
     * 
     */
    public void clearText() {
        text.removeVerifyListener(this);
        text.setText("");
        text.addVerifyListener(this);
    }

    public String getText() {
        return this.text.getText();
    }

    public String toString() {
        return "返回的数字：" + text.getText();
    }

    /**
     * The rule is the same as in verifyText, and a string with no characters counts as valid.
     */
    private boolean isValid(String number) {
        boolean return_value = true;

        for (int i = 0; i < number.length(); i++) {
            if (number.charAt(i) > 'f' || number.charAt(i) < '0') {
                return_value = false;
                return return_value;
            }
            else if (number.charAt(i) >= '0' && number.charAt(i) <= '9'
                            || number.charAt(i) >= 'A'
                            && number.charAt(i) <= 'F'
                            || number.charAt(i) >= 'a'
                            && number.charAt(i) <= 'f') {
                continue;
            }
            else {
                return_value = false;
                return return_value;
            }
        }
        return return_value;
    }

    /**
     * The new field becomes the one that getText, setText and dispose act on; the listeners stay
     * on the field created in createContent.
     */
    public void setText(Text text) {
        this.text = text;
    }
    
    /**
     * 得到控件中用于输入的控件
     */
    public Text getControlText(){
        return this.text;
    }
}
