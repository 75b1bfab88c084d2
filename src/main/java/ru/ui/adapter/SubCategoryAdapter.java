/*
 * Shows service subtypes in a RecyclerView, tinting each row from a six-colour palette, showing
 * how many selected services each subtype holds, and animating rows by scroll direction. Both
 * setData methods replace the list, and the two-argument one also stores the comma-separated
 * selected ids that getCount reads. Tapping a row passes its subtype to the listener given at
 * construction.
 */
package ru.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.R;
import ru.network.model.services.Service;
import ru.network.model.services.ServiceSubtype;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts at -1 so that the first bind, at position 0, counts as scrolling down.
     */
    private int lastPosition = -1;
    /**
     * Advanced on every bind, not per position, so a row's tint follows the order of binding, and
     * a rebound row may get a different colour.
     */
    int colorPosition = 0;
    List<ServiceSubtype> serviceSubtypes = new ArrayList<>();
    OnClickListener listener;

    List<String> colors;

    /**
     * Set only by the two-argument setData; while it is null or empty, every count is zero.
     */
    String selectServices;

    public interface OnClickListener {
        void onClick(ServiceSubtype serviceSubtype);
    }

    public SubCategoryAdapter(OnClickListener listener) {
        this.listener = listener;
        colors = new ArrayList<>();
        colors.add("#9B96C9");
        colors.add("#BC7CB2");
        colors.add("#F3CED4");
        colors.add("#BFE2E6");
        colors.add("#68AAB2");
        colors.add("#033E4F");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        Context context = categoryHolder.view.getContext();
        ServiceSubtype serviceSubtype = serviceSubtypes.get(position);

        // cycle through the background colors
        if (colorPosition > 5){
            colorPosition = 0;
        }

        // MULTIPLY tints the existing background drawable with the colour rather than replacing
        // it.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Color.parseColor(colors.get(colorPosition)), PorterDuff.Mode.MULTIPLY);

        colorPosition++;

        categoryHolder.view.getBackground().setColorFilter(colorFilter);

        int count = getCount(serviceSubtype);

        if (serviceSubtypes.size() != 0) {
            categoryHolder.tvTitle.setText(serviceSubtype.getTitle());
            // A zero count hides tvCount with GONE, so a recycled holder does not keep the
            // previous row's number on screen.
            if (count != 0) {
                categoryHolder.tvCount.setText(Integer.toString(count));
                categoryHolder.tvCount.setVisibility(View.VISIBLE);
            } else {
                categoryHolder.tvCount.setVisibility(View.GONE);
            }

        }

        // The position is compared with the previous bind: position 7 after 6 gets the scroll-down
        // animation, and position 5 after 6 gets the scroll-up one.
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.anim_scroll_down : R.anim.anim_scroll_up);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return serviceSubtypes.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Stops any running row animation when the row leaves the window.
        holder.itemView.clearAnimation();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_count) TextView tvCount;
        @BindView(R.id.rootView) View view;

        public CategoryHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener((View v) -> {
                // Clicks that arrive while the adapter position is unknown, such as after removal,
                // are ignored instead of indexing the list.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onClick(serviceSubtypes.get(getAdapterPosition()));
                }
            });
        }

    }

    public void setData(List<ServiceSubtype> serviceSubtypes) {
        // A null or empty list is ignored, which keeps the current rows and skips the refresh.
        if (serviceSubtypes != null && serviceSubtypes.size() != 0) {

            this.serviceSubtypes.clear();
            this.serviceSubtypes.addAll(serviceSubtypes);

            notifyDataSetChanged();
        }
    }

    /**
     * The list is applied only when non-empty, the selection always, and the refresh always runs so
     * counts follow a new selection.
     */
    public void setData(List<ServiceSubtype> serviceSubtypes, String ids) {
        if (serviceSubtypes != null && serviceSubtypes.size() != 0) {
            this.serviceSubtypes.clear();
            this.serviceSubtypes.addAll(serviceSubtypes);
        }
        selectServices = ids;
        notifyDataSetChanged();
    }

    /**
     * Counts services whose id string is one of the comma-separated ids in selectServices, and
     * returns zero when nothing is selected.
     */
    private int getCount(ServiceSubtype serviceSubtype) {
        int count = 0;
        if (!TextUtils.isEmpty(selectServices)) {
            for (Service service : serviceSubtype.getServices()) {
                // Matching is by exact string equality; with ids "3,7", a subtype whose services
                // have id strings "3", "5" and "7" counts 2.
                if (Arrays.asList(selectServices.split(",")).contains(service.getIdString())) {
                    count++;
                }
            }
        }
        return count;
    }
}
