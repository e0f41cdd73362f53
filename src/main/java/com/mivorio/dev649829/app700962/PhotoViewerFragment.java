package com.mivorio.dev649829.app700962;

import android.support.v4.app.Fragment;

public class PhotoViewerFragment extends Fragment {

    static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                           boolean captionVisible, ImageCache imageCache) {
        return new PhotoViewerFragment();
    }

    void setCaptionVisible(boolean visible, boolean instantly) {
    }
}
