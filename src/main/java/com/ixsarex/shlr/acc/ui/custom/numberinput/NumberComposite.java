/*
 * Provides a single-line number entry with an optional lower and upper bound. The Type value picks
 * the check: TYPE_DECIMAL needs text Double.parseDouble accepts, and the others need digits or
 * text Long.parseLong accepts. On each edit, verifyText builds the resulting text and checks it.
 * If that text exceeds maxNumber, the field is set to the maximum and the edit is vetoed. When
 * responseFocus is set, a focus listener raises a value below minNumber to the minimum as focus
 * leaves. The static helpers turn strings into numbers and fall back to 0 when parsing fails.
 */
package com.ixsarex.shlr.acc.ui.custom.numberinput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * 数字控件<br>
 * 可以接受纯数字或者小数<br>
 * 并接受特定范围的数字输入<br>
 * ex:[-256,255]<br>
 */
public class NumberComposite extends Composite implements VerifyListener {
    private NumberComKeyListener keyListener = new NumberComKeyListener();
    private NumberComFocusListener focusListener =
                    new NumberComFocusListener();
    private boolean responseFocus;

    /**
     * Only maxNumber is checked while typing; minNumber is applied in focusLost, and only when
     * responseFocus is set.
     */
    private double minNumber = Double.MIN_VALUE;
    private double maxNumber = Double.MAX_VALUE;

    public void setMinNumber(double minNumber) {
        this.minNumber = minNumber;
    }

    public double getMinNumber() {
        return this.minNumber;
    }

    public void setMaxNumber(double number) {
    }

    public double getMaxNumber() {
        return this.maxNumber;
    }

    public NumberComposite(Composite parent, int style,int number) {
        // This form uses TYPE_TELNO and no focus check; the forms through the min/max constructor
        // enable the focus check unless told otherwise.
        this(parent, style, Type.TYPE_TELNO, false, number);
    }
    
    public NumberComposite(Composite parent, int style,
                           boolean isResponseFocus,int number) {
        this(parent, style, Type.TYPE_INTEGER, isResponseFocus,number);
    }
    
    public NumberComposite(Composite parent, int style, Type type, int number) {
        this(parent, style, type,  Double.MIN_VALUE, Double.MAX_VALUE,number);
    }
    
    public NumberComposite(Composite parent, int style, Type type,
                           boolean isResponseFocus,int number) {
        this(parent, style, type,  Double.MIN_VALUE, Double.MAX_VALUE, isResponseFocus,number);
    }
    
    public NumberComposite(Composite parent, int style,
                           double minNumber, double maxNumber,int number) {
        this(parent, style, Type.TYPE_INTEGER, minNumber, maxNumber,number);
    }
    
    public NumberComposite(Composite parent, int style,
                           double minNumber, double maxNumber, boolean isResponseFocus,int number) {
        this(parent, style, Type.TYPE_INTEGER, minNumber, maxNumber, isResponseFocus,number);
    }

    public NumberComposite(Composite parent, int style,
                           Type type,
                           double minNumber, double maxNumber,int number) {
        this(parent, style, type, minNumber, maxNumber, true,number);
    }

    /**
     * <p>
     * 建立一个数字控件
     * </p>
     * 
     * @param parent
     * @param style
     * @param type 数字类型
     * @param minNumber 最小值
     * @param maxNumber 最大值
     * @param isResponseFocus 是否在控件失去焦点时检查数字，小于最小值时自动改为最小值
     * @param number 输入长度限制
     */
    public NumberComposite(Composite parent, int style,
                           Type type,
                           double minNumber, double maxNumber,
                           boolean isResponseFocus,int number) {

        super(parent, style);
        this.setBackground(Display.getCurrent().getSystemColor(
            SWT.COLOR_WHITE));

        // The same flag decides whether createContent attaches the focus listener and whether
        // dispose removes it.
        this.responseFocus = isResponseFocus;

        this.type = type;
        this.minNumber = minNumber;
        this.maxNumber = maxNumber;

        this.createContent(number);
    }

    private Text numberText;

    private void createContent(int num) {
        FillLayout fillLayout = new FillLayout();
        this.setLayout(fillLayout);

        numberText = new Text(this, SWT.NONE);
        numberText.setTextLimit(num);
        numberText.addVerifyListener(this);
        numberText.addKeyListener(this.keyListener);
        if (this.responseFocus)
            numberText.addFocusListener(this.focusListener);
    }

    public void dispose() {
        if (this.responseFocus)
            numberText.removeFocusListener(this.focusListener);

        numberText.removeKeyListener(this.keyListener);
        numberText.removeVerifyListener(this);
        super.dispose();
    }

    /**
     * 只接受数字输入；超过最大值时改为最大值
     */
    @Override
    public void verifyText(VerifyEvent e) {
        // Empty e.text is a deletion and is always allowed. Inserted text must pass isInt, that is
        // digits only or a string Long.parseLong accepts; for TYPE_DECIMAL points are skipped here.
        if (e.text.equals("")) {
            e.doit = true;
            return;
        }
        else if (!e.text.equals("") && !NumberComposite.isInt(
            type == Type.TYPE_DECIMAL ? e.text.replace(".", "") : e.text)) {
            e.doit = false;
            return;
        }
        // This is reached only for non-empty inserted text that passed the check above.
        if (e.keyCode == SWT.BS || e.keyCode == SWT.DEL) {
            e.doit = true;
            return;
        }
        boolean isValid = false;
        // The candidate text is the current text with the selection replaced by the insertion at
        // the selection start.
        String str = NumberComposite.nullToEmpty(numberText.getText());
        str =
            str.substring(0, numberText.getSelection().x)
                + str.substring(numberText.getSelection().y);

        /** 当前光标位置 */
        int index = numberText.getSelection().x;
        StringBuffer sb = new StringBuffer(str);
        str = sb.insert(index, e.text).toString();

        // For TYPE_DECIMAL a trailing point such as "1." still parses, while a second point as in
        // "1.2." fails here.
        isValid = this.isValid(str);
        
        // A valid value within the maximum leaves doit as it was, so the edit goes through.
        if (isValid) {
            double d = NumberComposite.nullToDouble(str);
            if (d > this.maxNumber) {
                // With maxNumber 255, typing "9" after "25" gives 259, so the field becomes "255"
                // and the keystroke is dropped; the cast truncates, so a maximum of 99.5 writes
                // "99".
                this.setText(String.valueOf((int) this.maxNumber));
                e.doit = false;
            }
        }
        else
            e.doit = isValid;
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
        numberText.setEnabled(enabled);
    }

    public void setText(String value) {
        if (!isValid(value))
            return;

        numberText.removeVerifyListener(this);
        numberText.setText(value);
        numberText.addVerifyListener(this);
    }

    /**
     * <p>
     * 将数字控件上的数字清空
     * </p>
     * 
     */
    public void clearText() {
        numberText.removeVerifyListener(this);
        numberText.setText("");
        numberText.addVerifyListener(this);
    }

    /**
     * TYPE_TELNO returns the raw text, keeping leading zeros. TYPE_DECIMAL goes through
     * nullToDouble. The other types go through nullToInt, so "007" returns "7" and unparseable
     * text returns "0".
     */
    public String getText() {
        // Whitespace-only text also returns "".
        if (numberText.getText().trim().equals(""))
            return "";
        switch (type) {
            case TYPE_DECIMAL:
                return String.valueOf(NumberComposite.nullToDouble(numberText.getText()));

            case TYPE_TELNO:
                return String.valueOf(numberText.getText());
            default:
                return String.valueOf(NumberComposite.nullToInt(numberText.getText()));

        }
    }

    /**
     * 得到控件中用于输入的控件
     */
    public Text getControlText() {
        return this.numberText;
    }

    public void setToolTipText(String string) {
        this.checkWidget();

        super.setToolTipText(string);
        this.numberText.setToolTipText(string);
    }

    public String toString() {
        return this.getText();
    }

    public enum Type {
        TYPE_INTEGER, TYPE_DECIMAL, TYPE_TELNO;
    }

    private Type type = Type.TYPE_INTEGER;

    private boolean isValid(String number) {
        boolean isValid = false;

        // TYPE_TELNO and TYPE_INTEGER share the integer rule.
        switch (type) {
            case TYPE_DECIMAL:
                isValid = NumberComposite.isNumber(number);
                break;
            default:
                isValid = NumberComposite.isInt(number);
                break;
        }

        return isValid;
    }

    @Override
    public void addListener(int eventType, Listener listener) {
        // Listeners go straight onto the inner Text, so events come from it rather than from the
        // composite.
        numberText.addListener(eventType, listener);
    }

    public void removeListener(int eventType, Listener listener) {
        numberText.removeListener(eventType, listener);
    }

    /**
     * <p>
     * 将null的Object转为0
     * </p>
     * 
     * @param o
     * @return
     * 
     */
    public static int nullToInt(Object o) {
        // A null argument becomes the string "null", which fails to parse and gives 0.
        return NumberComposite.nullToInt(String.valueOf(o));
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
    public static int nullToInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }
    
    public static long nullToLong(String str){
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * <p>
     * 将null转为0
     * </p>
     * 
     * @param str
     * @return null或空 转为 0 Byte
     * 
     */
    public static byte nullToByte(String str) {
        // Values out of the type's range fall back to 0 as well, so nullToByte("200") returns 0.
        try {
            return Byte.parseByte(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * <p>
     * 将null转为0
     * </p>
     * 
     * @param str
     * @return null或空 转为 0 short
     * 
     */
    public static short nullToShort(String str) {
        try {
            return Short.parseShort(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * <p>
     * 将null的Object转为0
     * </p>
     * 
     * @param o
     * @return
     * 
     */
    public static double nullToDouble(Object o) {
        return NumberComposite.nullToDouble(""+o);
    }
    
    /**
     * <p>
     * 将null转为0.0
     * </p>
     * 
     * @param str
     * @return double
     * 
     */
    public static double nullToDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0.0d;
        }
    }
    
    /**
     * <p>
     * 将null的String转为布尔型变量
     * </p>
     * 当传入的String不为空时，返回为真<br/>
     * 当传入的String为空时，返回为假<br/>
     * 
     * @param str 待检测的参数
     * @return 布尔值
     * 
     */
    public static boolean nullToBoolean(String str) {
        if (str != null)
            return true;
        return false;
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
    public static String nullToEmpty(Object obj) {
        return obj == null ? "" : String.valueOf(obj);
    }
    
    /**
     * <p>
     * 返回是否为整数
     * </p>
     * 
     * @param number
     * @return 整数为true， 非整数为false
     */
    public static boolean isInt(String number) {
        // Text Long.parseLong accepts, including a leading sign such as "-12", is an integer.
        // Otherwise it counts only when every character is a digit, so a 25-digit string that
        // overflows long still passes, and "" passes with no characters to check.
        try {
            Long.parseLong(number);
        } catch (Exception e) {
            for (int i = 0; i < number.length(); i++) {
                if ('9' >= number.charAt(i) && number.charAt(i) >= '0')
                    continue;
                else {
                    return false;
                }
            }
            return true;
        }
        return true;
    }
    
    /**
     * <p>
     * 返回是否为数字
     * </p>
     * 
     * @param number
     * @return yes 返回为true；no 返回为false
     */
    public static boolean isNumber(String number) {
        // Double.parseDouble also takes forms such as "1e3" and "NaN", and these count as numbers
        // here.
        try {
            Double.parseDouble(number);
        } catch (Exception e) {
            return false;
        }

        return true;
    }
    
    private class NumberComKeyListener implements KeyListener {

        @Override
        public void keyPressed(KeyEvent e) {
            // Keys pressed while the left mouse button is held are vetoed.
            if ((e.stateMask & SWT.BUTTON1) != 0)
                e.doit = false;
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }

    }

    private class NumberComFocusListener implements FocusListener {
        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
            Text text = ((Text) e.getSource());

            // Empty or unparseable text reads as 0.0.
            double number = nullToDouble(text.getText());

            // With minNumber 10, an empty field becomes "10". With the default minimum,
            // Double.MIN_VALUE, an empty or zero field becomes "0" because the cast truncates to
            // 0.
            if (number < NumberComposite.this.minNumber) {
                setText(String.valueOf((int) NumberComposite.this.minNumber));
            }
        }
    }
}
