/*
 * Robolectric tests that start SubCategoryActivity, take the RecyclerView and SubCategoryAdapter
 * it creates, and check them through real layout passes. Each test builds subtypes from plain
 * titles and service ids, feeds them in through intent extras or setData, and reads back the
 * titles, counts, colours, animations and click results. Rows are read only after forcing a
 * measure and layout, because RecyclerView creates no children until then.
 */
package ru.ui.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.R;
import ru.network.model.services.Service;
import ru.network.model.services.ServiceSubtype;
import ru.ui.SubCategoryActivity;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryAdapterTest {

    private Activity activity;
    private RecyclerView list;
    private SubCategoryAdapter adapter;

    /**
     * Every test starts from an activity launched with no extras; a test that needs extras
     * launches again over it.
     */
    @Before
    public void launch() {
        launch(new Intent());
    }

    private void launch(Intent intent) {
        // setup() runs the activity through create, start and resume. The RecyclerView passed to
        // setContentView is then the first child of android.R.id.content.
        activity = Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        adapter = (SubCategoryAdapter) list.getAdapter();
    }

    private static ServiceSubtype subtype(String title, int... ids) {
        List<Service> services = new ArrayList<>();
        for (int id : ids) services.add(new Service(id));
        return new ServiceSubtype(title, services);
    }

    private View row(int position) {
        // Forces an exact 800 by 800 pass so the rows get created. The child index matches the
        // adapter position only while every row fits and the list is not scrolled.
        int spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 800, 800);
        return list.getChildAt(position);
    }

    private TextView text(int position, int id) {
        return row(position).findViewById(id);
    }

    @Test
    public void launchShowsTheSubtypesAndReturnsTheClickedOne() {
        // A launch with no extras must give zero rows, not a crash.
        assertEquals(0, adapter.getItemCount());
        ServiceSubtype wash = subtype("Wash", 1);
        launch(new Intent()
                .putExtra(SubCategoryActivity.EXTRA_SUBTYPES, new ArrayList<>(Arrays.asList(subtype("Cut", 12, 13), wash)))
                .putExtra(SubCategoryActivity.EXTRA_IDS, "12,13"));
        assertEquals("Cut", text(0, R.id.tv_title).getText().toString());
        // Both of Cut's ids, 12 and 13, appear in "12,13", so its count reads 2; Wash's id 1 does
        // not, so its count is hidden.
        assertEquals("2", text(0, R.id.tv_count).getText().toString());
        assertEquals("Wash", text(1, R.id.tv_title).getText().toString());
        assertEquals(View.GONE, text(1, R.id.tv_count).getVisibility());

        View second = row(1);
        // The row taken before notifyDataSetChanged is clicked before any new layout, and that
        // click must not finish the activity. row(1) then lays out again, and its click returns
        // wash.
        adapter.notifyDataSetChanged();
        second.performClick();
        assertFalse(activity.isFinishing());
        row(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertSame(wash, shadowOf(activity).getResultIntent().getSerializableExtra(SubCategoryActivity.EXTRA_SUBTYPE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsCycleThroughTheSixColours() {
        List<ServiceSubtype> subtypes = new ArrayList<>();
        for (int i = 0; i < 7; i++) subtypes.add(subtype("t" + i));
        adapter.setData(subtypes);
        for (int i = 0; i < 7; i++) {
            // Seven rows against six colours: row i uses colors.get(i % 6), so row 6 repeats the
            // colour of row 0.
            assertEquals(new PorterDuffColorFilter(Color.parseColor(adapter.colors.get(i % 6)), PorterDuff.Mode.MULTIPLY),
                    row(i).getBackground().getColorFilter());
        }
    }

    @Test
    public void emptySelectionClearsTheCounts() {
        adapter.setData(Collections.singletonList(subtype("a", 1)), "1");
        assertEquals(View.VISIBLE, text(0, R.id.tv_count).getVisibility());
        // A null list with an empty id string keeps the row but hides its count.
        adapter.setData(null, "");
        assertEquals(View.GONE, text(0, R.id.tv_count).getVisibility());
    }

    @Test
    public void setDataReplacesRowsAndIgnoresNullOrEmpty() {
        // Only the non-empty list sticks; the null and empty calls after it leave the single row
        // "c".
        adapter.setData(Arrays.asList(subtype("a"), subtype("b")));
        adapter.setData(Collections.singletonList(subtype("c")));
        adapter.setData(null);
        adapter.setData(Collections.emptyList());
        assertEquals(1, adapter.getItemCount());
        assertEquals("c", text(0, R.id.tv_title).getText().toString());
    }

    private static float startY(View row) {
        Transformation transformation = new Transformation();
        // The animation is set up for a 10 by 10 view and sampled at time 0, so the Y translation
        // it gives is where the row starts.
        row.getAnimation().initialize(10, 10, 10, 10);
        row.getAnimation().getTransformation(0, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void entryAnimationFollowsTheDirectionAndDetachClearsIt() {
        adapter.setData(Arrays.asList(subtype("a"), subtype("b")));
        View first = row(0);
        // When rows are bound going down the list they start below their place (positive Y).
        // Binding position 0 again after position 1 moves back up, so that row must start above
        // (negative Y).
        assertTrue(startY(first) > 0 && startY(row(1)) > 0);
        adapter.bindViewHolder(list.getChildViewHolder(first), 0);
        assertTrue(startY(first) < 0);
        // Detaching the holder must remove the row's animation.
        adapter.onViewDetachedFromWindow(list.getChildViewHolder(first));
        assertNull(first.getAnimation());
    }

    @Test
    public void unbindClearsTheHolderOnce() {
        adapter.setData(Collections.singletonList(subtype("a")));
        SubCategoryAdapter.CategoryHolder holder = (SubCategoryAdapter.CategoryHolder) list.getChildViewHolder(row(0));
        // Binding again gives a fresh Unbinder. Its first unbind nulls the view fields, and a
        // second unbind must throw IllegalStateException.
        Unbinder unbinder = ButterKnife.bind(holder, holder.itemView);
        unbinder.unbind();
        assertNull(holder.tvTitle);
        assertNull(holder.tvCount);
        assertNull(holder.view);
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }
}
