/*
 * Builds the horizontal strip at the start of a TextInputLayout that holds a checkable start icon
 * followed by a prefix text view, both set up from the layout's style attributes. The constructor
 * reads the icon tint, tint mode, drawable, description, checkable flag, size and scale type, then
 * the prefix appearance, color and text, and adds the icon before the prefix. setStartIconDrawable
 * and setStartIconVisible change the icon; each real visibility change recomputes the prefix
 * padding and the strip's own visibility. getOffsetWidth reports how far the strip pushes content
 * in from the start edge.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import common.StyleAttributes;

import icons.InfoCallback;

import java.util.WeakHashMap;

import org.ora.player.R;

import tint.TintModeMapper;

import viewsupport.InputConnectionUtils;

import widget.BaseTextView;

/** Start icon and prefix text shown at the start of a {@link TextInputLayout}. */
public final class TextInputStartIconView extends LinearLayout {
    public final TextInputLayout inputLayout;
    public final BaseTextView prefixTextView;
    /**
     * Null when the configured prefix is empty, which keeps the prefix view hidden.
     */
    public CharSequence prefixText;
    public final CheckableImageButton startIconView;
    /**
     * Tint list and mode are stored so setStartIconDrawable can apply them to each new drawable.
     */
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    /**
     * Starts at 0; the constructor applies the configured size only when it differs from this.
     */
    public int iconSize;
    public ImageView.ScaleType iconScaleType;
    public View.OnLongClickListener longClickListener;
    /**
     * While true the prefix stays hidden even when prefixText is set.
     */
    public boolean hintEnabled;

    public TextInputStartIconView(TextInputLayout textInputLayout, StyleAttributes styleAttributes) {
        super(textInputLayout.getContext());
        this.inputLayout = textInputLayout;
        // Starts GONE; updateVisibility shows the strip once the icon or the prefix is visible.
        setVisibility(View.GONE);
        setOrientation(0);
        // Wraps its content's width, fills the parent's height and sits at the START edge.
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        // Inflated without attaching; it is added as the first child at the end of the
        // constructor.
        CheckableImageButton checkableImageButton = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.design_text_input_start_icon, (ViewGroup) this, false);
        this.startIconView = checkableImageButton;
        BaseTextView baseTextView = new BaseTextView(getContext(), null);
        this.prefixTextView = baseTextView;
        // Under a large font scale the icon's end margin is set to zero.
        if (InfoCallback.isLargeFontScale(getContext())) {
            ((ViewGroup.MarginLayoutParams) checkableImageButton.getLayoutParams()).setMarginEnd(0);
        }
        // Clears the icon's click and long-click listeners and the stored long-click listener,
        // updating the icon's clickable state after each change.
        View.OnLongClickListener onLongClickListener = this.longClickListener;
        checkableImageButton.setOnClickListener(null);
        InfoCallback.updateIconClickable(checkableImageButton, onLongClickListener);
        this.longClickListener = null;
        checkableImageButton.setOnLongClickListener(null);
        InfoCallback.updateIconClickable(checkableImageButton, null);
        TypedArray typedArray = (TypedArray) styleAttributes.typedArray;
        // Tint list and mode are read before the drawable, since setStartIconDrawable applies
        // whatever tint is stored at that moment.
        if (typedArray.hasValue(69)) {
            this.iconTintList = InfoCallback.getColorStateList(getContext(), styleAttributes, 69);
        }
        if (typedArray.hasValue(70)) {
            this.iconTintMode = TintModeMapper.parseTintMode(typedArray.getInt(70, -1), null);
        }
        // The description and checkable flag are read only when a drawable is configured;
        // checkable defaults to true.
        if (typedArray.hasValue(66)) {
            setStartIconDrawable(styleAttributes.getDrawable(66));
            if (typedArray.hasValue(65)) {
                CharSequence text = typedArray.getText(65);
                if (checkableImageButton.getContentDescription() != text) {
                    checkableImageButton.setContentDescription(text);
                }
            }
            checkableImageButton.setCheckable(typedArray.getBoolean(64, true));
        }
        // The size defaults to the minimum touch target dimension, and a negative size throws.
        int dimensionPixelSize = typedArray.getDimensionPixelSize(67, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (dimensionPixelSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        // Example: a configured size of 48px differs from the initial 0, so 48 becomes the icon's
        // minimum width and height.
        if (dimensionPixelSize != this.iconSize) {
            this.iconSize = dimensionPixelSize;
            checkableImageButton.setMinimumWidth(dimensionPixelSize);
            checkableImageButton.setMinimumHeight(dimensionPixelSize);
        }
        if (typedArray.hasValue(68)) {
            ImageView.ScaleType scaleType = InfoCallback.toScaleType(typedArray.getInt(68, -1));
            this.iconScaleType = scaleType;
            checkableImageButton.setScaleType(scaleType);
        }
        // The prefix view starts hidden; updateVisibility decides whether it shows.
        baseTextView.setVisibility(View.GONE);
        baseTextView.setId(R.id.textinput_prefix_text);
        baseTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        WeakHashMap weakHashMap = InputConnectionUtils.viewMap;
        // Polite live region mode, so accessibility services announce changes to the prefix text.
        baseTextView.setAccessibilityLiveRegion(1);
        baseTextView.setTextAppearance(typedArray.getResourceId(60, 0));
        if (typedArray.hasValue(61)) {
            baseTextView.setTextColor(styleAttributes.getColorStateList(61));
        }
        // An empty prefix is stored as null so updateVisibility hides it, while the text view
        // still receives the raw value.
        CharSequence prefix = typedArray.getText(59);
        this.prefixText = TextUtils.isEmpty(prefix) ? null : prefix;
        baseTextView.setText(prefix);
        updateVisibility();
        // Icon first, then prefix, so the prefix sits after the icon in the row.
        addView(checkableImageButton);
        addView(baseTextView);
    }

    /**
     * Sums the strip's start padding, the prefix view's start padding and, when the icon is
     * visible, its measured width plus end margin. Example: padding 16, prefix padding 0 and a
     * 48px icon with margin 4 give 68; with the icon gone the result is 16. It relies on measured
     * sizes, so it is meaningful only after a measure pass.
     */
    public final int getOffsetWidth() {
        CheckableImageButton checkableImageButton = this.startIconView;
        int measuredWidth = checkableImageButton.getVisibility() == View.VISIBLE ? checkableImageButton.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) checkableImageButton.getLayoutParams()).getMarginEnd() : 0;
        WeakHashMap weakHashMap = InputConnectionUtils.viewMap;
        return getPaddingStart() + this.prefixTextView.getPaddingStart() + measuredWidth;
    }

    /**
     * A non-null drawable is tinted with the stored tint, shown and has its drawable state
     * refreshed; null hides the icon and clears its listeners and content description.
     */
    public final void setStartIconDrawable(Drawable drawable) {
        CheckableImageButton checkableImageButton = this.startIconView;
        checkableImageButton.setImageDrawable(drawable);
        if (drawable != null) {
            ColorStateList colorStateList = this.iconTintList;
            PorterDuff.Mode mode = this.iconTintMode;
            TextInputLayout textInputLayout = this.inputLayout;
            InfoCallback.applyIconTint(textInputLayout, checkableImageButton, colorStateList, mode);
            setStartIconVisible(true);
            InfoCallback.refreshIconDrawableState(textInputLayout, checkableImageButton, this.iconTintList);
            return;
        }
        setStartIconVisible(false);
        View.OnLongClickListener onLongClickListener = this.longClickListener;
        checkableImageButton.setOnClickListener(null);
        InfoCallback.updateIconClickable(checkableImageButton, onLongClickListener);
        this.longClickListener = null;
        checkableImageButton.setOnLongClickListener(null);
        InfoCallback.updateIconClickable(checkableImageButton, null);
        if (checkableImageButton.getContentDescription() != null) {
            checkableImageButton.setContentDescription(null);
        }
    }

    /**
     * Acts only when the requested state differs from the current one, so repeated calls do not
     * re-pad or re-layout; hiding uses GONE, so the icon takes no space.
     */
    public final void setStartIconVisible(boolean visible) {
        CheckableImageButton checkableImageButton = this.startIconView;
        if ((checkableImageButton.getVisibility() == View.VISIBLE) != visible) {
            checkableImageButton.setVisibility(visible ? 0 : 8);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    /**
     * Copies the field's compound top and bottom padding onto the prefix so its text lines up with
     * the input text. The start padding is 0 beside a visible icon and otherwise the field's own
     * start padding, and the end padding is the fixed prefix gap. When inputLayout.w is null
     * nothing changes.
     */
    public final void updatePrefixPadding() {
        int paddingStart;
        EditText editText = this.inputLayout.w;
        if (editText == null) {
            return;
        }
        if (this.startIconView.getVisibility() == View.VISIBLE) {
            paddingStart = 0;
        } else {
            paddingStart = editText.getPaddingStart();
        }
        WeakHashMap weakHashMap = InputConnectionUtils.viewMap;
        int paddingTop = editText.getCompoundPaddingTop();
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int paddingBottom = editText.getCompoundPaddingBottom();
        WeakHashMap weakHashMap2 = InputConnectionUtils.viewMap;
        this.prefixTextView.setPaddingRelative(paddingStart, paddingTop, dimensionPixelSize, paddingBottom);
    }

    /**
     * The prefix shows only when prefixText is non-null and hintEnabled is false; the strip shows
     * when the icon or the prefix shows and is GONE otherwise, and inputLayout.q() is called after
     * each update.
     */
    public final void updateVisibility() {
        int prefixVisibility = this.prefixText == null || this.hintEnabled ? 8 : 0;
        boolean iconVisible = this.startIconView.getVisibility() == View.VISIBLE;
        BaseTextView baseTextView = this.prefixTextView;
        setVisibility((iconVisible || prefixVisibility == 0) ? 0 : 8);
        baseTextView.setVisibility(prefixVisibility);
        this.inputLayout.q();
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }
}
