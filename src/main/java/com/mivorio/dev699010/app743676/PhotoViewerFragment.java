package com.mivorio.dev699010.app743676;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * All page state lives in the arguments, so the pager can rebuild a page after a restore.
     */
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    private CaptionStore captionStore;
    private View captionBlock;

    static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                           boolean captionsShown, CaptionStore store) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // The store is not saved with the arguments, so a rebuilt fragment has none until
        // onCreateView fetches it.
        fragment.captionStore = store;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set by newInstance and kept across restores.
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ImageView photo = view.findViewById(R.id.photo);
        // Loaded by asset URI and scaled to fit the texture bounds, keeping proportions.
        Glide.with(this)
                .load("file:///android_asset/" + args.getString(ARG_ASSET_PATH))
                .override(MaxTextureSize.width, MaxTextureSize.height)
                .fitCenter()
                .into(photo);
        // A page restored by the pager is built without a store.
        if (captionStore == null) {
            captionStore = CaptionStore.getInstance(getActivity());
        }
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(captionStore.get(args.getString(ARG_CAPTION)));
        // Kept for setCaptionsShown. onDestroyView clears it.
        captionBlock = view.findViewById(R.id.caption_block);
        // Read from the arguments, so the choice survives recreation.
        captionBlock.setVisibility(args.getBoolean(ARG_CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);
        // A long press on the photo opens the activity's context menu.
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view in the pager. Once the view is gone, later calls only
        // update the arguments.
        captionBlock = null;
    }

    /**
     * Keeps the state in the arguments, so that it is saved with the page, and shows or hides the
     * caption block once it exists; with animate, the block fades in.
     */
    void setCaptionsShown(boolean shown, boolean animate) {
        // Written first, so the state holds even when no view exists yet.
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, shown);
        if (captionBlock == null) {
            return;
        }
        captionBlock.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (animate) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            // A 300 ms fade from transparent to opaque.
            fade.setDuration(300);
            // Posted to the block's queue, so it runs after this call returns, with the visibility
            // already changed.
            captionBlock.post(new AnimationStarter(captionBlock, fade));
        }
    }
}
