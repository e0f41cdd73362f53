package com.mivorio.dev649829.app700962;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of the photo pager: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    // Kept in the arguments, which a fragment restored by the system gets back.
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private ImageCache imageCache;
    private SlidingPanel captionPanel;

    static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                           boolean captionVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // A field, not an argument, so it is lost when the system recreates the fragment.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        Bundle args = getArguments();
        String path = args.getString(ARG_ASSET_PATH);
        // A fragment restored by the system was not made by newInstance.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getContext());
        }

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        // false, so the stored state appears at once without sliding.
        captionPanel.setPanelShown(args.getBoolean(ARG_CAPTION_VISIBLE), false);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
        photoView.setTag(path);
        // The photo takes the touches, so its long press opens the viewer's wallpaper and share menu.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns whether a menu opened, which tells the view whether the long press was
                // consumed.
                return v.showContextMenu();
            }
        });
        // A cache hit returns the drawable at once. Otherwise the callback receives it later on
        // the main thread.
        BitmapDrawable cached = imageCache.load(path, new PhotoViewTagCallback(photoView, path));
        if (cached != null) {
            photoView.setImageDrawable(cached);
            // The tag keeps the path only while the image is still loading.
            photoView.setTag(null);
        }
        return view;
    }

    /**
     * Shows or hides the caption panel, sliding it when animate is true. Before the view exists
     * the state is kept and applied when the view is made.
     */
    void setCaptionVisible(boolean visible, boolean animate) {
        // Written to the arguments even when the view exists, so that a later view and a recreated
        // fragment both start in this state.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        // Null until onCreateView has run.
        if (captionPanel != null) {
            captionPanel.setPanelShown(visible, animate);
        }
    }
}
