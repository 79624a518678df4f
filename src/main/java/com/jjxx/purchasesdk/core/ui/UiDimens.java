package com.jjxx.purchasesdk.core.ui;

/**
 * Sizes of the pay UI, set from the screen by BillingConfig.applyUiLayout.
 */
public class UiDimens {
	public static int itemPadding;
	public static int buttonPadding;
	public static int lineSpacing;
	public static int sectionPadding;
	public static int verticalMargin;
	public static int horizontalMargin;
	public static int contentWidth;
	public static int contentHeight;
	public static int headerHeight;
	public static int footerHeight;
	public static int scalePercent;
	public static float headerHeightPercent;
	public static float footerHeightPercent;
	public static float scale;
	public static float titleTextSize;
	public static float smallTextSize;
	public static float textSize;
	public static float largeTextSize;
	public static boolean landscape;

	/** Clears the sizes derived from the screen before they are computed again. */
	public static void init() {
		// Only the sizes derived from the screen are reset. Paddings, text sizes, scale and
		// headerHeightPercent keep their last values until they are set again.
		verticalMargin = 0;
		horizontalMargin = 0;
		contentWidth = 0;
		contentHeight = 0;
		headerHeight = 0;
		footerHeight = 0;
		scalePercent = 0;
		footerHeightPercent = 0;
		landscape = false;
	}
}
