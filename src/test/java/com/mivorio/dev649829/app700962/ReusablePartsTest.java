/*
 * Robolectric tests for the app's reusable views and helpers. Each test builds a part, usually
 * from layout-style attributes made by attrs. It then drives the part through measuring, drawing,
 * animation, listener, menu or broadcast calls, and checks the resulting size, colour filter,
 * visibility, pixels, counter or static field. The gallery and settings tests start the real
 * launcher screen through Screens. Tests that read shared static fields (TextureLimits,
 * InterstitialHelperBase.pausedItem and capturePausedItem) set those fields first, so values left
 * by an earlier test in the same JVM cannot satisfy their asserts.
 */
package com.mivorio.dev649829.app700962;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ReusablePartsTest {

    /**
     * The application context, enough for views that need no window. Tests that need a window,
     * looper-driven layout or an activity build their own activity instead.
     */
    private final Context context = Screens.context();

    /** Attributes as a layout gives them: attribute ids and values in turn. */
    private static AttributeSet attrs(Object... pairs) {
        // Pairs must alternate an Integer attribute id and a String value in layout syntax, such
        // as "width|height" or "@id/pager". An odd count fails on pairs[i + 1], and a wrong type
        // fails the cast.
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    private static String measured(View view, int width, int height) {
        // Both specs are EXACTLY, so the view is offered exactly width by height. The string shows
        // what the view then chose to keep, for example "300x150" when it shrinks the height.
        view.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(height, EXACTLY));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    private AspectRatioImageView ratioView(Object... attrs) {
        AspectRatioImageView view = new AspectRatioImageView(context, attrs(attrs));
        // The 200x100 bitmap gives every case here a 2:1 drawable ratio to size from.
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        return view;
    }

    @Test
    public void aspectRatioImageViewSizesFromItsDrawablePerFlagsAndAnchor() {
        // Width only: the offered 300 is kept and the height becomes 300 * 100 / 200 = 150,
        // ignoring 999. Height only: 100 is kept and the width becomes 200. Both: in 400x300, a
        // width of 400 needs only 200 of the height, so 400x200.
        assertEquals("300x150", measured(ratioView(R.attr.ratioFrom, "width"), 300, 999));
        assertEquals("200x100", measured(ratioView(R.attr.ratioFrom, "height"), 999, 100));
        assertEquals("400x200", measured(ratioView(R.attr.ratioFrom, "width|height"), 400, 300));

        // The anchor ancestor's 400x600 times the ratios caps the space at 200x150.
        AspectRatioImageView view = ratioView(R.attr.ratioFrom, "width|height", R.attr.ratioAnchor, "@id/pager",
            R.attr.ratioWidth, "0.5", R.attr.ratioHeight, "0.25");
        FrameLayout anchor = new FrameLayout(context);
        // The id must match the "@id/pager" anchor, and the view finds it by walking up through
        // inner. The anchor is never measured or laid out, so its 400x600 reaches the view only
        // through these LayoutParams.
        anchor.setId(R.id.pager);
        anchor.setLayoutParams(new ViewGroup.LayoutParams(400, 600));
        FrameLayout inner = new FrameLayout(context);
        anchor.addView(inner);
        inner.addView(view);
        // Inside the 200x150 cap, the 2:1 drawable fills the width: 200 wide needs 100 tall, well
        // under the offered 999x999.
        assertEquals("200x100", measured(view, 999, 999));

        // No ancestor with the anchor id: the walk ends at the window's root, and nothing is capped.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = ratioView(R.attr.ratioFrom, "width|height", R.attr.ratioAnchor, "@id/pager", R.attr.ratioWidth, "0.5");
        activity.setContentView(view);
        // With no cap, this is the same fit as the unanchored case: 400 wide needs 200 of the 300
        // high.
        assertEquals("400x200", measured(view, 400, 300));
    }

    /**
     * The expected filter draws the tint colour only where the image already has pixels (SRC_IN),
     * so the image's shape keeps its alpha and takes the tint colour.
     */
    private static PorterDuffColorFilter srcIn(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Test
    public void tintableImageViewTintsFromAColourOrAStateListAndFollowsItsState() {
        // A plain colour value gives a single fixed filter in that colour.
        assertEquals(srcIn(Color.RED), new TintableImageView(context, attrs(R.attr.tint, "#ff0000")).getColorFilter());

        TintableImageView view = new TintableImageView(context, attrs(R.attr.tint, "@color/abc_primary_text_material_light"));
        ColorStateList list = AppCompatResources.getColorStateList(context, R.color.abc_primary_text_material_light);
        // The expected colour is whatever the state list picks for the view's current drawable
        // state, with 0 as the fallback.
        assertEquals(srcIn(list.getColorForState(view.getDrawableState(), 0)), view.getColorFilter());
        view.setEnabled(false);
        // Disabling changes the drawable state without any other call, so the view must update its
        // filter on state changes for this to pass.
        assertEquals(srcIn(list.getColorForState(view.getDrawableState(), 0)), view.getColorFilter());
    }

    private static void runToEnd(Animation animation) {
        // The first call at time 0 fixes the start time. The second, at 60000 ms, is past any
        // duration used here, so the animation ends and its listener's onAnimationEnd runs inside
        // that call.
        animation.getTransformation(0, new Transformation());
        animation.getTransformation(60000, new Transformation());
    }

    @Test
    public void slidingPanelSlidesInAndOutAndIsGoneAfterHiding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        SlidingPanel panel = new SlidingPanel(activity, attrs(R.attr.duration, "500"));
        // A 100x50 child gives the panel a content height to slide.
        panel.addView(new View(activity), new ViewGroup.LayoutParams(100, 50));
        parent.addView(panel);
        activity.setContentView(parent);

        panel.setPanelShown(true, true);
        shadowOf(Looper.getMainLooper()).idle();
        // After the show and a looper idle for layout, the panel's bottom edge sits on its
        // parent's bottom edge.
        assertEquals(parent.getHeight(), panel.getBottom());

        // Drawn while it slides out for the duration the layout gives, then GONE.
        panel.setPanelShown(false, true);
        Animation hide = panel.getAnimation();
        // getAnimation returns the hide animation now running. Its 500 ms comes from the duration
        // attribute, not from a default.
        assertEquals(500, hide.getDuration());
        assertEquals(View.VISIBLE, panel.getVisibility());
        runToEnd(hide);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void hideOnAnimationEndHidesItsViewWhenTheAnimationEnds() {
        View view = new View(context);
        Animation fade = new AlphaAnimation(1, 0);
        // The listener holds the view it hides and sets it GONE only at onAnimationEnd.
        fade.setAnimationListener(new HideOnAnimationEnd(view));
        runToEnd(fade);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void maxTextureSizeViewsRecordHardwareLimitsAndStopDrawing() {
        // The limits are static and shared across tests. Zeroing them lets the asserts tell
        // whether this test's draws recorded anything.
        TextureLimits.maxBitmapWidth = TextureLimits.maxBitmapHeight = 0;
        // Drawn before a sibling, it leaves its parent once the parent's draw is over. A software
        // canvas has no texture limits: none recorded.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        MaxTextureSizeView view = new MaxTextureSizeView(activity, null);
        parent.addView(view);
        // The sibling comes after the view, so the view is drawn first during the parent's
        // dispatchDraw, with another child still to go.
        parent.addView(new View(activity));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        parent.draw(new Canvas());
        // Runs whatever the draw left on the main looper before the parent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getParent());
        assertEquals(1, parent.getChildCount());
        // After its first draw the view also marks itself as not drawing.
        assertTrue(view.willNotDraw());
        assertEquals(0, TextureLimits.maxBitmapWidth);

        // onDraw is called directly with a canvas that claims hardware acceleration and reports
        // fixed limits. No parent or window is needed, and both limits are checked to be stored
        // separately.
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(context, null);
        layout.onDraw(new Canvas() {
            public boolean isHardwareAccelerated() { return true; }
            public int getMaximumBitmapWidth() { return 4096; }
            public int getMaximumBitmapHeight() { return 2048; }
        });
        assertEquals(4096, TextureLimits.maxBitmapWidth);
        assertEquals(2048, TextureLimits.maxBitmapHeight);
        assertTrue(layout.willNotDraw());
    }

    private static Bitmap drawn(Drawable drawable, int size) {
        // The drawable fills a size-by-size ARGB bitmap, so single pixels can be read back.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gradientDrawableEasesFromClearTopToDarkBottomAndIsShared() {
        Drawable gradient = GradientDrawables.getGradientDrawable();
        // Both calls return the same instance, so the drawable is built once and shared.
        assertSame(gradient, GradientDrawables.getGradientDrawable());
        Bitmap bitmap = drawn(gradient, 110);
        // Cubic: stop 6 of 12 (row 60) has about 0.162 of the bottom's alpha 0xe5.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)), 2);
        // Stops are 10 px apart over 110 rows, so row 60 is stop 6, and (6/11)^3 is about 0.162.
        // Then 0.162 * 229 (0xe5) is about 37. The deltas allow for rounding in native rendering.
        assertEquals(37, Color.alpha(bitmap.getPixel(0, 60)), 3);
        assertEquals(0xe5, Color.alpha(bitmap.getPixel(0, 109)), 4);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuIconTinterTintsOnlyItsItemsIcon() {
        MenuItem item = new RoboMenuItem().setIcon(R.drawable.ic_share_black_24dp);
        MenuIconTinter.tintIcon(item, Color.RED);
        // The icon's centre pixel is solid red after tinting.
        assertEquals(Color.RED, drawn(item.getIcon(), 24).getPixel(12, 12));
        Drawable other = context.getResources().getDrawable(R.drawable.ic_share_black_24dp);
        // A new copy of the same icon still draws its own 0x424242 grey. Tinting the item
        // therefore left alone the drawable state that other loads of this resource share.
        assertEquals(Color.rgb(0x42, 0x42, 0x42), drawn(other, 24).getPixel(12, 12));

        MenuItem noIcon = new RoboMenuItem();
        MenuIconTinter.tintIcon(noIcon, Color.RED);
        // An item without an icon keeps none, and a null item returns without throwing.
        assertNull(noIcon.getIcon());
        MenuIconTinter.tintIcon(null, Color.RED);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void galleryGridSpacesItsItemsAndItselfBy2dp() throws Exception {
        // Screens.launch starts the launcher activity, and the grid is its R.id.recycler list.
        RecyclerView grid = (RecyclerView) Screens.launch().findViewById(R.id.recycler);
        // 2dp at density 1.5 is 3 px: the grid's padding, and the gap on each side of an item.
        assertEquals(3, grid.getPaddingLeft());
        assertFalse(grid.getClipToPadding());
        // Adjacent items are 3 + 3 px apart because each item has its own 3 px on each side.
        assertEquals(3 + 3, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void autoColumnsSettingKeepsColumnsNearTheReferenceWidth() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) Screens.launch();
        MivorioPreferencesFragment settings = new MivorioPreferencesFragment();
        // commitNow adds the settings fragment at once, so its preferences can be found on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();

        // Off: the 3 columns asked for. On: the shorter side 360 / 3 = 120 is the target, and 640
        // wide gives 128 with 5 columns (106 with 6).
        assertEquals(3, columnsShown(activity));
        ((CheckBoxPreference) settings.findPreference("auto_columns")).setChecked(true);
        assertEquals(5, columnsShown(activity));
    }

    private static int columnsShown(Activity activity) {
        RecyclerView grid = new RecyclerView(activity);
        // The manager is asked for 3 columns. With auto columns on, it may choose another count.
        ColumnGridLayoutManager layout = new ColumnGridLayoutManager(activity, 3);
        grid.setLayoutManager(layout);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle has run layout, the span count is the number of columns the manager
        // settled on.
        return layout.getSpanCount();
    }

    /**
     * A field rather than a local, because the lambdas below increment it.
     */
    private int runs;

    private static InterstitialHelperBase helper(int state, boolean ready) {
        // One flag drives isAdReady, canShowAd and isAdLoaded together, and the state chooses when
        // showAd's action runs.
        return new InterstitialHelperBase() {
            protected boolean isAdReady() { return ready; }
            protected int getAdState() { return state; }
            protected boolean canShowAd(Activity activity) { return ready; }
            protected boolean isAdLoaded() { return ready; }
        };
    }

    @Test
    public void showAdRunsItsActionOnceAtTheMomentItsAdStateNames() {
        // State, then runs after showAd with an ad ready, after the ad fails, after it shows.
        int[][] expected = {
            {AdState.IMMEDIATE, 1, 1, 1},
            {AdState.AFTER_REQUEST, 1, 1, 1},
            {AdState.ON_SHOWN, 0, 0, 1},
            {AdState.ON_SHOWN_OR_FAILED, 0, 1, 1}};
        // Each row is checked after showAd, then onAdFailed, then onAdShown, in that order, and
        // the counts add up. For ON_SHOWN_OR_FAILED the counts go 0, 1, 1: the action runs at the
        // failure and does not run again when the ad shows.
        for (int[] e : expected) {
            InterstitialHelperBase helper = helper(e[0], true);
            runs = 0;
            helper.showAd(() -> runs++);
            assertEquals(e[1], runs);
            helper.onAdFailed();
            assertEquals(e[2], runs);
            helper.onAdShown();
            assertEquals(e[3], runs);

            // Without a ready ad the action runs at once, in every state.
            helper = helper(e[0], false);
            runs = 0;
            // With no ready ad, showAd returns false and has already run the action once. The
            // later onAdShown does not run it a second time.
            assertFalse(helper.showAd(() -> runs++));
            helper.onAdShown();
            assertEquals(1, runs);
        }
    }

    /** A pause broadcast: the state and the item are two extras, both named "" here. */
    private static Intent paused(AudioItem item) {
        // The override returns the given item whatever extra name is asked for. The receiver then
        // gets the exact object, with no real parcel data involved. The state is passed as the
        // enum constant's name.
        return new Intent("") {
            public <T extends Parcelable> T getParcelableExtra(String name) {
                return (T) item;
            }
        }.putExtra("", AudioService.State.Paused.name());
    }

    @Test
    public void audioServiceReceiverKeepsThePausedItemOnceWhenAsked() {
        // Two distinct items from empty parcels. Only their identity matters to the asserts.
        AudioItem first = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        AudioItem second = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // Both static fields persist between tests, so they are reset before the receiver runs.
        InterstitialHelperBase.pausedItem = null;
        InterstitialHelperBase.capturePausedItem = false;
        receiver.onReceive(context, paused(first));
        // With capture off, a pause broadcast stores nothing.
        assertNull(InterstitialHelperBase.pausedItem);

        InterstitialHelperBase.capturePausedItem = true;
        receiver.onReceive(context, paused(first));
        receiver.onReceive(context, paused(second));
        // The first broadcast stores its item and clears the flag, so the second broadcast is
        // ignored and the first item stays.
        assertSame(first, InterstitialHelperBase.pausedItem);
        assertFalse(InterstitialHelperBase.capturePausedItem);
    }
}
