package com.brilavan.ad.nat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.network.StandInNativeAdData;
import com.brilavan.core.common.ui.DipUtils;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.mediation.ad.manager.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MixNativeBannerViewTest {

    private Activity activity;
    private FrameLayout layout;
    private ADContainer container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The singleton would otherwise keep the previous test's context, so it is reinitialised
        // before any banner is built.
        CoreManager.getInstance().init(activity);
        layout = new FrameLayout(activity);
        activity.setContentView(layout);
        // Each test gets a fresh container, so layout.getChildCount counts only that test's
        // banners.
        container = new ADContainer(layout);
    }

    /**
     * Every field except the ADParam and the four texts stays null, so unless a test sets
     * mediaView, bigBitmap or iconUrl the media slot has nothing to show.
     */
    private StandInNativeAdData ad(int substyle) {
        StandInNativeAdData ad = new StandInNativeAdData(new ADParam(substyle));
        ad.title = "Title";
        ad.desc = "Description";
        ad.adSource = "Source";
        ad.buttonText = "Open";
        return ad;
    }

    private MixNativeBannerView show(StandInNativeAdData ad) {
        MixNativeBannerView banner = new MixNativeBannerView(activity, ad);
        banner.showAd(ad.adParam, container);
        return banner;
    }

    /**
     * Expected sizes are converted with DipUtils.dip2px, so the assertions hold at whatever
     * density the test runs with.
     */
    private int dp(float dp) {
        return DipUtils.dip2px(activity, dp);
    }

    private View view(View banner, int id) {
        return banner.findViewById(id);
    }

    private String text(View banner, int id) {
        return ((TextView) banner.findViewById(id)).getText().toString();
    }

    /**
     * Substyle 1 baseline: the banner is expected to be 80dp tall with two description lines, to
     * use dialog_btn as its only button, and to have a title layout that wraps its content.
     */
    @Test
    public void showAdFillsBannerRegistersClicksAndReportsOpen() {
        StandInNativeAdData ad = ad(1);
        MixNativeBannerView banner = show(ad);

        assertEquals("Title", text(banner, R.id.mix_tv_tittle));
        assertEquals("Description", text(banner, R.id.mix_tv_desc));
        assertEquals("Source", text(banner, R.id.tv_source));
        assertEquals("Open", text(banner, R.id.dialog_btn));
        assertEquals(2, ((TextView) view(banner, R.id.mix_tv_desc)).getMaxLines());
        assertEquals(View.GONE, view(banner, R.id.mix_tv_btn1).getVisibility());
        assertEquals(dp(80), banner.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view(banner, R.id.mix_title_layout).getLayoutParams().width);
        // neither media nor picture nor icon: the slot is hidden
        assertEquals(View.GONE, view(banner, R.id.fl_mediaViewContainer).getVisibility());
        // and no listener keeps cancelling the window's draws
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banner.getViewTreeObserver().dispatchOnPreDraw());

        // List equality compares order, so this expects the call-to-action button first and then
        // the banner itself.
        assertEquals(Arrays.asList(view(banner, R.id.dialog_btn), banner), ad.clickViews);
        assertSame(banner.getChildAt(0), ad.registeredRoot);
        assertSame(ad.registeredRoot, ad.registeredBinder.root);
        assertEquals(R.id.dialog_btn, ad.registeredBinder.callToActionId);
        assertEquals(R.id.fl_mediaViewContainer, ad.registeredBinder.mediaViewId);
        assertEquals(R.id.logo_view, ad.registeredBinder.adFlagViewId);

        assertSame(layout, banner.getParent());
        assertTrue(ad.adParam.isShown());
        assertTrue(ad.adParam.isOpened());
    }

    /**
     * In substyle 4, dialog_btn is hidden and mix_tv_btn1 takes its place, including as the first
     * registered click view.
     */
    @Test
    public void substyleFourUsesSecondaryButtonAndEmptyTextsFallBack() {
        StandInNativeAdData ad = ad(4);
        // An empty title and a null button text are both expected to be replaced by fixed fallback
        // texts rather than shown blank.
        ad.title = "";
        ad.buttonText = null;
        MixNativeBannerView banner = show(ad);

        assertEquals("猜你喜欢", text(banner, R.id.mix_tv_tittle));
        assertEquals(View.VISIBLE, view(banner, R.id.mix_tv_tittle).getVisibility());
        assertEquals(View.GONE, view(banner, R.id.dialog_btn).getVisibility());
        assertEquals(View.VISIBLE, view(banner, R.id.mix_tv_btn1).getVisibility());
        assertEquals("立即查看", text(banner, R.id.mix_tv_btn1));
        // Substyle 4 is the tallest case tested, at 150dp, and its title layout spans the full
        // width.
        assertEquals(dp(150), banner.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view(banner, R.id.mix_title_layout).getLayoutParams().width);
        assertEquals(Arrays.asList(view(banner, R.id.mix_tv_btn1), banner), ad.clickViews);
    }

    @Test
    public void heightAndLinesFollowSubstyle() {
        // Each row is {substyle, height in dp, description max lines}; for example, substyle 3
        // expects dp(120) and 3 lines. The message string names the substyle that failed.
        int[][] cases = {{0, 50, 1}, {2, 100, 2}, {3, 120, 3}};
        for (int[] c : cases) {
            // Banners pile up in the one container, but each check reads only that banner's own
            // values.
            MixNativeBannerView banner = show(ad(c[0]));
            assertEquals("substyle " + c[0], dp(c[1]), banner.getLayoutParams().height);
            assertEquals("substyle " + c[0], c[2], ((TextView) view(banner, R.id.mix_tv_desc)).getMaxLines());
        }
    }

    @Test
    public void mediaViewFillsSlotAndShrinksButtonTextWhenSpaceIsShort() {
        StandInNativeAdData ad = ad(1);
        // A media view is given, so it fills the slot in place of a picture or an icon.
        ad.mediaView = new View(activity);
        MixNativeBannerView banner = show(ad);

        ViewGroup slot = (ViewGroup) view(banner, R.id.fl_mediaViewContainer);
        assertSame(slot, ad.mediaView.getParent());
        assertEquals(View.VISIBLE, slot.getVisibility());
        // 320dp wide: 320 - 80 - 120 = 120dp left, less than 16:9 of 80dp
        assertEquals(dp(120), slot.getLayoutParams().width);
        // The button text is expected to shrink to 10sp when the slot is narrower than its 16:9
        // target. applyDimension gives the px that a 10sp text size reports at this density.
        float tenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, activity.getResources().getDisplayMetrics());
        assertEquals(tenSp, ((TextView) view(banner, R.id.dialog_btn)).getTextSize(), 0.01f);
    }

    /**
     * The w1000dp qualifier makes the screen wide enough that the picture's ratio, not the
     * leftover space, limits the slot width.
     */
    @Test
    @Config(qualifiers = "w1000dp")
    public void landscapePictureIsCappedToItsRatioAndHidesBackground() {
        StandInNativeAdData ad = ad(1);
        // 200x100 is a 2.0 ratio, so the slot is expected to be dp(80) times 2, truncated to int.
        ad.bigBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        MixNativeBannerView banner = show(ad);

        ViewGroup slot = (ViewGroup) view(banner, R.id.fl_mediaViewContainer);
        ImageView picture = (ImageView) slot.findViewById(R.id.img_big);
        assertSame(ad.bigBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        assertEquals((int) (dp(80) * 2.0), slot.getLayoutParams().width);
        // For a landscape picture, the full-size background image is expected to stay hidden.
        assertEquals(View.GONE, view(banner, R.id.mix_img_big).getVisibility());
    }

    @Test
    public void portraitPictureShowsBlurredCopyThatCloseRecycles() {
        StandInNativeAdData ad = ad(1);
        // A 100x200 portrait picture is expected to show mix_img_big holding a separate Bitmap
        // copy, together with bg_img_blur.
        ad.bigBitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        MixNativeBannerView banner = show(ad);

        ImageView background = (ImageView) view(banner, R.id.mix_img_big);
        Bitmap copy = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.VISIBLE, view(banner, R.id.bg_img_blur).getVisibility());
        assertNotSame(ad.bigBitmap, copy);

        // Clicking close must detach the banner and recycle only the copy, while the ad's own
        // bitmap stays unrecycled.
        view(banner, R.id.mix_img_close).performClick();
        assertNull(banner.getParent());
        assertEquals(0, layout.getChildCount());
        assertTrue(copy.isRecycled());
        assertFalse(ad.bigBitmap.isRecycled());
    }

    @Test
    public void iconIsLoadedIntoSlotOrSlotIsHiddenWhenItFails() throws Exception {
        // A real 30x20 PNG is served over local HTTP, so the icon goes through actual URL loading
        // and decoding.
        Bitmap icon = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the OS pick a free port, which is read back from getAddress to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            StandInNativeAdData ad = ad(1);
            ad.iconUrl = base + "/icon.png";
            MixNativeBannerView banner = show(ad);
            ViewGroup slot = (ViewGroup) view(banner, R.id.fl_mediaViewContainer);
            // The icon ImageView is taken as the slot's first child before it has a drawable,
            // because loading is asynchronous.
            ImageView shown = (ImageView) slot.getChildAt(0);
            waitFor(() -> shown.getDrawable() != null);
            // A width of 30 confirms that the drawable is the served PNG.
            assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertEquals(View.VISIBLE, view(banner, R.id.bg_img_blur).getVisibility());

            StandInNativeAdData broken = ad(1);
            // The server has no context for this path and answers 404, so openStream throws, the
            // load fails, and the slot is expected to end up GONE.
            broken.iconUrl = base + "/missing.png";
            View brokenSlot = view(show(broken), R.id.fl_mediaViewContainer);
            waitFor(() -> brokenSlot.getVisibility() == View.GONE);
        } finally {
            // This stops the server even when an assertion fails, without waiting for open
            // exchanges.
            server.stop(0);
        }
    }

    /**
     * Polls up to 200 times with 25ms sleeps, about 5 seconds in all. Each round idles the main
     * looper so that results posted from background threads, such as NewPictureLoader's callback,
     * are delivered. The final assert fails if the condition never held.
     */
    private void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Substyles 6 and above expect a minimal layout: no mix_native_root, the media view inside a
     * 2dp by 2dp fl_mediaViewContainer, and the banner alone as the click view.
     */
    @Test
    public void substyleSixAndUpBuildsMinimalLayoutThatCloses() {
        StandInNativeAdData ad = ad(10);
        ad.mediaView = new View(activity);
        MixNativeBannerView banner = show(ad);

        assertEquals(dp(80), banner.getLayoutParams().height);
        assertNull(view(banner, R.id.mix_native_root));
        View mediaFrame = (View) ad.mediaView.getParent();
        assertEquals(R.id.fl_mediaViewContainer, mediaFrame.getId());
        assertEquals(dp(2), mediaFrame.getLayoutParams().width);
        assertEquals(dp(2), mediaFrame.getLayoutParams().height);
        assertSame(banner.getChildAt(0), ad.registeredRoot);
        assertEquals(Arrays.asList((View) banner), ad.clickViews);
        assertTrue(ad.adParam.isOpened());

        // The close button has no id to look up, so it is taken as the registered root's second
        // child.
        ImageView close = (ImageView) ad.registeredRoot.getChildAt(1);
        close.performClick();
        assertEquals(0, layout.getChildCount());
        // Other minimal substyles: 11 expects 100dp and 6 expects 50dp, whereas 10 gave 80dp.
        assertEquals(dp(100), show(ad(11)).getLayoutParams().height);
        assertEquals(dp(50), show(ad(6)).getLayoutParams().height);
    }

    /**
     * openAD is the other entry point. It takes the ad and container with no separate ADParam, yet
     * is still expected to mark the ad's param opened and fill in the texts.
     */
    @Test
    public void openAdIsClosedThroughADManager() {
        StandInNativeAdData ad = ad(2);
        MixNativeBannerView banner = new MixNativeBannerView(activity, ad);
        banner.openAD(ad, container);

        assertSame(layout, banner.getParent());
        assertTrue(ad.adParam.isOpened());
        assertEquals("Title", text(banner, R.id.mix_tv_tittle));

        // Clicking close after openAD is expected to leave the container empty as well.
        view(banner, R.id.mix_img_close).performClick();
        assertEquals(0, layout.getChildCount());
    }
}
