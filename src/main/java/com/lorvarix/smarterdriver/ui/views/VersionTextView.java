package com.lorvarix.smarterdriver.ui.views;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.lorvarix.smarterdriver.R;

import shared.ui.library.Styleable;

/**
 * The version text view.
 */
public class VersionTextView extends SubTitleTextView
{

    /** The Copyright. */
    private String copyright;

    /** The Copyright text size. */
    private int copyrightTextSize;

    /** The Bottom padding. */
    private int bottomPadding;

    /**
     * Instantiates a new Version text view.
     *
     * @param context the context
     */
    public VersionTextView(Context context)
    {
        super(context);
        initialize(context, null);
    }

    /**
     * Instantiates a new Version text view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public VersionTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * Instantiates a new Version text view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public VersionTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * Initialize.
     *
     * @param context the context
     * @param attrs the attrs
     */
    private void initialize(Context context, AttributeSet attrs)
    {
        String appName = getResources().getString(R.string.app_name);

        setLines(3);
        setTitle(appName);

        // display version
        try
        {
            // If the package lookup fails, the subtitle is left unset.
            PackageInfo packageInfo = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0);
            String version = packageInfo.versionName;
            setSubtitle(getContext().getString(R.string.version) + " " + version);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        if (attrs != null)
        {
            TypedArray a =
                    getContext().obtainStyledAttributes(attrs, Styleable.SubTitleTextView);
            copyrightTextSize =
                    a.getDimensionPixelSize(0, -1);
            bottomPadding =
                    a.getDimensionPixelSize(1, -1);

            a.recycle();
        }

        copyright = context.getString(R.string.copyright);
    }

    /**
     * Gets the copyright text.
     *
     * @return the copyright text
     */
    public String getCopyright()
    {
        return copyright;
    }

    /**
     * Sets the copyright text.
     */
    public void setCopyright(String copyright)
    {
        this.copyright = copyright;
    }

    /**
     * {@inheritDoc}
     *
     * <p>Applies the spans for the title, subtitle and copyright lines.
     */
    @Override
    protected void applySpans()
    {

        String copyrightText = getTitle() + "\n" + getSubtitle() + "\n" + getCopyright();
        spannable = new SpannableString(copyrightText);

        spannable.setSpan(new AbsoluteSizeSpan(titleTextSize), getTitle().length(),
                copyrightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.NORMAL), getTitle().length(),
                copyrightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, getTitle().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int copyrightOffset = copyrightText.length() - getCopyright().length() - 1;
        spannable.setSpan(new BottomPaddingSpan(bottomPadding), copyrightOffset,
                copyrightOffset + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new BottomPaddingSpan(bottomPadding), getTitle().length() + 1,
                getTitle().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers only the final line, from index 16 to 17 in the example.
        spannable.setSpan(new AbsoluteSizeSpan(copyrightTextSize),
                copyrightText.length() - getCopyright().length(), copyrightText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The type Bottom padding span.
     */
    private static class BottomPaddingSpan implements LineHeightSpan
    {

        /** The Padding. */
        private final int padding;

        /**
         * Instantiates a new Bottom padding span.
         *
         * @param padding the padding
         */
        BottomPaddingSpan(int padding)
        {
            this.padding = padding;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                                 Paint.FontMetricsInt fm)
        {
            // Enlarging descent and bottom adds space below each line this span touches. A
            // negative padding shrinks the line instead.
            fm.bottom += padding;
            fm.descent += padding;
        }
    }
}
