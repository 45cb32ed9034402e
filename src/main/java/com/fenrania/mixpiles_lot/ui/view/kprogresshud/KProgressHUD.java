/*
 * Shows a non-cancelable progress panel through a builder-style API: create, then chain the
 * setters, then show. The label, details text and style live on the outer object, and the inner
 * ProgressDialog reads them. Each setter stores its value and calls refresh. refresh updates the
 * views only after onCreate has built them on first show. onCreate builds the panel in code,
 * choosing its children by mStyle, and then calls refresh, so text set before show still appears.
 */
package com.fenrania.mixpiles_lot.ui.view.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog: a spinner on a dark rounded panel with a label and an optional details line.
 * It is not cancelable, so it stays until dismiss().
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private ProgressDialog mProgressDialog;
    /**
     * Read only in onCreate, which runs when the dialog is first shown; setting a style after that
     * does not change the panel.
     */
    private Style mStyle = Style.SPIN_INDETERMINATE;
    private String mLabel;
    private String mDetailsLabel;

    public KProgressHUD(Context context) {
        mProgressDialog = new ProgressDialog(context);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        mStyle = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        // Before the first show this does nothing; onCreate applies the stored label later.
        mProgressDialog.refresh();
        return this;
    }

    public KProgressHUD setDetailsLabel(String detailsLabel) {
        mDetailsLabel = detailsLabel;
        mProgressDialog.refresh();
        return this;
    }

    /**
     * Changes the label of a dialog that may already be showing.
     */
    public void updateLabel(String label) {
        setLabel(label);
    }

    public KProgressHUD show() {
        // Guards against showing the same dialog twice.
        if (!isShowing()) {
            mProgressDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    /**
     * Does nothing when the dialog is not showing.
     */
    public void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private class ProgressDialog extends Dialog {
        private TextView mLabelText;
        private TextView mDetailsText;

        ProgressDialog(Context context) {
            super(context);
            // Neither the back key nor a tap outside closes it; only dismiss() does.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The feature has to be requested before setContentView at the end of this method.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A dim of 0 leaves the screen behind undimmed.
            layoutParams.dimAmount = 0f;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);

            // At density 2 this is 32 pixels.
            int padding = dp(16);
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            container.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#b0000000"));
            background.setCornerRadius(dp(10));
            container.setBackgroundDrawable(background);
            // Keeps the panel at least 100dp wide when the label is short or hidden.
            container.setMinimumWidth(dp(100));

            if (mStyle == Style.SPIN_INDETERMINATE) {
                ProgressBar spinner = new ProgressBar(getContext());
                spinner.setIndeterminate(true);
                container.addView(spinner, new LinearLayout.LayoutParams(dp(40), dp(40)));
            }

            mLabelText = new TextView(getContext());
            mLabelText.setTextColor(Color.WHITE);
            mLabelText.setGravity(Gravity.CENTER);
            // The top padding separates the label from the spinner above it.
            mLabelText.setPadding(0, dp(8), 0, 0);
            container.addView(mLabelText);

            mDetailsText = new TextView(getContext());
            mDetailsText.setTextColor(Color.WHITE);
            mDetailsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mDetailsText.setGravity(Gravity.CENTER);
            container.addView(mDetailsText);

            setContentView(container);
            refresh();
        }

        /**
         * Shows the current texts; before onCreate there is nothing to update yet.
         */
        void refresh() {
            if (mLabelText != null) {
                setText(mLabelText, mLabel);
                setText(mDetailsText, mDetailsLabel);
            }
        }

        private void setText(TextView view, String text) {
            view.setText(text);
            // Null or empty text hides the view with GONE, so it takes no space in the panel.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        private int dp(float value) {
            // The int cast truncates: 16dp at density 1.33 is 21.28, which gives 21 pixels.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    getContext().getResources().getDisplayMetrics());
        }
    }
}
