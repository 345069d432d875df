/*
 * Checks pieces that the screens are built from, each outside an activity's normal flow. The
 * pieces are DetachingRecyclerView, MaxTextureSizeLinearLayout with the static MaxTextureSize it
 * writes, AnimationStarter, and the Glide setup as the viewer uses it. Views are made on a bare
 * Activity or the application context, and their hooks are called directly, such as onDraw with a
 * plain or subclassed Canvas. The texture test puts both static sizes back to 2048 at its end, so
 * later tests in the run see that value again.
 */
package com.mivorio.dev699010.app743676;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app's own views, the caption fade and the Glide module.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    @Test
    public void theRecyclerViewLetsGoOfItsAdapterOnDetach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(recycler);
        // The adapter is set while attached, so the null afterwards can only come from the
        // removal.
        recycler.setAdapter(new Gallery127955.PhotoAdapter(activity, 10, null));
        content.removeView(recycler);
        assertNull(recycler.getAdapter());
    }

    @Test
    public void theLayoutRecordsTheLargestBitmapOnItsFirstHardwareDrawOnly() {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // A plain Canvas is not hardware accelerated, so 2048 stays as the width, and the layout
        // reports that it will not draw.
        layout.onDraw(new Canvas());
        assertEquals(2048, MaxTextureSize.width);
        assertTrue(layout.willNotDraw());

        // An anonymous Canvas that claims hardware acceleration and reports 4096 by 8192 as its
        // largest bitmap; both values must be recorded.
        layout.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 8192;
            }
        });
        assertEquals(4096, MaxTextureSize.width);
        assertEquals(8192, MaxTextureSize.height);
        // Restores the static sizes shared by everything in the run.
        MaxTextureSize.width = MaxTextureSize.height = 2048;
    }

    @Test
    public void theFadeStartsOnlyOnAViewStillThereAndShown() {
        View view = new View(RuntimeEnvironment.getApplication());
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        view.setVisibility(View.GONE);
        // On a view that is GONE, the starter attaches no animation.
        new AnimationStarter(view, fade).run();
        assertNull(view.getAnimation());
        // A null view is accepted without throwing.
        new AnimationStarter(null, fade).run();
        view.setVisibility(View.VISIBLE);
        new AnimationStarter(view, fade).run();
        assertSame(fade, view.getAnimation());
    }

    @Test
    public void glideDecodesArgb8888AndTheViewerLoadsThePhotoThroughIt() throws Exception {
        // getDecodeFormat is not public, so it is read through reflection.
        Method format = Glide.class.getDeclaredMethod("getDecodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.invoke(Glide.get(RuntimeEnvironment.getApplication())));

        Gallery127955_Content viewer = ViewerTest.open(0).get();
        // Idles up to 20 times and stops as soon as the first page's photo has a drawable, since
        // the load can take more than one pass.
        for (int i = 0; i < 20 && viewer.pagerAdapter.fragmentRefs.get(0).get().getView().<ImageView>findViewById(R.id.photo).getDrawable() == null; i++) {
            BackgroundWork.idle();
        }
        assertNotNull(viewer.pagerAdapter.fragmentRefs.get(0).get().getView().<ImageView>findViewById(R.id.photo).getDrawable());
    }
}
