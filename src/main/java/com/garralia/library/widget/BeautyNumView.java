/*
 * A quantity stepper: a minus button, a number field and a plus button in one bordered row,
 * keeping an int between a minimum and a maximum. Every constructor ends in init, which creates,
 * styles, assembles and wires the child views in that order; the XML constructors first read the
 * bounds and start value from attributes. Button clicks, the Done key and focus loss all go
 * through commitNumber, which parses, clamps, reports and stores the value and then refreshes
 * which buttons are enabled. A text watcher also corrects typed text as it changes, but only
 * commitNumber and the step buttons change number itself.
 */
package com.garralia.library.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.R;

/**
 * 加减控件
 */
public class BeautyNumView extends LinearLayout {
    /**
     * Start value for the programmatic constructor that takes no number.
     */
    final private static int DEFAULT_NUMBER = 1;
    final private static int DEFAULT_MIN_NUMBER = 1;
    /**
     * Upper bound for constructors that don't set one; the XML path falls back to 99 instead.
     */
    final private static int DEFAULT_MAX_NUMBER = 200;

    //控件
    private LinearLayout rootLayout, plusButton, minusButton;
    public ImageView plusIcon, minusIcon;
    private View leftDivider, rightDivider;
    /**
     * Text shown here reaches number only through commitNumber, never directly from typing.
     */
    public EditText numberEdit;

    //数字
    private int number, minNumber = DEFAULT_MIN_NUMBER, maxNumber = DEFAULT_MAX_NUMBER;

    //其他
    private int buttonSize = 25;
    /**
     * Optional; while null, changes are not reported.
     */
    private NumChangeListener changeListener;
    /**
     * Kept for building the children, converting dp, showing toasts and getting the keyboard
     * service.
     */
    private Context context;

    public BeautyNumView(Context context) {
        super(context);
        this.context = context;
        this.number = DEFAULT_NUMBER;
        init();
    }

    public BeautyNumView(Context context, int num) {
        super(context);
        this.context = context;
        this.number = num;
        init();
    }

    /**
     * Bounds are not checked here; createViews later repairs an inverted range and clamps num into
     * it.
     */
    public BeautyNumView(Context context, int num, int min, int max) {
        super(context);
        this.context = context;
        this.number = num;
        this.minNumber = min;
        this.maxNumber = max;
        init();
    }

    /**
     * number starts at minNumber, which loadAttributes then overwrites with the XML number
     * attribute or the XML minimum.
     */
    public BeautyNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        number = minNumber;
        loadAttributes(attrs);
    }

    public BeautyNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        number = minNumber;
        loadAttributes(attrs);
    }

    /**
     * 设置选中数量
     *
     * @param number
     */
    public void setNumber(int number) {
        // Out-of-range values are pinned to the nearest bound: with bounds 1..200, a call with 250
        // stores 200. The listener is not told about this change.
        if (number > maxNumber) {
            number = maxNumber;
        } else if (number < minNumber) {
            number = minNumber;
        }
        this.number = number;
        numberEdit.setText(String.valueOf(this.number));
        updateButtonStates();
    }

    /**
     * 读取选中数量
     *
     * @return
     */
    public int getNumber() {
        return number;
    }

    public int getMinNumber() {
        return minNumber;
    }

    /**
     * Changes only the bound; the shown value and button states stay as they are until the next
     * commit or setNumber.
     */
    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    private void init() {
        createViews();
        styleViews();
        assembleViews();
        bindListeners();
    }

    /**
     * Reads minNumber, maxNumber and number from the styled attributes, then calls init, which
     * also runs when there are no attributes.
     */
    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null && getContext() != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BeautyNumView);
            if (array != null) {
                minNumber = array.getInt(R.styleable.BeautyNumView_minNumber, DEFAULT_MIN_NUMBER);
                // When the maxNumber attribute is absent, the default is 99, not
                // DEFAULT_MAX_NUMBER.
                maxNumber = array.getInt(R.styleable.BeautyNumView_maxNumber, 99);
                // The default start value follows the minNumber just read.
                number = array.getInt(R.styleable.BeautyNumView_number, minNumber);
                array.recycle();
            }
        }
        init();
    }

    /**
     * Creates the children and normalises the bounds and number before the first text is shown.
     */
    private void createViews() {
        rootLayout = new LinearLayout(context);
        leftDivider = new View(context);
        rightDivider = new View(context);
        plusButton = new LinearLayout(context);
        plusIcon = new ImageView(context);
        numberEdit = new EditText(context);
        minusButton = new LinearLayout(context);
        minusIcon = new ImageView(context);
        // The tags tell NumClickListener which direction a click steps.
        plusButton.setTag("+");
        minusButton.setTag("-");
        numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // An inverted range is repaired by putting max just above min: min 10 and max 5 become
        // 10..11, and number is then clamped into that range.
        if (minNumber > maxNumber) {
            maxNumber = minNumber + 1;
        }
        if (number > maxNumber) {
            number = maxNumber;
        } else if (number < minNumber) {
            number = minNumber;
        }
        numberEdit.setText(String.valueOf(number));
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 15dp gives 22.5 + 0.5 = 23.
     */
    private int dpToPx(float dps) {
        final float SCALE = context.getResources().getDisplayMetrics().density;
        int px = (int) (dps * SCALE + 0.5f);
        return px;
    }

    /**
     * Non-numeric text, or digits beyond int range such as 9999999999, give Integer.MAX_VALUE, so
     * callers clamp them down to maxNumber.
     */
    private int parseTyped(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * setBackground, used below, exists from API 16, which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void styleViews() {
        //layout
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sizes are in dp: 15dp icons, square buttons of buttonSize, 1dp dividers at button
        // height, and a field 5dp wider than a button.
        LinearLayout.LayoutParams buttonIconParams = new LinearLayout.LayoutParams(dpToPx(15), dpToPx(15));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(dpToPx(buttonSize), dpToPx(buttonSize));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dpToPx(1), dpToPx(buttonSize));
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(dpToPx(buttonSize + 5), dpToPx(buttonSize));
        rootLayout.setLayoutParams(rootLayoutParams);
        rootLayout.setBackgroundResource(R.drawable.center);
        rootLayout.setGravity(Gravity.CENTER);
        //text
        numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        numberEdit.setBackground(null);
        numberEdit.setLayoutParams(editParams);
        numberEdit.setTextSize(14);
        numberEdit.setGravity(Gravity.CENTER);
        numberEdit.setPadding(0, 0, 0, 0);
        numberEdit.setEnabled(true);
        numberEdit.setText(String.valueOf(number));
        //plus button
        plusIcon.setLayoutParams(buttonIconParams);
        plusButton.setGravity(Gravity.CENTER);
        plusButton.setLayoutParams(buttonParams);
        //minus button
        minusIcon.setLayoutParams(buttonIconParams);
        minusButton.setGravity(Gravity.CENTER);
        minusButton.setLayoutParams(buttonParams);

        // Needs the icons created earlier so the enabled or disabled drawables can be set.
        updateButtonStates();

        //dividers
        leftDivider.setLayoutParams(dividerParams);
        leftDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.number_line_color));
        rightDivider.setLayoutParams(dividerParams);
        rightDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.number_line_color));

        // Lets the row container itself take focus.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
    }

    /**
     * 根据最大值和最小值,改变按钮的状态
     */
    public void updateButtonStates() {
        numberEdit.setEnabled(true);

        // At or below min, minus is disabled, so with min 1 and number 1 only plus works. A
        // disabled button gets no clicks, so a step usually cannot start from a bound.
        if (number <= minNumber) {
            minusIcon.setBackgroundResource(R.drawable.subtract_false);
            minusButton.setEnabled(false);
        } else {
            minusIcon.setBackgroundResource(R.drawable.subtract_true);
            minusButton.setEnabled(true);
        }

        if (number >= maxNumber) {
            plusIcon.setBackgroundResource(R.drawable.plus_false);
            plusButton.setEnabled(false);
        } else {
            plusIcon.setBackgroundResource(R.drawable.plus_true);
            plusButton.setEnabled(true);
        }
    }

    /**
     * Children go left to right: minus, divider, field, divider, plus. The row is then the only
     * child of this layout.
     */
    private void assembleViews() {
        plusButton.addView(plusIcon);
        minusButton.addView(minusIcon);
        rootLayout.addView(minusButton, 0);
        rootLayout.addView(rightDivider, 1);
        rootLayout.addView(numberEdit, 2);
        rootLayout.addView(leftDivider, 3);
        rootLayout.addView(plusButton, 4);
        addView(rootLayout);
    }

    //设置数量改变的监听器
    public void setOnNumChangeListener(NumChangeListener numChangeListener) {
        changeListener = numChangeListener;
    }

    //设置点击监听
    public void bindListeners() {
        // Each button gets its own listener instance; both dispatch on the view's tag.
        plusButton.setOnClickListener(new NumClickListener());
        minusButton.setOnClickListener(new NumClickListener());

        // The Done key commits the typed value. Returning false lets the default Done handling run
        // as well.
        numberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitNumber();
                }
                return false;
            }
        });

        // Leaving the field also commits, so a value that was typed and then abandoned is still
        // clamped and reported.
        numberEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    commitNumber();
                }
            }
        });

        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    // When min equals max, the live check is skipped and only a commit clamps.
                    if (minNumber < maxNumber) {
                        int tempNum = parseTyped(s.toString().trim());
                        // Text over max, or unparseable, is replaced at once. The replacement is
                        // in range, so when the watcher runs again it leaves it alone.
                        if (tempNum > maxNumber) {
                            tempNum = maxNumber;
                            numberEdit.setText(String.valueOf(tempNum));
                            Toast.makeText(context, "最多可选" + maxNumber + "件", Toast.LENGTH_SHORT).show();
                        } else if (tempNum < minNumber && (long) tempNum * 10 > maxNumber) {
                            tempNum = minNumber;
                            numberEdit.setText(String.valueOf(tempNum));
                            Toast.makeText(context, "至少选" + minNumber + "件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Turns the field text into the stored number: empty text means minNumber, and the value is
     * then clamped with a toast, written back, reported and stored.
     */
    private void commitNumber() {
        int tempNum = 0;
        if (numberEdit.getText() != null && numberEdit.getText().toString().trim().length() != 0) {
            tempNum = parseTyped(numberEdit.getText().toString().trim());
        } else {
            tempNum = minNumber;
        }

        if (tempNum < minNumber) {
            tempNum = minNumber;
            Toast.makeText(context, "至少选" + minNumber + "件", Toast.LENGTH_SHORT).show();
        } else if (tempNum > maxNumber) {
            tempNum = maxNumber;
            Toast.makeText(context, "最多可选" + maxNumber + "件", Toast.LENGTH_SHORT).show();
        }

        numberEdit.setText(String.valueOf(tempNum));

        // The listener fires only on a real change, and it runs before number is updated, so
        // getNumber() inside the callback still returns the old value.
        if (number != tempNum && changeListener != null) {
            changeListener.onNumChanged(this, tempNum);
        }
        number = tempNum;
        updateButtonStates();
    }

    /**
     * Handles both buttons: it first commits any typed text so the step starts from it, hides the
     * keyboard, then moves by one.
     */
    public class NumClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            commitNumber();

            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(numberEdit.getWindowToken(), 0);

            if (v.getTag() instanceof String) {
                String tag = v.getTag().toString();
                switch (tag) {
                    case "-":
                        // Stepping below min restores min and shows a toast, with no listener
                        // call. Otherwise the new value is shown and reported, and the buttons are
                        // refreshed: 3 with min 1 becomes 2.
                        number--;
                        if (number < minNumber) {
                            number = minNumber;
                            Toast.makeText(context, "至少选" + minNumber + "件", Toast.LENGTH_SHORT).show();
                        } else {
                            numberEdit.setText(String.valueOf(number));
                            if (changeListener != null) {
                                changeListener.onNumChanged(BeautyNumView.this, number);
                            }
                            updateButtonStates();
                        }
                        break;
                    case "+":
                        // Mirrors the minus case against maxNumber: with max 200, 199 becomes 200
                        // and plus is disabled.
                        number++;
                        if (number > maxNumber) {
                            number = maxNumber;
                            Toast.makeText(context, "最多可选" + maxNumber + "件", Toast.LENGTH_SHORT).show();
                        } else {
                            numberEdit.setText(String.valueOf(number));
                            if (changeListener != null) {
                                changeListener.onNumChanged(BeautyNumView.this, number);
                            }
                            updateButtonStates();
                        }
                        break;
                }
            }
        }
    }

    //数量改变的回调
    public interface NumChangeListener {
        /**
         * @param view   发生改变的view
         * @param number 改变后的值
         */
        void onNumChanged(View view, int number);
    }
}
