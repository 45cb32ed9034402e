/*
 * Limits what can be typed into an Android EditText according to an InputType, and keeps the
 * parsed entry in a shared Value object. The constructor registers a TextWatcher that passes each
 * user edit to the active InputMode. The mode returns corrected text and updates Value; the
 * watcher then writes the correction back, and the isDefault flag makes it skip the change that
 * write causes. setInput picks the mode, sets the keyboard type and fills the field with the
 * mode's starting text, and the range and length setters then cast im to the class for the current
 * type. Numeric and text modes trim or cut what was typed, while the coordinate, angle and
 * date/time modes overwrite characters of a fixed template in place, and DDMMSS converts between
 * degree-minute-second strings and radians.
 */
package com.fenrania.mixpiles_lot.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextHelper {
    /**
     * The wrapped view; modes reach it through et.et or getEditText().
     */
    private EditText et;
    /**
     * Set just before this class writes text itself, so the watcher's next onTextChanged only
     * places the caret and skips the mode; the else branch of afterTextChanged clears it once that
     * write has gone through.
     */
    private boolean isDefault = false;
    /**
     * Becomes true the first time a mode's correction is written back through setInnerText, and
     * nothing in this class sets it false again; setDefaultText and setText leave it as it is.
     */
    private boolean isModify = false;

    /**
     * The one Value instance for this helper: each InputMode constructor stores it as resultValue,
     * so modes write into the same object that the getters read and that every value listener call
     * receives.
     */
    Value value = new Value();

    /**
     * Handed to the current mode when set, and to each new mode in setInput, so a listener added
     * before or after setInput reaches the active mode.
     */
    private OnValueChangedListener valueChangedListener;
    /**
     * Forwarded to modes the same way as the value listener; only the numeric modes ever call it.
     */
    private OnInputErrorListener inputErrorListener;
    /**
     * Kept only here and never given to a mode; the watcher calls it directly.
     */
    private OnTextChangelistener textChangelistener;

    /**
     * Starts as text while im is null, so setInput(InputType.text) on a fresh helper changes
     * nothing, and im stays null until the first edit, getMaxLen or setMaxLen creates a TextMode.
     */
    private InputType type = InputType.text;
    /**
     * The active mode; every user edit and most text set from code pass through it.
     */
    private InputMode im;

    public EditTextHelper(EditText view) {
        et = view;
        et.addTextChangedListener(new TextWatcher() {
            // Carries the corrected text from onTextChanged to afterTextChanged of the same edit;
            // null means there is nothing to write back.
            String result;
            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged has stored a corrected string in
                // result. When it differs from the text in the view, that string is written back
                // through setInnerText, which sets isDefault, so the nested text change this
                // causes is skipped instead of being processed again. Without the flag the
                // write-back would re-enter the mode's onTextChanged on every correction. Text
                // the mode left unchanged is not rewritten, so the caret stays where the user typed.
                if (result != null && !isDefault && !result.equals(s.toString())) {
                    // The string is copied to a local and result cleared before setInnerText,
                    // because setText calls this watcher again from inside the call; the nested
                    // afterTextChanged then finds result null, takes the else branch and clears
                    // isDefault, so the next user edit is processed normally.
                    String temp = new String(result);
                    result = null;
                    setInnerText(temp);
                    result = null;
                } else {
                    // This branch ends the suppression started by setInnerText or setDefaultText,
                    // and drops a result equal to the text. The following user edit is handled by
                    // the mode again.
                    result = null;
                    isDefault = false;
                }
            }

            // Nothing is needed here: the modes work from the full new text plus start, before and
            // count in onTextChanged.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String newText = s.toString();
                // A helper whose mode was never set gets a TextMode on its first edit, wired to
                // the listeners held at that moment; later listener setters reach it through im.
                if (im == null) {
                    im = new EditTextHelper.TextMode(EditTextHelper.this);
                    im.setOnValueChangedListener(valueChangedListener);
                    im.setOnInputErrorListener(inputErrorListener);
                }
                // Text written by setDefaultText or setInnerText is not checked again; only the
                // caret moves, to getLocation: the end of the text for numeric and text modes, or
                // the tracked template position (0 before any edit) for the coordinate, angle and
                // date/time modes.
                if (isDefault) {
                    et.setSelection(im.getLocation(newText));
                    return;
                }
                // Clearing the field bypasses the mode: when a value listener is set, all Value
                // fields are reset to zero or empty and reported; without one, Value keeps the
                // last entry. The text listener is never called for an empty field.
                if (newText.equals("")) {
                    if (valueChangedListener != null) {
                        value.reSet();
                        valueChangedListener.OnValueChanged(value, et);
                    }
                    return;
                }

                // The text listener sees the text as typed, before the mode trims or rewrites it,
                // and only for non-empty user edits.
                if (textChangelistener != null) {
                    textChangelistener.onTextChanged(s, start, before, count);
                }
                // The mode returns the corrected text. afterTextChanged writes it back into the
                // view if it differs, because the Editable must not be replaced from inside
                // onTextChanged.
                result = im.onTextChanged(newText, start, before, count);
            }
        });
    }

    /**
     * Shows a mode's correction: isDefault makes the watcher skip the resulting change, and
     * isModify records that input was altered. A null string is shown as empty.
     */
    private void setInnerText(String temp) {
        if (temp == null) {
            temp = "";
        }
        isModify = true;
        isDefault = true;
        et.setText(temp);
    }

    public EditText getEditText() { return et; }

    /**
     * Focusable, enabled and focusable-in-touch-mode are switched together, so a disabled field
     * cannot be focused by touch either.
     */
    public void setEnabled(boolean enable) {
        et.setFocusable(enable);
        et.setEnabled(enable);
        et.setFocusableInTouchMode(enable);
    }

    public void setVisibility(int visibility) {
        et.setVisibility(visibility);
    }

    /**
     * Reads the bound of the mode matching the current type; the cast expects that im was built by
     * setInput for that type. Types without numeric bounds give -1.
     */
    public double getMaxValue() {
        switch (type) {
            case intNumber:
            case positiveInteger:
            case negativeInteger:
                return ((IntNumberMode)im).max;
            case floatNumber:
                return ((FloatNumberMode)im).max;
            case doubleNumber:
                return ((DoubleNumberMode)im).max;
            default:
                return -1;
        }
    }

    /**
     * The double is converted to the mode's number type; for int modes the cast truncates toward
     * zero and saturates, so 9.9 gives 9 and 1e12 gives Integer.MAX_VALUE. Text, template and
     * other types ignore the call.
     */
    public void setMaxValue(double value) {
        switch (type) {
            case intNumber:
                ((IntNumberMode)im).setMax((int) value);
                break;
            case positiveInteger:
                // A positiveInteger maximum below 1 is replaced by Integer.MAX_VALUE, which
                // removes the upper limit instead of leaving a range with no positive values.
                if (value < 1) value = Integer.MAX_VALUE;
                ((IntNumberMode)im).setMax((int)value);
                break;
            case negativeInteger:
                // A positive maximum for negativeInteger is replaced by -1, so the bound stays
                // below zero.
                if (value > 0) value = -1;
                ((IntNumberMode)im).setMax((int)value);
                break;
            case floatNumber:
                ((FloatNumberMode)im).setMax((float) value);
                break;
            case doubleNumber:
                ((DoubleNumberMode)im).setMax(value);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same casts as getMaxValue and gives -1 for types without bounds.
     */
    public double getMinValue() {
        switch (type) {
            case intNumber:
            case positiveInteger:
            case negativeInteger:
                return ((IntNumberMode)im).min;
            case floatNumber:
                return ((FloatNumberMode)im).min;
            case doubleNumber:
                return ((DoubleNumberMode)im).min;
            default:
                return -1;
        }
    }

    /**
     * Values are converted as in setMaxValue; setMinValue(2.7) on intNumber stores 2.
     */
    public void setMinValue(double value) {
        switch (type) {
            case intNumber:
                ((IntNumberMode)im).setMin((int) value);
                break;
            case positiveInteger:
                // positiveInteger never takes a minimum below 1; a minimum of 0 is raised to 1.
                if (value < 1) value = 1;
                ((IntNumberMode)im).setMin((int) value);
                break;
            case negativeInteger:
                // A positive minimum for negativeInteger is replaced by Integer.MIN_VALUE, which
                // removes the lower limit.
                if (value > 0) value = Integer.MIN_VALUE;
                ((IntNumberMode)im).setMin((int) value);
                break;
            case floatNumber:
                ((FloatNumberMode)im).setMin((float) value);
                break;
            case doubleNumber:
                ((DoubleNumberMode)im).setMin(value);
                break;
            default:
                break;
        }
    }

    /**
     * Only the text type creates a TextMode on demand; password and phoneNumber already have
     * theirs from setInput, and both extend TextMode, so the cast holds. -1 means no limit and is
     * also returned for all other types, so FieldMode, which calls this while the type is field,
     * gets -1.
     */
    public int getMaxLen() {
        if (type == InputType.text && im == null) {
            im = new TextMode(this);
        }
        switch (type) {
            case text:
            case password:
            case phoneNumber:
                return ((TextMode)im).maxLen;
            default:
                return -1;
        }
    }

    /**
     * Affects later edits only; text already in the field is not cut until it next changes. Other
     * types ignore the call.
     */
    public void setMaxLen(int maxLen) {
        if (type == InputType.text && im == null) {
            im = new TextMode(this);
        }
        switch (type) {
            case text:
            case password:
            case phoneNumber:
                ((TextMode)im).setMaxLen(maxLen);
                break;
            default:
                break;
        }
    }

    /**
     * isDefault is set first, so the setText below only moves the caret. The mode's
     * setDefaultValue does the normalizing instead and, for numeric and text modes, already
     * updates Value and notifies the value listener.
     */
    public void setDefaultText(String defaultText) {
        if (defaultText == null) defaultText = "";
        isDefault = true;
        if (im != null) {
            defaultText = im.setDefaultValue(defaultText);
        }
        et.setText(defaultText);
    }

    public String getText() { return et.getText().toString(); }

    /**
     * Unlike setDefaultText, isDefault is not set, so after setDefaultValue normalizes the text
     * the watcher also passes it through the mode's onTextChanged. A null argument empties the
     * field, which the watcher handles like a cleared field.
     */
    public void setText(CharSequence charSequence) {
        if (charSequence == null) {
            et.setText("");
            return;
        }
        String value = charSequence.toString();
        if (im != null) {
            value = im.setDefaultValue(value);
        }
        et.setText(value);
    }

    /**
     * Resource text skips setDefaultValue and goes straight to the watcher and the mode.
     */
    public void setText(int resId) { et.setText(resId); }

    public void setText(int resId, TextView.BufferType type) { et.setText(resId, type);}

    /**
     * Returns the last number a mode reported, not a fresh parse of the field; partial input such
     * as "12." or "-" leaves the previous number in place.
     */
    public double getDoubleValue() {
        return value.doubleValue;
    }

    public int getIntValue() {
        return value.intValue;
    }

    public float getFloatValue() {
        return value.floatValue;
    }

    /**
     * Unlike the other coordinate getters this one does not check the type, so it serves both
     * latitude and latEx, which both write latitudeValue. The value is in radians.
     */
    public double getlatitude() {
        return value != null ? value.latitudeValue : 0;
    }

    public double getlongitude() {
        // Radians, and 0 unless the type is longitude.
        return value != null && type == InputType.longitude ? value.longitudeValue : 0;
    }

    /**
     * The date and time modes also fill dateTimeValue, but this getter returns it only while the
     * type is dateTime and gives an empty string otherwise.
     */
    public String getDateTime() {
        return value != null && type == InputType.dateTime ? value.dateTimeValue : "";
    }

    /**
     * Radians, and 0 unless the type is angle.
     */
    public double getAngle() {
        return value != null && type == InputType.angle ? value.angle : 0;
    }

    public InputType getInputType() {
        return type;
    }

    /**
     * Nothing happens when the type is unchanged; otherwise a new mode replaces the old one, so
     * bounds and length limits set earlier are gone and must be set again after this call.
     */
    public void setInput(InputType type) {
        if (this.type != type) {
            this.type = type;
            switch (this.type) {
                case doubleNumber:
                    im=new DoubleNumberMode(this); break;
                case intNumber:
                    im=new IntNumberMode(this); break;
                case positiveInteger:
                    // positiveInteger and negativeInteger reuse IntNumberMode with a preset bound,
                    // min 1 or max -1, which also sets the range class that decides how
                    // out-of-range input is trimmed.
                    im = new IntNumberMode(this);
                    ((IntNumberMode) im).setMin(1);
                    break;
                case negativeInteger:
                    im = new IntNumberMode(this);
                    ((IntNumberMode) im).setMax(-1);
                    break;
                case floatNumber:
                    im=new FloatNumberMode(this); break;
                case text:
                    im=new TextMode(this); break;
                case password:
                    im=new PasswordMode(this); break;
                case phoneNumber:
                    im=new PhoneNumberMode(this); break;
                case field:
                    im=new FieldMode(this); break;
                case latitude:
                    im=new LatitudeMode(this); break;
                case longitude:
                    im=new LongitudeMode(this); break;
                case latEx:
                    im=new LatExMode(this); break;
                case angle:
                    im=new AngleMode(this); break;
                case dateTime:
                    im=new DateTimeMode(this); break;
                case date:
                    im=new DateMode(this); break;
                case time:
                    im=new TimeMode(this); break;
                default:
                    break;
            }
            // The new mode gets the current listeners and its keyboard type, then its starting
            // text: empty for numeric and text modes, a zero template for the coordinate and angle
            // modes, a fixed sample for the date and time modes.
            if (im!=null){
                im.setOnValueChangedListener(valueChangedListener);
                im.setOnInputErrorListener(inputErrorListener);
                et.setInputType(im.getAndroidInputType());
                setDefaultText(im.getInit());
            }
        }
    }

    public boolean isModify() {
        return isModify;
    }

    public OnInputErrorListener getOnInputErrorListener() {
        return inputErrorListener;
    }

    /**
     * Passed to the current mode at once; setInput passes it to modes created later.
     */
    public void setOnInputErrorListener(OnInputErrorListener inputErrorListener) {
        this.inputErrorListener = inputErrorListener;
        if (im != null) {
            im.setOnInputErrorListener(inputErrorListener);
        }
    }

    public OnTextChangelistener getOnTextChangelistener() {
        return textChangelistener;
    }

    public void setOnTextChangelistener(OnTextChangelistener textChangelistener) {
        this.textChangelistener = textChangelistener;
    }

    public OnValueChangedListener getOnValueChangedListener() {
        return valueChangedListener;
    }

    /**
     * Passed to the current mode at once; setInput passes it to modes created later.
     */
    public void setOnValueChangedListener(OnValueChangedListener valueChangedListener) {
        this.valueChangedListener = valueChangedListener;
        if (im != null) {
            im.setOnValueChangedListener(valueChangedListener);
        }
    }

    /**
     * Base of the per-type editors. onTextChanged receives the whole new text plus the TextWatcher
     * start, before and count, returns the text to display and writes its result into resultValue;
     * setDefaultValue normalizes text set from code; getLocation gives the caret position after
     * such text is shown; getInit gives the starting text that setInput displays.
     */
    public static abstract class InputMode{
        /**
         * The owning helper, not the view; the EditText is reached through et.et or
         * et.getEditText().
         */
        protected EditTextHelper et;

        /**
         * The helper's shared Value, so a mode's result is visible through the helper's getters.
         */
        protected Value resultValue;
        protected OnValueChangedListener valueChangedlistener;
        protected OnInputErrorListener inputErrorlistener;

        /**
         * Caret index used by the template modes; -1 until an edit or getLocation sets it.
         */
        protected int location = -1;

        /**
         * Compiled on first use by edtoDString.
         */
        protected Pattern pat_edouble;

        public void setOnValueChangedListener(
                OnValueChangedListener valueChangedListener) {
            this.valueChangedlistener = valueChangedListener;
        }

        public void setOnInputErrorListener(
                OnInputErrorListener inputErrorlistener) {
            this.inputErrorlistener = inputErrorlistener;
        }

        public InputMode(EditTextHelper helper) {
            et = helper;
            resultValue = et.value;
        }

        /**
         * Places the caret after the last character.
         */
        public int getLocation(String str) {
            location = str.length();
            return location;
        }

        /**
         * The base normalization only expands scientific notation; subclasses add their own
         * checks.
         */
        public String setDefaultValue(String s) {
            return edtoDString(s);
        }

        public abstract int getAndroidInputType();
        public abstract String onTextChanged(String text, int start, int before, int count);

        //科学计数法转为普通小数表示
        protected String edtoDString(String s) {
            // The pattern accepts a single-digit mantissa only, such as 1.5E3. Only the first
            // match is kept, and any surrounding text is dropped.
            if (pat_edouble == null) pat_edouble = Pattern.compile("-?\\d\\.\\d+[Ee]-?\\d+");
            Matcher mat = pat_edouble.matcher(s);
            if(!mat.find()) {return s;}
            s = mat.group();
            // Mantissa and exponent are split at the E; "-2.5E3" gives "-2.5" and "3".
            String[] temps = s.split("[Ee]");
            // An exponent beyond the int range makes parseInt throw a NumberFormatException.
            int w = Integer.parseInt(temps[1]);
            StringBuilder sb = new StringBuilder(temps[0]);
            // A positive exponent moves the point right and a negative one left; an exponent of 0
            // returns the mantissa unchanged, so "1.5E0" gives "1.5".
            if (w > 0) {
                // The sign is removed while digits move, so the index arithmetic starts at the
                // leading digit, and it is put back at the end.
                boolean hasMinus = sb.charAt(0) == '-' ? true : false;
                if (hasMinus) sb.deleteCharAt(0);
                // Pads with zeros until at least w digits follow the point; the +2 covers the
                // leading digit and the point. For "1.5E3" count is 3 - 3 + 2 = 2, so "1.5"
                // becomes "1.500".
                int count = Math.abs(w) - sb.length() + 2;//尾数补0
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        sb.append("0");
                    }
                }
                // Removes the point: "1.500" becomes "1500".
                sb.deleteCharAt(1);
                // Puts the point after w+1 digits; for "1.2345E2" the digits "12345" become
                // "123.45".
                sb.insert(w + 1, ".");
                // A point left at the end is dropped, so "1500." is returned as "1500".
                if (sb.charAt(sb.length() - 1) == '.') sb.deleteCharAt(sb.length() - 1);
                if (hasMinus) sb.insert(0, '-');
            } else if (w < 0) {
                boolean hasMinus = sb.charAt(0) == '-' ? true : false;
                if (hasMinus) sb.deleteCharAt(0);
                // The point is removed and |w| zeros go in front; for "1.5E-2" the digits "15"
                // become "0015", and the point after the first zero gives "0.015".
                sb.deleteCharAt(1);
                int count = Math.abs(w);
                for (int i = 0; i < count; i++) {
                    sb.insert(0, '0');
                }
                sb.insert(1, '.');
                if (hasMinus) sb.insert(0, '-');
                // Only one trailing zero is removed: "2.0E-1" becomes "0.20" and then "0.2".
                if (sb.charAt(sb.length() - 1) == '0') sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }

        /**
         * Empty starting text; the template modes override this.
         */
        public String getInit() {
            return "";
        }

        /**
         * Drops the last character; the numeric modes call it repeatedly to cut input back to a
         * shorter prefix that passes their checks.
         */
        public String goback(String s) {
            if (s.length() > 0) s = s.substring(0, s.length() - 1);
            else s = "";
            return s;
        }
    }

    //双精度模式
    public static class DoubleNumberMode extends InputMode{
        /**
         * The bounds default to the whole double range, so until setMax or setMin is called every
         * finite number passes the range check.
         */
        private double max = Double.MAX_VALUE;
        private double min = -Double.MAX_VALUE;
        //min<=0<=max 1;min,max<0 -1;min,max>0 -2;other 0;
        private int inputInMinAndMax = 1;
        /**
         * Optional minus, digits, optional fraction and optional exponent; the anchors require the
         * whole text to match, so "1.5e" or "1-" fails and is trimmed.
         */
        private Pattern pat=Pattern.compile("^-?\\d+(\\.\\d+)?([Ee]-?\\d+)?$");

        public DoubleNumberMode(EditTextHelper helper) {
            super(helper);

        }

        /**
         * The range class computed below decides how isNeedGoBack trims out-of-range input. Class
         * 0 is reached only when min is greater than max, since every ordered pair of bounds falls
         * into one of the other three.
         */
        public void setMax(double max) {
            this.max = max;
            //check inMaxOrMin
            if(min < 0 && max < 0) inputInMinAndMax = -1;
            else if(min <= 0 && max >= 0) inputInMinAndMax = 1;
            else if(max > 0 && min > 0) inputInMinAndMax = -2;
            else inputInMinAndMax = 0;
        }

        /**
         * Recomputes the same range class, since either bound can change it.
         */
        public void setMin(double min) {
            this.min = min;

            if(min < 0 && max < 0) inputInMinAndMax = -1;
            else if(min <= 0 && max >= 0) inputInMinAndMax = 1;
            else if(max > 0 && min > 0) inputInMinAndMax = -2;
            else inputInMinAndMax = 0;
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
                    | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        @Override
        public String onTextChanged(String text, int start, int before, int count) {
            // An empty field, a lone minus or a trailing point is returned untouched so the user
            // can keep typing; Value and the listener are not updated for it.
            if (text.length() == 0 || text.equals("-") || text.charAt(text.length() - 1) == '.') return text;
            // Input is cut to 18 characters before any other check.
            if(text.length()>18) text=text.substring(0, 18);
            if (!pat.matcher(text).find()) {
                // Characters are removed from the end until the text matches again, so "12a"
                // becomes "12"; reaching "" or "-" returns that without notifying.
                while(true) {
                    text = goback(text);
                    if (text.length() == 0 || text.equals("-")) return text;
                    else if (pat.matcher(text).find()) break;
                }
            }
            double x = Double.parseDouble(text);
            // Out-of-range input is reported to the error listener once per edit, before any
            // trimming, even when the trimmed result ends up in range.
            if (!isSpecification(x)) {
                //不在范围之内
                if (inputErrorlistener != null)
                    inputErrorlistener.onInputErrorOccur(et.getEditText(), et.getInputType());
                // Zero cannot be trimmed into a range that excludes zero, so it is replaced by the
                // bound nearer to zero: with range [5, 10], "0" becomes "5.0", the String.valueOf
                // form.
                if(x == 0){
                    if(min > 0) {
                        x = min;
                        text = String.valueOf(min);
                    }else if(max < 0){
                        x = max;
                        text = String.valueOf(max);
                    }
                }
                // Trimming continues while isNeedGoBack asks for it: with range [0, 100], "250"
                // becomes "25". If trimming leaves "" or "-", that text is returned without
                // notifying.
                while(true) {
                    if(isNeedGoBack(x)){
                        text=goback(text);
                        if (text.length() == 0 || text.equals("-")) return text;
                        x = Double.parseDouble(text);
                    }else
                        break;
                }
            }
            // The reported number can still lie outside [min, max], because ranges of one sign
            // keep partial values, as isNeedGoBack shows.
            notify(x);
            return text;
        }

        /**
         * With both bounds positive (class -2), a value below min is kept because more digits can
         * bring it into range: with [50, 100], "7" stays so "75" can follow, while "700" is
         * trimmed to "70". With both bounds negative (class -1), "-300" under [-100, -50] is
         * trimmed to "-30", which stays. Ranges containing zero trim until in range, and class 0
         * never trims.
         */
        private boolean isNeedGoBack(double x){

            switch (inputInMinAndMax){
                case 1:
                    return !isSpecification(x);
                case 0:
                    return false;
                case -1:return x < min || x > 0;
                case -2:return x > max || x < 0;
            }
            return false;
        }
        /**
         * Inclusive at both ends.
         */
        private boolean isSpecification(double x){
            return  x<=max&&x>=min;
        }

        /**
         * Writes doubleValue into the shared Value before the listener sees it.
         */
        private void notify(double x){
            resultValue.doubleValue=x;
            if(valueChangedlistener!=null)
                valueChangedlistener.OnValueChanged(resultValue, et.et);
        }

        /**
         * Text set from code is trimmed of spaces, expanded from scientific notation and then
         * checked like typing, which also notifies the listener; with max 1000, "1.5E3" expands to
         * "1500" and is trimmed to "150".
         */
        @Override
        public String setDefaultValue(String s){
            return onTextChanged(edtoDString(s.trim()), 0, 0, 0);
        }

    }

    //浮点数模式
    public static class FloatNumberMode extends InputMode{
        /**
         * Same scheme as DoubleNumberMode at float precision.
         */
        private float max = Float.MAX_VALUE;
        private float min = -Float.MAX_VALUE;

        //min<=0<=max 1;min,max<0 -1;min,max>0 -2;other 0;
        private int inputInMinAndMax = 1;
        /**
         * No exponent is accepted while typing; scientific text gets through only setDefaultValue,
         * which expands it first.
         */
        private Pattern pat=Pattern.compile("^-?\\d+(\\.\\d+)?$");
        public FloatNumberMode(EditTextHelper helper) {
            super(helper);
        }

        public void setMax(float max) {
            this.max = max;
            //check inMaxOrMin
            if(min < 0 && max < 0) inputInMinAndMax = -1;
            else if(min <= 0 && max >= 0) inputInMinAndMax = 1;
            else if(max > 0 && min > 0) inputInMinAndMax = -2;
            else inputInMinAndMax = 0;
        }

        public void setMin(float min) {
            this.min = min;

            if(min < 0 && max < 0) inputInMinAndMax = -1;
            else if(min <= 0 && max >= 0) inputInMinAndMax = 1;
            else if(max > 0 && min > 0) inputInMinAndMax = -2;
            else inputInMinAndMax = 0;
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
                    | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        @Override
        public String onTextChanged(String text, int start, int before, int count) {
            if (text.length() == 0 || text.equals("-") || text.charAt(text.length() - 1) == '.') return text;
            // Typing is limited to 8 characters, so "123456789" becomes "12345678".
            if (text.length() > 8) text = text.substring(0, 8);
            if (!pat.matcher(text).find()) {
                while (true) {
                    text = goback(text);
                    if (text.length() == 0 || text.equals("-"))
                        return text;
                    else if (pat.matcher(text).find())
                        break;
                }
            }
            float x = Float.parseFloat(text);
            // The float is widened to double for the range check.
            if (!isSpecification(x)) {
                //不在范围之内
                if (inputErrorlistener != null){
                    inputErrorlistener.onInputErrorOccur(et.getEditText(), et.getInputType());
                }
                // Same zero replacement as DoubleNumberMode: with range [5, 10], "0" becomes
                // "5.0".
                if(x == 0){
                    if (min > 0) {
                        x = min;
                        text = String.valueOf(min);
                    } else if (max < 0) {
                        x = max;
                        text = String.valueOf(max);
                    }
                }
                while(true) {
                    if(isNeedGoBack(x)){
                        text=goback(text);
                        if (text.length() == 0 || text.equals("-")) return text;
                        x = Float.parseFloat(text);
                    }else
                        break;
                }
            }
            notify(x);
            return text;
        }

        /**
         * Follows the same range-class rules as DoubleNumberMode.isNeedGoBack.
         */
        private boolean isNeedGoBack(float x){

            switch (inputInMinAndMax){
                case 1:
                    return !isSpecification(x);
                case 0:
                    return false;
                case -1:return x < min || x > 0;
                case -2:return x > max || x < 0;
            }
            return false;
        }

        private boolean isSpecification(double x){
            return  x<=max&&x>=min;
        }

        /**
         * Writes floatValue only; the other Value fields keep what they held.
         */
        private void notify(float x){
            resultValue.floatValue=x;
            if(valueChangedlistener!=null)
                valueChangedlistener.OnValueChanged(resultValue, et.et);
        }

        /**
         * Scientific notation is expanded before the pattern check, so "1.5E3" arrives as "1500".
         */
        @Override
        public String setDefaultValue(String s){
            return onTextChanged(edtoDString(s.trim()), 0, 0, 0);
        }
    }

    //整型模式
    public static class IntNumberMode extends InputMode{
        /**
         * The bounds start at the full int range.
         */
        private int max = Integer.MAX_VALUE;
        private int min = Integer.MIN_VALUE;
        //min<=0<=max 1;min,max<0 -1;min,max>0 -2;other 0;
        private int inputInMinAndMax = 1;
        /**
         * At most nine digits, so the largest accepted text, 999999999, fits an int and parseInt
         * cannot overflow; a decimal point or any other character is trimmed.
         */
        private Pattern pat=Pattern.compile("^-?\\d{0,9}$");
        public IntNumberMode(EditTextHelper helper) {
            super(helper);
        }

        /**
         * Same range classification as DoubleNumberMode, on int bounds.
         */
        public void setMax(int max) {
            this.max = max;
            //check inMaxOrMin
            if(min < 0 && max < 0) inputInMinAndMax = -1;
            else if(min <= 0 && max >= 0) inputInMinAndMax = 1;
            else if(max > 0 && min > 0) inputInMinAndMax = -2;
            else inputInMinAndMax = 0;
        }

        public void setMin(int min) {
            this.min = min;

            if(min < 0 && max < 0) inputInMinAndMax = -1;
            else if(min <= 0 && max >= 0) inputInMinAndMax = 1;
            else if(max > 0 && min > 0) inputInMinAndMax = -2;
            else inputInMinAndMax = 0;
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
        }

        @Override
        public String onTextChanged(String text, int start, int before, int count) {
            // Empty text and a lone minus are kept as typed without notifying.
            if(text.length()==0||text.equals("-")) return text;
            // "12.5" is trimmed to "12", and "1234567890" to "123456789".
            if (!pat.matcher(text).find()) {
                while(true) {
                    text = goback(text);
                    if (text.length() == 0 || text.equals("-")) return text;
                    else if (pat.matcher(text).find()) break;
                }
            }
            int x = Integer.parseInt(text);
            if (!isSpecification(x)) {
                //不在范围之内
                if (inputErrorlistener != null)
                    inputErrorlistener.onInputErrorOccur(et.getEditText(), et.getInputType());
                // Zero outside the range becomes the bound nearer to zero: with positiveInteger's
                // min 1, "0" becomes "1"; with negativeInteger's max -1, it becomes "-1".
                if(x == 0){
                    if (min > x) {
                        x = min;
                        text = String.valueOf(min);
                    } else if (max < x) {
                        x = max;
                        text = String.valueOf(max);
                    }
                }
                while(true) {
                    if(isNeedGoBack(x)){
                        text=goback(text);
                        if (text.length() == 0 || text.equals("-")) return text;
                        x = Integer.parseInt(text);
                    }else
                        break;
                }
            }
            // Writes intValue only and then notifies.
            notify(x);
            return text;
        }

        private boolean isNeedGoBack(int x){

            switch (inputInMinAndMax){
                case 1:
                    return !isSpecification(x);
                case 0:
                    return false;
                case -1:return x < min || x > 0;
                case -2:return x > max || x < 0;
            }
            return false;
        }

        private boolean isSpecification(int x){
            return  x<=max&&x>=min;
        }
        private void notify(int x){
            resultValue.intValue=x;

            if(valueChangedlistener!=null)
                valueChangedlistener.OnValueChanged(resultValue, et.et);
        }
        /**
         * Scientific notation is not expanded here, so "1.5E3" is trimmed character by character
         * to "1".
         */
        @Override
        public String setDefaultValue(String s){
            return onTextChanged(s.trim(), 0, 0, 0);
        }
    }

    //文本模式
    public static class TextMode extends InputMode{
        /**
         * -1 means no length limit.
         */
        private int maxLen = -1;
        public TextMode(EditTextHelper helper) {
            super(helper);
        }
        public void setMaxLen(int len) {
            this.maxLen = len;
        }

        @Override
        public String onTextChanged(String text, int start,
                                    int before, int count) {
            // Text over the limit is cut at maxLen: with limit 3, "abcd" becomes "abc", which the
            // watcher writes back.
            if (maxLen != -1 && text.length() > maxLen)
                text = text.substring(0, maxLen);

            // Every edit is reported, whether or not this mode changed the text.
            resultValue.strValue=text;
            if(valueChangedlistener!=null)
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            return text;
        }

        /**
         * Text set from code is cut to the same limit and reported.
         */
        @Override
        public String setDefaultValue(String s){
            return onTextChanged(s, 0, 0, 0);
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_TEXT;
        }
    }

    /**
     * Same length limit and reporting as TextMode, with the password text variation as keyboard
     * type.
     */
    public static class PasswordMode extends TextMode{
        public PasswordMode(EditTextHelper helper) {
            super(helper);
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
    }

    //电话号码模式
    public static class PhoneNumberMode extends TextMode {

        /**
         * Same as TextMode with the phone keyboard; the characters themselves are not checked.
         */
        public PhoneNumberMode(EditTextHelper helper) {
            super(helper);
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_PHONE;
        }
    }

    //字母数字模式
    public static class FieldMode extends InputMode{

        public FieldMode(EditTextHelper helper) {
            super(helper);
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_TEXT;
        }

        @Override
        public String onTextChanged(String text, int start, int before, int count) {
            text = text.replaceAll("[^\\u4e00-\\u9fa5\\w\\(\\)]", "");
            // getMaxLen returns -1 while the type is field, so the cap applied here is 50.
            int max = et.getMaxLen();
            if (max == -1 || max > 50)
                max = 50;

            if (text.length() > max)
                text = text.substring(0, max);
            // The listener is told only when the filtered text differs from the last stored
            // string, so an edit the filter undoes does not notify.
            if (valueChangedlistener != null) {
                if (resultValue.strValue == null || !resultValue.strValue.equals(text)) {
                    resultValue.strValue = text;
                    valueChangedlistener.OnValueChanged(resultValue, et.et);
                }
            }
            // Stored even without a listener, so the comparison above stays current once a
            // listener is added.
            resultValue.strValue = text;
            return text;
        }
    }

    //纬度输入模式格式: XX:XX:XX.XXXXX[NS]
    public static class LatitudeMode extends InputMode {
        /**
         * pat_double takes a plain decimal, read as radians; pat_BL takes degrees:minutes:seconds
         * with two or three degree digits, up to six fraction digits and an optional hemisphere
         * letter.
         */
        private Pattern pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$"), pat_BL = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}(\\.\\d{0,6})?[NSEW]?");

        /**
         * The template that edits overwrite: degrees at 0-1, minutes at 3-4, seconds at 6-7,
         * fraction at 9-13 and N or S at 14, with separators at 2, 5 and 8.
         */
        private StringBuilder tempString = new StringBuilder("00:00:00.00000N");

        public LatitudeMode(EditTextHelper helper) {
            super(helper);
        }

        @Override
        public int getAndroidInputType() {
            return 0x00001002;
        }

        /**
         * Starting text, the same as the initial template.
         */
        @Override
        public String getInit() {
            return "00:00:00.00000N";
        }

        /**
         * A decimal is taken as radians and formatted, so Math.PI / 6 gives "30:00:00.00000N"; a
         * D:M:S string is parsed and kept as written; anything else keeps the current template.
         * The result becomes the new template.
         */
        @Override
        public String setDefaultValue(String s) {
            s = edtoDString(s);
            Matcher mat = pat_double.matcher(s);
            if (mat.find()) {
                resultValue.latitudeValue = Double.parseDouble(mat.group());
                s = DDMMSS.AngleFormat(resultValue.latitudeValue, DDMMSS.latitude);
            } else {
                mat = pat_BL.matcher(s);
                if (!mat.find()) {
                    s = tempString.toString();
                } else {
                    resultValue.latitudeValue = DDMMSS.parseAngle(s);
                }
            }
            tempString = new StringBuilder(s);
            return s;
        }

        /**
         * The caret stays where the last edit left it instead of jumping to the end, so the user
         * keeps overwriting in place; 0 before any edit.
         */
        @Override
        public int getLocation(String str) {
            if (location == -1) location = 0;
            return location;
        }

        @Override
        public String onTextChanged(String text, int start, int before,
                                    int count) {
            // Starts from the caret position the view reports after the edit; hanleChar may then
            // move it.
            location = et.et.getSelectionStart();
            String result = hanleChar(text, start, before, count);
            // The radian value is recomputed from the whole corrected string after each edit.
            resultValue.latitudeValue = DDMMSS.parseAngle(result);
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return result;

        }

        //处理纬度值发生变化的情况
        private String hanleChar(String text, int start, int before, int count) {
            // Edits starting on a separator, including the point at 8, are refused by returning
            // the template, which the watcher writes back.
            switch (start) {
                case 2://分隔符位置不作响应
                case 5:
                case 8:
                    return tempString.toString();
            }
            // A deletion (count 0) rebuilds the template from the shortened text with one '0' put
            // back per deleted character, so the length is kept: deleting the 5 of minutes "35" at
            // index 4 gives "30".
            if (count == 0) {
                tempString = new StringBuilder(text);
                char[] insertChar = new char[before];
                for (int i = 0; i < insertChar.length; i++)
                    insertChar[i] = '0';
                tempString.insert(start, insertChar);
                // When the deletion reached the hemisphere letter, the '0' put there is replaced
                // by N.
                if (start + before == 15) {
                    tempString.replace(14, 15, "N");
                }
                // The caret goes to where the deleted characters were.
                this.location = start;
            } else if (count >= 1) {
                // With a degree tens digit of 9 the value is 90 degrees, and every typed
                // character, including one at the hemisphere position, is ignored until something
                // is deleted.
                if (tempString.charAt(0) == '9')
                    return tempString.toString();
                // Typing at or after the hemisphere position toggles N and S, whatever key was
                // pressed.
                if (start >= 14) {
                    location = 14;
                    if (tempString.charAt(14) == 'N')
                        return tempString.replace(14, 15, "S").toString();
                    else
                        return tempString.replace(14, 15, "N").toString();

                }
                switch (start) {
                    // Typing 9 as the degree tens digit gives 90:00:00.00000 and keeps the
                    // hemisphere letter.
                    case 0://度的十位为9时，其余各位归零
                        if (text.charAt(0) == '9') {
                            tempString.replace(0, 1, "9");
                            return tempString.replace(1, 14, "0:00:00.00000").toString();
                        }
                        break;
                    // After the degree units digit the caret skips the colon, so the next digit
                    // lands on the minutes tens.
                    case 1:
                        location += 1;
                        break;
                    case 2:
                    case 5:
                        break;
                    // A minutes tens digit of 6 or more sets the minutes field to "60".
                    case 3:
                        int i = Integer.parseInt(text.substring(3, 4));
                        if (i >= 6) {
                            return tempString.replace(3, 5, "60").toString();
                        }
                        break;
                    // A minutes units digit is refused while the template's tens digit is 6 or
                    // more; otherwise the caret skips the colon.
                    case 4:
                        int j = Integer.parseInt(tempString.substring(3, 4));
                        if (j >= 6) {
                            return tempString.replace(3, 5, "60").toString();
                        }
                        location += 1;
                        break;
                    // A seconds tens digit of 6 or more sets the seconds to "60" and zeroes the
                    // fraction.
                    case 6:
                        int s = Integer.parseInt(text.substring(6, 7));
                        if (s >= 6)
                            return tempString.replace(6, 14, "60.00000").toString();
                        break;
                    // After the seconds units digit the caret skips the point, then falls through
                    // to the check shared with the fraction digits.
                    case 7:
                        location += 1;
                    // Seconds units and fraction digits are refused while the seconds tens digit
                    // is 6 or more.
                    default:
                        int t = Integer.parseInt(tempString.substring(6, 7));
                        if (t >= 6)
                            return tempString.replace(6, 14, "60.00000").toString();
                }
                // The typed characters overwrite as many template characters at start, so the
                // extra characters the insertion added are dropped when the watcher writes this
                // string back.
                String insert = text.substring(start, start + count);
                tempString.replace(start, start + count, insert);
            }
            return tempString.toString();
        }
    }
    //经度输入模式格式: XXX:XX:XX.XXXXX[EW]
    public static class LongitudeMode extends InputMode {
        /**
         * Same parsing rules as LatitudeMode.
         */
        private Pattern pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$"), pat_BL = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}(\\.\\d{0,6})?[NSEW]?");
        /**
         * Template with degrees at 0-2, minutes at 4-5, seconds at 7-8, fraction at 10-14 and E or
         * W at 15; separators at 3, 6 and 9.
         */
        private StringBuilder tempString = new StringBuilder("000:00:00.00000E");

        public LongitudeMode(EditTextHelper helper) {
            super(helper);
        }

        @Override
        public int getAndroidInputType() {
            return 0x00001002;
        }

        @Override
        public String getInit() {
            return "000:00:00.00000E";
        }

        /**
         * As in LatitudeMode, but formatted with three degree digits and E or W.
         */
        @Override
        public String setDefaultValue(String s) {
            s = edtoDString(s);
            Matcher mat = pat_double.matcher(s);
            if (mat.find()) {
                resultValue.longitudeValue = Double.parseDouble(s);
                s = DDMMSS.AngleFormat(resultValue.longitudeValue, DDMMSS.longitude);
            } else {
                mat = pat_BL.matcher(s);
                if (!mat.find()) {
                    s = tempString.toString();
                } else {
                    resultValue.longitudeValue = DDMMSS.parseAngle(s);
                }
            }
            tempString = new StringBuilder(s);
            return s;
        }

        @Override
        public int getLocation(String str) {
            if (location == -1) location = 0;
            return location;
        }

        @Override
        public String onTextChanged(String text, int start, int before,
                                    int count) {
            location = et.et.getSelectionStart();
            String result = hanleChar(text, start, before, count);
            resultValue.longitudeValue = DDMMSS.parseAngle(result);
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return result;

        }

        //处理经度值发生变化的情况
        private String hanleChar(String text, int start, int before, int count) {
            switch (start) {
                case 3://分隔符位置不作响应
                case 6:
                case 9:
                    return tempString.toString();

            }
            // Deletions work as in LatitudeMode, putting E back when the letter at 15 was removed.
            if (count == 0) {
                tempString = new StringBuilder(text);
                char[] insertChar = new char[before];
                for (int i = 0; i < insertChar.length; i++)
                    insertChar[i] = '0';
                tempString.insert(start, insertChar);
                if (start + before == 16) {
                    tempString.replace(15, 16, "E");
                }
                this.location = start;
            } else if (count >= 1) {
                // Once the degrees begin with 18, all typing is ignored until a deletion.
                if (tempString.charAt(1) == '8' && tempString.charAt(0) == '1')
                    return tempString.toString();
                // Typing at or after index 15 toggles E and W.
                if (start >= 15) {
                    location = 15;
                    if (tempString.charAt(15) == 'E')
                        return tempString.replace(15, 16, "W").toString();
                    else
                        return tempString.replace(15, 16, "E").toString();

                }


                switch (start) {
                    // The degree hundreds digit keeps 0; any other character stores 1, so typing 5
                    // there gives "1".
                    case 0://度的百位只能是0或者1
                        boolean b = text.charAt(0) == '0' ? true : false;
                        return b ? tempString.replace(0, 1, "0").toString() : tempString.replace(0, 1, "1").toString();
                    // With hundreds 1, a tens digit of 8 or 9 sets 180:00:00.00000 and keeps the
                    // hemisphere letter.
                    case 1://当输入度的第二位时的情况
                        int j = Integer.parseInt(text.substring(1, 2));
                        if (text.charAt(0) == '1' && j >= 8)
                            return tempString.replace(0, 15, "180:00:00.00000").toString();
                        break;
                    // After the degree units digit the caret skips the colon.
                    case 2:
                        location += 1;
                        break;
                    case 3:
                    case 6:
                        break;
                    // Minutes and seconds follow the LatitudeMode rules, shifted one place right
                    // by the third degree digit.
                    case 4:
                        int i = Integer.parseInt(text.substring(4, 5));
                        if (i >= 6) {
                            return tempString.replace(4, 6, "60").toString();
                        }
                        break;
                    case 5:
                        int k = Integer.parseInt(tempString.substring(4, 5));
                        if (k >= 6) {
                            return tempString.replace(4, 6, "60").toString();
                        }
                        location += 1;
                        break;
                    case 7:
                        int s = Integer.parseInt(text.substring(7, 8));
                        if (s >= 6)
                            return tempString.replace(7, 15, "60.00000").toString();
                        break;
                    case 8:
                        location += 1;
                    default:
                        int t = Integer.parseInt(tempString.substring(7, 8));
                        if (t >= 6)
                            return tempString.replace(7, 15, "60.00000").toString();
                }
                String insert = text.substring(start, start + count);
                tempString.replace(start, start + count, insert);
            }
            return tempString.toString();
        }
    }

    //扩展纬度输入模式格式: XXX:XX:XX.XXXXX[NS]
    public static class LatExMode extends InputMode {
        /**
         * Same parsing rules as LatitudeMode.
         */
        private Pattern pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$"), pat_BL = Pattern.compile("\\d{2,3}:\\d{2}:\\d{2}(\\.\\d{0,6})?[NSEW]?");
        /**
         * Same layout as LongitudeMode, with N or S at 15.
         */
        private StringBuilder tempString = new StringBuilder("000:00:00.00000N");

        public LatExMode(EditTextHelper helper) {
            super(helper);
        }

        @Override
        public int getAndroidInputType() {
            return 0x00001002;
        }

        @Override
        public String getInit() {
            return "000:00:00.00000N";
        }

        /**
         * Formatted with three degree digits and N or S.
         */
        @Override
        public String setDefaultValue(String s) {
            s = edtoDString(s);
            Matcher mat = pat_double.matcher(s);
            if (mat.find()) {
                resultValue.latitudeValue = Double.parseDouble(s);
                s = DDMMSS.AngleFormat(resultValue.latitudeValue, DDMMSS.latEx);
            } else {
                mat = pat_BL.matcher(s);
                if (!mat.find()) {
                    s = tempString.toString();
                } else {
                    resultValue.latitudeValue = DDMMSS.parseAngle(s);
                }
            }
            tempString = new StringBuilder(s);
            return s;
        }

        @Override
        public int getLocation(String str) {
            if (location == -1) location = 0;
            return location;
        }

        @Override
        public String onTextChanged(String text, int start, int before,
                                    int count) {
            location = et.et.getSelectionStart();
            String result = hanleChar(text, start, before, count);
            resultValue.latitudeValue = DDMMSS.parseAngle(result);
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return result;

        }

        //处理纬度值发生变化的情况
        public String hanleChar(String text, int start, int before, int count) {
            switch (start) {
                case 3://分隔符位置不作响应
                case 6:
                case 9:
                    return tempString.toString();

            }
            if (count == 0) {
                tempString = new StringBuilder(text);
                char[] insertChar = new char[before];
                for (int i = 0; i < insertChar.length; i++)
                    insertChar[i] = '0';
                tempString.insert(start, insertChar);
                if (start + before == 16) {
                    tempString.replace(15, 16, "N");
                }
                this.location = start;
            } else if (count >= 1) {
                // Typing at or after index 15 toggles N and S.
                if (start >= 15) {
                    location = 15;
                    if (tempString.charAt(15) == 'N')
                        return tempString.replace(15, 16, "S").toString();
                    else
                        return tempString.replace(15, 16, "N").toString();

                }
                // Degree digits are accepted without a limit, unlike LatitudeMode and
                // LongitudeMode; only the minutes and seconds tens are checked.
                switch (start) {
                    case 0:
                    case 1:
                    case 3:
                    case 6:
                        break;
                    case 2:
                        location += 1;
                        break;
                    case 4:
                        int i = Integer.parseInt(text.substring(4, 5));
                        if (i >= 6) {
                            return tempString.replace(4, 6, "60").toString();
                        }
                        break;
                    case 5:
                        int j = Integer.parseInt(tempString.substring(4, 5));
                        if (j >= 6) {
                            return tempString.replace(4, 6, "60").toString();
                        }
                        location += 1;
                        break;
                    case 7:
                        int s = Integer.parseInt(text.substring(7, 8));
                        if (s >= 6)
                            return tempString.replace(7, 15, "60.00000").toString();
                        break;
                    case 8:
                        location += 1;
                    default:
                        int t = Integer.parseInt(tempString.substring(7, 8));
                        if (t >= 6)
                            return tempString.replace(7, 15, "60.00000").toString();
                }
                String insert = text.substring(start, start + count);
                tempString.replace(start, start + count, insert);
            }
            return tempString.toString();
        }
    }

    //角度输入模式格式: ( |-)XXX:XX:XX.XXXXX
    public static class AngleMode extends InputMode {
        /**
         * D:M:S is tried first and must be the whole string: an optional space or minus, exactly
         * three degree digits, no hemisphere letter.
         */
        private Pattern pat_double = Pattern.compile("^-?\\d+(\\.\\d+)?$"), pat_BL = Pattern.compile("^[\\s-]?\\d{3}:\\d{2}:\\d{2}(\\.\\d{0,6})?$");
        /**
         * Template: sign (space or '-') at 0, degrees at 1-3, minutes at 5-6, seconds at 8-9,
         * fraction at 11-15; separators at 4, 7 and 10.
         */
        private StringBuilder tempString = new StringBuilder(" 000:00:00.00000");

        public AngleMode(EditTextHelper helper) {
            super(helper);
        }

        @Override
        public int getAndroidInputType() {
            return 0x00001002;
        }

        @Override
        public String getInit() {
            return " 000:00:00.00000";
        }

        /**
         * D:M:S text starting with a digit gets a leading space so the sign slot exists; a decimal
         * is taken as radians and formatted; any other text returns the template without changing
         * Value.
         */
        @Override
        public String setDefaultValue(String s) {
            s = edtoDString(s);
            Matcher mat = pat_BL.matcher(s);
            if (mat.find()) {
                resultValue.angle = DDMMSS.parseAngle(s);
                if (Character.isDigit(s.charAt(0))) s = String.format(" %s", s);
            } else {
                mat = pat_double.matcher(s);
                if (!mat.find()) {
                    s = tempString.toString();
                    return s;
                } else {
                    resultValue.angle = Double.parseDouble(s);
                }
                s = DDMMSS.AngleFormat(resultValue.angle, DDMMSS.angle);
            }
            tempString = new StringBuilder(s);
            return s;
        }

        @Override
        public int getLocation(String str) {
            if (location == -1) location = 0;
            return location;
        }

        @Override
        public String onTextChanged(String text, int start, int before,
                                    int count) {
            location = et.et.getSelectionStart();
            // When the whole 16-character field is replaced in one change, the text is used as it
            // stands instead of going through hanleChar.
            if (start != 0 || count != 16) {
                text = hanleChar(text, start, before, count);
            }
            resultValue.angle = DDMMSS.parseAngle(text);
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return text;

        }
        //处理角度值发生变化的情况
        public String hanleChar(String text, int start, int before, int count) {
            switch (start) {
                case 4://分隔符位置不作响应
                case 7:
                case 10:
                    return tempString.toString();

            }
            // Deleting the sign puts a space back, meaning positive, and returns the template
            // rather than the shortened text.
            if (count == 0) {
                if (start == 0) {
                    tempString.replace(0, 1, " ");
                    return tempString.toString();
                }
                // Other deletions put zeros back as in LatitudeMode.
                tempString = new StringBuilder(text);
                char[] insertChar = new char[before];
                for (int i = 0; i < insertChar.length; i++)
                    insertChar[i] = '0';
                tempString.insert(start, insertChar);
                this.location = start;
            } else if (count >= 1) {
                // Typing past the last fraction digit is ignored.
                if (start >= 16) {
                    location = 16;
                    return tempString.toString();

                }
                switch (start) {
                    // '-' makes the angle negative and any other non-digit makes it positive. A
                    // digit typed on the sign slot is moved one place right: dropping the old sign
                    // and first degree digit from "5 000:00:00.00000" and adding a space gives "
                    // 500:00:00.00000", and the call at start 1 writes the 5 into the hundreds
                    // digit, leaving the sign unchanged.
                    case 0://符号位只能是空格或者负号
                        if (text.charAt(0) == '-')
                            tempString.replace(0, 1, "-");
                        else {
                            if (Character.isDigit(text.charAt(0))) {
                                StringBuffer sb = new StringBuffer(text);
                                sb.delete(1, 3);
                                sb.insert(0, ' ');
                                location += 1;
                                return hanleChar(sb.toString(), 1, before, count);
                            } else
                                tempString.replace(0, 1, " ");
                        }
                        return tempString.toString();
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                        break;
                    // After the degree units digit the caret skips the colon.
                    case 3:
                        location += 1;
                        break;
                    // A minutes tens digit of 7 or more sets the minutes to "60", so a tens digit
                    // of 6 is still accepted.
                    case 5://输入分的十位时
                        int i = Integer.parseInt(text.substring(5, 6));
                        if (i >= 7) {
                            return tempString.replace(5, 7, "60").toString();
                        }
                        break;
                    // A minutes units digit is refused while the tens digit is 7 or more;
                    // otherwise the caret skips the colon.
                    case 6:
                        int j = Integer.parseInt(tempString.substring(5, 6));
                        if (j >= 7) {
                            return tempString.replace(5, 7, "60").toString();
                        }
                        location += 1;
                        break;
                    // A seconds tens digit of 7 or more sets seconds and fraction to "60.00000".
                    case 8://输入秒的十位时
                        int s = Integer.parseInt(text.substring(8, 9));
                        if (s >= 7) {
                            return tempString.replace(8, 16, "60.00000").toString();
                        }
                        break;
                    // After the seconds units digit the caret skips the point, then the shared
                    // check runs.
                    case 9:
                        location += 1;
                    default:
                        int t = Integer.parseInt(tempString.substring(8, 9));
                        if (t >= 7) {
                            return tempString.replace(8, 16, "60.00000").toString();
                        }
                }
                String insert = text.substring(start, start + count);
                // One template character is replaced by the typed text, so a single keystroke
                // keeps the length at 16.
                tempString.replace(start, start + 1, insert);
            }
            return tempString.toString();
        }


    }

    //日期时间输入模式格式: XXXX-XX-XX XX:XX:XX.XXX
    public static class DateTimeMode extends InputMode {
        /**
         * Template: year 0-3, month 5-6, day 8-9, hours 11-12, minutes 14-15, seconds 17-18,
         * milliseconds 20-22; separators at 4, 7, 10, 13, 16 and 19.
         */
        private StringBuilder tempString = new StringBuilder("2014-01-02 00:00:00.000");
        /**
         * Whole-string format with one to six fraction digits, used only for text set from code.
         */
        private Pattern pattern = Pattern.compile("^\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}(\\.\\d{1,6})?$");

        public DateTimeMode(EditTextHelper helper) {
            super(helper);
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER;
        }

        @Override
        public String getInit() {
            return "2014-01-02 00:00:00.000";
        }

        /**
         * Matching text is stored in Value and returned; other text is returned unchanged and
         * Value keeps its previous date.
         */
        @Override
        public String setDefaultValue(String s) {
            Matcher mat = pattern.matcher(s);
            if (mat.find()) {
                String group = mat.group();
                resultValue.dateTimeValue = group;
                tempString = new StringBuilder(s);
                s = group;
            }
            return s;
        }

        @Override
        public int getLocation(String str) {
            if (location == -1) location = 0;
            return location;
        }

        @Override
        public String onTextChanged(String text, int start, int before,
                                    int count) {
            location = et.et.getSelectionStart();
            // A change replacing the whole 23-character field is taken as it stands.
            if (start != 0 || count != 23) {
                text = hanleChar(text, start, before, count);
            }

            // Stores the text itself, not a parsed date.
            resultValue.dateTimeValue = text;
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return text;
        }



        /*
         *  年", "-", "月", "-", "日", " ", "时", ":", "分", ":", "秒", "."
         */
        public String hanleChar(String text, int start, int before, int count) {
            switch (start) {
                case 4://分隔符位置不作响应
                case 7:
                case 10:
                case 13:
                case 16:
                case 19:
                    return tempString.toString();
            }
            // Deleted characters come back as zeros and the caret goes to the deletion point.
            if (count == 0) {
                tempString = new StringBuilder(text);
                char[] insertChar = new char[before];
                for (int i = 0; i < insertChar.length; i++)
                    insertChar[i] = '0';
                tempString.insert(start, insertChar);
                this.location = start;
            } else if (count >= 1) {
                // Typing past the last millisecond digit is ignored.
                if (start >= 23) {
                    location = 23;
                    return tempString.toString();

                }
                switch (start) {
                    // After the last year digit the caret skips the dash.
                    case 3:
                        location += 1;
                        break;
                    case 5://输入月的十位大于1
                        // A single digit typed over a tens digit keeps the old units digit. A month
                        // above 12 clamps the month to 12, and a units digit gives 01 when the month
                        // would be 00.
                        int monthT = Integer.parseInt(text.substring(5, 6) + (count == 1 ? tempString : text).charAt(6));
                        if (monthT > 12) {
                            return tempString.replace(5, 7, "12").toString();
                        }
                        break;
                    // With tens 1, typing 5 at index 6 gives "12"; the caret skips the dash even
                    // when the month is clamped.
                    case 6://输入月的个位
                        location += 1;
                        int month = Integer.parseInt(text.substring(6, 7));
                        if (text.charAt(5) == '1' && month >= 2) {
                            return tempString.replace(5, 7, "12").toString();
                        } else if (text.charAt(5) == '0' && month == 0) {
                            return tempString.replace(5, 7, "01").toString();
                        }
                        break;


                    // The new tens digit combines with the old units: over day "02", typing 4
                    // gives 42, which becomes 31. Days are not checked against the month.
                    case 8:
                        int day = Integer.parseInt(text.substring(8, 9) + (count == 1 ? tempString : text).charAt(9));
                        if (day > 31) {
                            return tempString.replace(8, 10, "31").toString();
                        }
                        break;
                    // With tens 3, a units digit of 0 stays and anything higher gives 31.
                    case 9:
                        location += 1;
                        int day2 = Integer.parseInt(text.substring(9, 10));
                        if (text.charAt(8) == '3' && day2 >= 1) {
                            return tempString.replace(8, 10, "31").toString();
                        }

                        break;
                    // New tens plus old units above 23 become 23: typing 3 over "02" gives 32,
                    // then 23.
                    case 11:
                        int hour = Integer.parseInt(text.substring(11, 12) + (count == 1 ? tempString : text).charAt(12));
                        if (hour > 23) {
                            return tempString.replace(11, 13, "23").toString();
                        }
                        break;
                    // With tens 2, a units digit of 3 or more gives 23.
                    case 12:
                        location += 1;
                        int hour2 = Integer.parseInt(text.substring(12, 13));
                        if (text.charAt(11) == '2' && hour2 >= 3) {
                            return tempString.replace(11, 13, "23").toString();
                        }
                        break;

                    // A minutes tens digit of 5 or more sets the minutes to 59 at once.
                    case 14:
                        int minu = Integer.parseInt(text.substring(14, 15));
                        if (minu >= 5) {
                            return tempString.replace(14, 16, "59").toString();
                        }
                        break;
                    case 15:
                        location += 1;
                        break;
                    // A seconds tens digit of 5 or more sets seconds and milliseconds to "59.999".
                    case 17:
                        int sec = Integer.parseInt(text.substring(17, 18));
                        if (sec >= 5) {
                            return tempString.replace(17, 23, "59.999").toString();
                        }
                        break;
                    case 18:
                        location += 1;
                        break;
                }
                // Unchecked positions, such as the year or milliseconds, overwrite one template
                // character each.
                String insert = text.substring(start, start + count);
                tempString.replace(start, start + 1, insert);
            }
            return tempString.toString();
        }
    }

    //年月日输入模式格式: XXXX-XX-XX
    public static class DateMode extends InputMode {
        /**
         * Template: year 0-3, month 5-6, day 8-9; dashes at 4 and 7.
         */
        private StringBuilder tempString = new StringBuilder("2014-01-02");
        /**
         * Anchored only at the end, so a date at the end of longer text is found and kept alone.
         */
        private Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}$");

        public DateMode(EditTextHelper helper) {
            super(helper);
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER;
        }

        @Override
        public String getInit() {
            return "2014-01-02";
        }

        /**
         * A matching date replaces the template and Value; other text is returned unchanged.
         */
        @Override
        public String setDefaultValue(String s) {
            Matcher mat = pattern.matcher(s);
            if (mat.find()) {
                String group = mat.group();
                resultValue.dateTimeValue = group;
                tempString = new StringBuilder(group);
                s = group;
            }
            return s;
        }

        @Override
        public int getLocation(String str) {
            if (location == -1) location = 0;
            return location;
        }

        @Override
        public String onTextChanged(String text, int start, int before,
                                    int count) {
            location = et.et.getSelectionStart();
            if (start != 0 || count != 10) {
                text = hanleChar(text, start, before, count);
            }

            resultValue.dateTimeValue = text;
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return text;
        }

        public String hanleChar(String text, int start, int before, int count) {
            switch (start) {
                case 4://分隔符位置不作响应
                case 7:
                    return tempString.toString();
            }
            if (count == 0) {
                tempString = new StringBuilder(text);
                char[] insertChar = new char[before];
                for (int i = 0; i < insertChar.length; i++)
                    insertChar[i] = '0';
                tempString.insert(start, insertChar);
                this.location = start;
                // A deletion in the month reapplies the month rules: deleting the 5 of "05" leaves
                // "00", which becomes "01", and the day is capped for the new month.
                if (start == 5 || start == 6) {
                    int mouth = Integer.parseInt(tempString.substring(5, 7));
                    setMouth(mouth);
                }
            } else if (count >= 1) {
                if (start >= 10) {
                    location = 10;
                    return tempString.toString();

                }
                switch (start) {
                    case 3:
                        location += 1;
                        break;
                    // New tens plus old units, which the insertion shifted to index 7: over "01",
                    // typing 1 gives 11 and typing 3 gives 31, clamped to 12. The template is
                    // returned directly.
                    case 5://输入月的十位
                        String month1 = text.substring(5, 6) + text.substring(7, 8);
                        int month = Integer.parseInt(month1);
                        setMouth(month);
                        return tempString.toString();
                    // Old tens plus new units: over "01", typing 2 at index 6 gives "02"; the
                    // caret skips the dash.
                    case 6://输入月的个位
                        location += 1;
                        setMouth(Integer.parseInt(text.substring(5, 7)));
                        return tempString.toString();

                    // The day is capped at the month's length: with month 04 and day "02", typing
                    // 3 on the tens gives 32, which becomes 30.
                    case 8:
                    case 9:
                        // A single digit typed over the tens keeps the old units digit.
                        int day = Integer.parseInt(text.substring(8, 9) + (start == 8 && count == 1 ? tempString : text).charAt(9));
                        String mDay = getMaxDay();
                        int maxday = Integer.parseInt(mDay);
                        if (day > maxday)
                            return tempString.replace(8, 10, mDay).toString();

                }
                String insert = text.substring(start, start + count);
                tempString.replace(start, start + count, insert);
            }
            return tempString.toString();
        }

        /**
         * Clamps the month to 1-12, writes it with two digits, then lowers the day if it exceeds
         * that month's length: "2014-01-31" with month 4 becomes "2014-04-30".
         */
        private void setMouth(int mouth) {
            if (mouth > 12) {
                tempString.replace(5, 7, "12");
            } else if (mouth < 1)
                tempString.replace(5, 7, "01");
            else
                tempString.replace(5, 7, String.format("%02d", mouth));
            int day = Integer.parseInt(tempString.substring(8, 10));
            String mDay = getMaxDay();
            int maxday = Integer.parseInt(mDay);
            if (day > maxday)
                tempString.replace(8, 10, mDay);
        }

        /**
         * Reads the month from the template; February gives 28 because the year is not consulted,
         * and any month not listed gives 30.
         */
        private String getMaxDay() {
            int month = Integer.parseInt(tempString.substring(5, 7));
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    return "31";
                case 2:
                    return "28";
                default:
                    return "30";
            }
        }
    }

    //时分秒输入模式格式: XX:XX:XX
    public static class TimeMode extends InputMode {
        /**
         * Template: hours 0-1, minutes 3-4, seconds 6-7; colons at 2 and 5.
         */
        private StringBuilder tempString = new StringBuilder("02:02:02");
        private Pattern pattern = Pattern.compile("\\d{2}:\\d{2}:\\d{2}");

        public TimeMode(EditTextHelper helper) {
            super(helper);
        }

        @Override
        public int getAndroidInputType() {
            return android.text.InputType.TYPE_CLASS_NUMBER;
        }

        @Override
        public String getInit() {
            return "02:00:02";
        }

        /**
         * A matching time replaces the template and Value; other text is returned unchanged.
         */
        @Override
        public String setDefaultValue(String s) {
            Matcher mat = pattern.matcher(s);
            if (mat.find()) {
                String group = mat.group();
                resultValue.dateTimeValue = group;
                tempString = new StringBuilder(group);
                s = group;
            }
            return s;
        }

        @Override
        public int getLocation(String str) {
            if (location == -1) location = 0;
            return location;
        }

        @Override
        public String onTextChanged(String text, int start, int before,
                                    int count) {
            location = et.et.getSelectionStart();
            if (start != 0 || count != 10) {
                text = hanleChar(text, start, before, count);
            }

            resultValue.dateTimeValue = text;
            if (valueChangedlistener != null) {
                valueChangedlistener.OnValueChanged(resultValue, et.et);
            }
            return text;
        }

        public String hanleChar(String text, int start, int before, int count) {
            switch (start) {
                case 2://分隔符位置不作响应
                case 5:
                    return tempString.toString();
            }
            if (count == 0) {
                tempString = new StringBuilder(text);
                char[] insertChar = new char[before];
                for (int i = 0; i < insertChar.length; i++)
                    insertChar[i] = '0';
                tempString.insert(start, insertChar);
                this.location = start;
            } else if (count >= 1) {
                if (start >= 8) {
                    location = 8;
                    return tempString.toString();

                }
                switch (start) {
                    case 0://输入时的十位
                        // A single digit typed over the tens keeps the old units digit. An hour above
                        // 23 clamps the hour to 23. Minutes and seconds are capped at 59.
                        int h1 = Integer.parseInt(text.substring(0, 1) + (count == 1 ? tempString : text).charAt(1));
                        if (h1 > 23) {
                            return tempString.replace(0, 2, "23").toString();
                        }
                        break;
                    // Old tens plus new units: over tens 2, typing 7 gives 27, which becomes 23;
                    // otherwise the caret skips the colon.
                    case 1:
                        location += 1;
                        int h2 = Integer.parseInt(text.substring(0, 2));
                        if (h2 > 23) {
                            return tempString.replace(0, 2, "23").toString();
                        }
                        break;
                    // Decided by the tens digit alone: typing 6 there gives 59 at once, and the
                    // units digit is not checked.
                    case 3://输入分的十位
                        int min1 = Integer.parseInt(text.substring(3, 4));
                        if (min1 > 5) {
                            return tempString.replace(3, 5, "59").toString();
                        }
                        break;
                    case 4:
                        location += 1;
                        break;
                    // Same tens-only rule for seconds.
                    case 6://输入秒的十位
                        int sec1 = Integer.parseInt(text.substring(6, 7));
                        if (sec1 > 5) {
                            return tempString.replace(6, 8, "59").toString();
                        }
                        break;
                    case 7:
                        break;
                }
                // The typed characters overwrite as many template characters at start.
                String insert = text.substring(start, start + count);
                tempString.replace(start, start + count, insert);
            }
            return tempString.toString();
        }
    }


    /**
     * Converts between radians and degree-minute-second text for the coordinate and angle modes;
     * the int constants select the AngleFormat layout.
     */
    private static class DDMMSS
    {
        //0 Latitude ,1 Longitude,2 Angle,3 LatEx
        public static final int latitude=0,longitude=1,angle=2,latEx=3;
        /**
         * Parses "D:M:S.s[suffix]" into signed radians. The seconds field is read without its
         * suffix, and a trailing S or W makes the value negative. Worked example:
         * "30:30:00.00000N" gives 30.5° ≈ 0.5323 rad. A leading '-' in the degree field makes the
         * whole value negative, minutes and seconds included.
         */
        public static double parseAngle(String angle)
        {
            // Text with fewer than three colon-separated fields makes the indexing throw; the
            // suffix letter and any other non-digit in the seconds field are removed before
            // parsing.
            String s[] = angle.split("\\:");
            double d = Math.abs(Double.parseDouble(s[0]))+Double.parseDouble(s[1])/60.0+Double.parseDouble(s[2].replaceAll("[^\\d.]", ""))/3600.0;
            boolean isAdd = !s[0].trim().startsWith("-");
            char end = s[2].charAt(s[2].length()-1);
            if(end=='S'||end=='W')
                isAdd = false;
            return isAdd ? d*Math.PI/180:-d*Math.PI/180;
        }

        //弧度值格式化为度分秒字符串
        public static String AngleFormat(double angle, int type)
        {
            // Zero counts as positive, so it gets N, E or a leading space.
            boolean b = angle>=0? true : false;
            double s=-1;
            if(b)
            {
                // Works on the magnitude in degrees; the sign only chooses the suffix or prefix.
                s = angle*180/Math.PI;
            }else
                s = -angle*180/Math.PI;

            int d = (int) s;
            // Degrees above 999 are replaced by 0, keeping the degree field within three digits.
            if (d>999)
                d=0;
            // Minutes are the truncated fraction times 60 and seconds the remainder: 30.5 degrees
            // gives d 30, f 30 and seconds 0.
            int f = (int)((s-d)*60);
            double miao = (s-d)*3600 - f*60;
            // Seconds within 1e-6 of 60 from floating error are carried into the minutes, so
            // 59.9999995 becomes about 0.0000005 plus one minute instead of printing "60.00000".
            if(miao+0.000001>=60)
            {
                miao =miao + 0.000001-60;
                f++;
            }

            // f is an int, so this carries exactly when the minutes reach 60, adding one degree.
            if(f+0.000000001>=60)
            {
                f = (int) (f + 0.000000001-60);
                d++;
            }
            String sb = null;
            // Latitude prints two degree digits, the other layouts three; seconds use %08.5f, so
            // 5.25 prints as "05.25000". A type other than the four constants returns null.
            switch (type) {
                case 0: {//latitude
                    if (b)
                        sb = String.format("%02d:%02d:%08.5fN", d, f, miao);
                    else
                        sb = String.format("%02d:%02d:%08.5fS", d, f, miao);

                    break;
                }
                case 1: {//longitude;

                    if (b)
                        sb = String.format("%03d:%02d:%08.5fE", d, f, miao);
                    else
                        sb = String.format("%03d:%02d:%08.5fW", d, f, miao);
                    break;
                }
                case 2: {//angle
                    if (b)
                        sb = String.format(" %03d:%02d:%08.5f", d, f, miao);
                    else
                        sb = String.format("-%03d:%02d:%08.5f", d, f, miao);
                    break;
                }
                case 3: {//latEx
                    if (b)
                        sb = String.format("%03d:%02d:%08.5fN", d, f, miao);
                    else
                        sb = String.format("%03d:%02d:%08.5fS", d, f, miao);
                    break;
                }
            }
            return sb;
        }
    }

    //自定义事件接口
    public interface OnValueChangedListener {
        /**
         * Every call receives the helper's single Value instance, so a listener keeping the
         * reference sees later edits too; modes write only their own field.
         */
        void OnValueChanged(Value value, EditText editText);
    }

    /**
     * Called only by the numeric modes, once per edit whose parsed value lies outside [min, max],
     * before the text is trimmed.
     */
    public interface OnInputErrorListener {
        void onInputErrorOccur(EditText editText, InputType inputType);
    }

    /**
     * Gets the raw change with the TextWatcher's start, before and count.
     */
    public interface OnTextChangelistener {
        void onTextChanged(CharSequence text, int start, int before, int count);
    }

    /**
     * One field per kind of result; a mode writes only its own field, so after a type change the
     * other fields hold earlier values. Coordinates and angle are in radians.
     */
    public class Value {
        public double doubleValue;
        public float floatValue;
        public int intValue;
        public String strValue;
        public String dateTimeValue;
        public double latitudeValue;
        public double longitudeValue;
        public double angle;

        /**
         * Numbers become 0 and strings empty; the watcher calls this when the field is cleared and
         * a value listener is set.
         */
        public void reSet() {
            doubleValue = 0;
            floatValue = 0;
            intValue = 0;
            strValue = "";
            dateTimeValue = "";
            latitudeValue = 0;
            longitudeValue = 0;
            angle = 0;
        }
    }

    /**
     * setInput maps these constants to modes; positiveInteger and negativeInteger share
     * IntNumberMode with preset bounds, and password and phoneNumber are TextMode subclasses with
     * other keyboards.
     */
    public enum InputType {
        positiveInteger,
        negativeInteger,
        floatNumber,
        intNumber,
        doubleNumber,
        password,
        text,
        phoneNumber,
        latitude,
        latEx,
        longitude,
        field,
        angle,
        doublewithunit,
        dateTime,
        date,
        time
    }

}
