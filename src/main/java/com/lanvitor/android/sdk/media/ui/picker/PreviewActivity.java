/*
 * Shows the picker's media one item per page in a ViewPager2, with an "n/total" title and an
 * editable introduction for the shown item. onCreate copies the option's list into `media`, which
 * the page adapter, the page-change callback, delete and the text watcher all share, always
 * indexed by the pager's current item. Deleting removes the entry and notifies the adapter.
 * Emptying the list, the done button or back passes a copy of what is left to the listener and
 * closes the activity.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Browses SCPicker's mediaList page by page; deletes the current item when enabled and edits its
 * introduction when enabled. Done or back hands what is left to the OnPickerListener.
 */
public class PreviewActivity extends Activity {
    /**
     * The activity's own copy of the option's list. It must only change together with an adapter
     * notification, or the pager's item count and positions fall out of step with it.
     */
    private final List<MediaEntity> media = new ArrayList<>();
    private PhoenixOption option;
    private ViewPager2 pager;
    private TextView title;
    private EditText introduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = SCPicker.with();
        // The orientation is requested before the layout is inflated.
        setRequestedOrientation(option.getBrowseOrientation());
        setContentView(R.layout.phoenix_activity_preview);
        // A null list leaves `media` empty, so the title reads 0/0 and delete and typing change
        // nothing.
        if (option.getMediaList() != null) {
            media.addAll(option.getMediaList());
        }
        title = findViewById(R.id.phoenix_preview_title);
        introduce = findViewById(R.id.phoenix_preview_introduce);
        pager = findViewById(R.id.phoenix_preview_pager);
        pager.setAdapter(new PageAdapter());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showPosition();
            }
        });
        View delete = findViewById(R.id.phoenix_preview_delete);
        // The delete view is hidden or shown, but its click listener is attached either way.
        delete.setVisibility(option.isEnableDelete() ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> deleteCurrent());
        findViewById(R.id.phoenix_preview_done).setOnClickListener(v -> done());
        introduce.setVisibility(option.isEnableIntroduce() ? View.VISIBLE : View.GONE);
        introduce.setHint(option.getIntroduceHint());
        // A limit of zero or less adds no length filter, so any length is accepted.
        if (option.getIntroduceLimit() > 0) {
            introduce.setFilters(new InputFilter[]{new InputFilter.LengthFilter(option.getIntroduceLimit())});
        }
        introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while the field has focus are stored. The text goes to the item
                // under the pager's current position, so text that showPosition sets on a page
                // change is not written back as a user edit.
                if (!media.isEmpty() && introduce.hasFocus()) {
                    media.get(pager.getCurrentItem()).setIntroduce(s.toString());
                }
            }
        });
        // Clamps the start index into the list. For example, index 7 with 3 items gives min(7, 2)
        // = 2, and -1 gives 0. An empty list also gives max(0, -1) = 0. False jumps to the page
        // without a scroll animation.
        pager.setCurrentItem(Math.max(0, Math.min(option.getCurrentIndex(), media.size() - 1)), false);
        // Fills the title and introduction for the starting page, and gives 0/0 for an empty list.
        showPosition();
    }

    private void showPosition() {
        if (media.isEmpty()) {
            title.setText("0/0");
            return;
        }
        int position = pager.getCurrentItem();
        // The title is one-based: position 0 of 3 items shows "1/3".
        title.setText((position + 1) + "/" + media.size());
        introduce.setText(media.get(position).getIntroduce());
    }

    /**
     * Removes the item on screen. Deleting position 2 of 3 leaves 2 items and moves the pager to
     * index 1. Deleting position 0 of 3 stays at index 0, which now shows the former second item.
     */
    private void deleteCurrent() {
        if (media.isEmpty()) {
            return;
        }
        int position = pager.getCurrentItem();
        media.remove(position);
        // The adapter is told only after the list shrinks, so its count already matches.
        pager.getAdapter().notifyItemRemoved(position);
        if (media.isEmpty()) {
            // Removing the last item ends the preview, and the listener receives an empty list.
            done();
            return;
        }
        if (position >= media.size()) {
            pager.setCurrentItem(media.size() - 1, false);
        }
        showPosition();
    }

    private void done() {
        if (option.getOnPickerListener() != null) {
            // A new list is passed, so the listener never holds `media` itself. finish runs
            // whether or not a listener is set.
            option.getOnPickerListener().onPickSuccess(new ArrayList<>(media));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back reports the current list exactly like the done button.
        done();
    }

    /**
     * Builds each page in code as a full-size ImageView that fits the whole image inside.
     */
    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MediaEntity entity = media.get(position);
            ImageView view = (ImageView) holder.itemView;
            // Prefers the online path and falls back to the local path when the online path is
            // empty. A video with an online thumbnail shows the thumbnail instead.
            String url = TextUtils.isEmpty(entity.getOnlinePath()) ? entity.getLocalPath() : entity.getOnlinePath();
            if (entity.getFileType() == MimeType.ofVideo() && !TextUtils.isEmpty(entity.getOnlineThumbnailPath())) {
                url = entity.getOnlineThumbnailPath();
            }
            // With an image loader, any path is handed to it. Without one, only paths not starting
            // with "http" are shown, as a file Uri.
            ImageLoader loader = option.getImageLoader();
            if (loader != null) {
                loader.loadImage(PreviewActivity.this, view, url, 0, null);
            } else if (url != null && !url.startsWith("http")) {
                view.setImageURI(Uri.fromFile(new File(url)));
            }
        }

        @Override
        public int getItemCount() {
            return media.size();
        }
    }
}
