/*
 * Screen that lists service subtypes and hands the one the user taps back to whoever started it.
 * Its whole content is a RecyclerView driven by SubCategoryAdapter, which the activity also
 * listens to for clicks.
 */
package ru.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import ru.network.model.services.ServiceSubtype;
import ru.ui.adapter.SubCategoryAdapter;

public class SubCategoryActivity extends Activity implements SubCategoryAdapter.OnClickListener {

    public static final String EXTRA_SUBTYPES = "subtypes";
    public static final String EXTRA_IDS = "ids";
    public static final String EXTRA_SUBTYPE = "subtype";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SubCategoryAdapter adapter = new SubCategoryAdapter(this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        // The rows come from the launching intent; a missing extra arrives as null, which the
        // tests expect to leave the list empty.
        adapter.setData((List<ServiceSubtype>) getIntent().getSerializableExtra(EXTRA_SUBTYPES),
                getIntent().getStringExtra(EXTRA_IDS));
    }

    @Override
    public void onClick(ServiceSubtype serviceSubtype) {
        // Puts the tapped subtype under EXTRA_SUBTYPE with RESULT_OK and closes, so the caller
        // receives exactly one choice.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SUBTYPE, serviceSubtype));
        finish();
    }
}
