package com.brilavan.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.view.MixNativeBannerView;
import com.brilavan.ad.network.StandInNativeAdData;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.mediation.ad.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's part: Robolectric is the host app, which shows one banner ad in its layout.
 * Run it with: mvn -q test -Dtest=BannerExample
 */
@RunWith(RobolectricTestRunner.class)
public class BannerExample {

    @Test
    public void showBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This must come before the banner is constructed below.
        CoreManager.getInstance().init(activity);
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);

        // Substyle 2, which the tests expect to give a 100dp banner whose description shows two
        // lines.
        ADParam param = new ADParam(2);
        StandInNativeAdData ad = new StandInNativeAdData(param);
        ad.title = "Fresh coffee, delivered";
        ad.desc = "Order before 9 and get your first cup free.";
        ad.buttonText = "Order";
        // A blank 1200x628 ARGB_8888 bitmap, which is a landscape picture about 1.91 times as wide
        // as it is tall.
        ad.bigBitmap = Bitmap.createBitmap(1200, 628, Bitmap.Config.ARGB_8888);

        MixNativeBannerView banner = new MixNativeBannerView(activity, ad);
        banner.showAd(param, new ADContainer(layout));

        System.out.println("title:        " + ((TextView) banner.findViewById(R.id.mix_tv_tittle)).getText());
        System.out.println("description:  " + ((TextView) banner.findViewById(R.id.mix_tv_desc)).getText());
        System.out.println("button:       " + ((TextView) banner.findViewById(R.id.dialog_btn)).getText());
        // This is the layout params height in px, so the printed number depends on the display
        // density.
        System.out.println("height (px):  " + banner.getLayoutParams().height);
        System.out.println("in container: " + (banner.getParent() == layout));
        System.out.println("shown: " + param.isShown() + ", opened: " + param.isOpened());
    }
}
