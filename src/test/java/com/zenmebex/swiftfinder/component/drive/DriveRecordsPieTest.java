/*
 * Robolectric tests check which arcs the drive records' ring chart draws once its animation has
 * run, by laying the view out at a fixed square size and recording every drawArc call on a
 * capturing Canvas. One test reads the chart inside the records screen when there are no drives;
 * the other configures a chart directly with two slices. Each test starts the local backend once
 * per class and makes RxJava IO work run inline, then resets the hooks afterwards.
 */
package com.zenmebex.swiftfinder.component.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.miveren.widget.animatedpieview.AnimatedPieView;
import com.miveren.widget.animatedpieview.AnimatedPieViewConfig;
import com.miveren.widget.animatedpieview.data.SimplePieItem;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The drive records' ring chart: what it draws, as the animation runs. */
@RunWith(RobolectricTestRunner.class)
public class DriveRecordsPieTest {
    @BeforeClass
    public static void startServer() {
        // The records screen loads its data from this local backend, so it must be running before
        // any activity is built.
        TestServer.start();
    }

    @Before
    public void requestsInline() {
        // Work scheduled on the IO scheduler runs at once on the calling thread, so idling the
        // main looper is enough to see the answers.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /** The arcs a draw of the view makes: colour, start and sweep of each. */
    private static List<float[]> arcs(View view) {
        // Each entry holds, by index, 0 the paint colour (an ARGB int stored as a float), 1 the
        // start angle, 2 the sweep and 3 the stroke width.
        List<float[]> arcs = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs.add(new float[]{paint.getColor(), startAngle, sweepAngle, paint.getStrokeWidth()});
            }
        });
        return arcs;
    }

    private static void layout(View view, int size) {
        // Exact specs in both directions give the chart a size-by-size square; a view that is
        // never measured and laid out has no size to draw in.
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
    }

    @Test
    public void recordsWithoutDrivesSweepInAFullGreyRing() {
        Activity records = Robolectric.buildActivity(DrivesRecordsActivity.class).setup().get();
        // Runs the work the activity posted while it was being set up, so the chart has its data
        // before layout.
        shadowOf(Looper.getMainLooper()).idle();
        AnimatedPieView pie = records.findViewById(R.id.pie_chart);
        layout(pie, 400);

        // Moves the looper clock 1.3 s ahead so the animation has run its course before the chart
        // is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        List<float[]> done = arcs(pie);
        assertEquals(1, done.size());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.bg_color34), (int) done.get(0)[0]);
        assertEquals(270f, done.get(0)[1], 0.01f);
        assertEquals(360f, done.get(0)[2], 0.01f);
        assertEquals(50f, done.get(0)[3], 0.01f);
    }

    @Test
    public void slicesShareTheRingInProportionFromTheStartAngle() {
        AnimatedPieView pie = new AnimatedPieView(RuntimeEnvironment.getApplication());
        pie.applyConfig(new AnimatedPieViewConfig().startAngle(-90f).strokeWidth(20).duration(1000L)
                .addData(new SimplePieItem(1f, 0xFF0000FF)).addData(new SimplePieItem(3f, 0xFF00FF00)));
        layout(pie, 300);
        // Right after applyConfig and layout, and before start(), the chart draws no arcs at all.
        assertTrue("nothing before the animation starts", arcs(pie).isEmpty());

        pie.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        List<float[]> arcs = arcs(pie);
        assertEquals(2, arcs.size());
        assertEquals(0xFF0000FF, (int) arcs.get(0)[0]);
        // Worked example: the values 1 and 3 add up to 4, so the first slice sweeps 1/4 of 360 =
        // 90 degrees from the start angle of -90, which is reported as 270.
        assertEquals(270f, arcs.get(0)[1], 0.01f);
        assertEquals(90f, arcs.get(0)[2], 0.01f);
        assertEquals(0xFF00FF00, (int) arcs.get(1)[0]);
        // The second slice begins where the first one ends (270 + 90 = 360, reported as 0) and
        // sweeps 3/4 of 360 = 270 degrees.
        assertEquals(0f, arcs.get(1)[1], 0.01f);
        assertEquals(270f, arcs.get(1)[2], 0.01f);
    }
}
