/*
 * Ties the activity_video_player layout to typed fields. inflate() builds the view tree and hands
 * it to bind(), which looks up the cross icon and the player view by id and wraps them together
 * with the root. A layout missing either view ends in a NullPointerException that names the
 * missing id. The root is cast to ConstraintLayout, so bind() also needs a view of that type.
 */
package biz.pridatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import biz.pridatra.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityVideoPlayerBinding {
  public final ImageFilterView imageIconCross;

  public final PlayerView playerView;

  private final ConstraintLayout rootView;

  private ActivityVideoPlayerBinding(ConstraintLayout rootView, ImageFilterView imageIconCross,
      PlayerView playerView) {
    this.rootView = rootView;
    this.imageIconCross = imageIconCross;
    this.playerView = playerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the inflated view is left detached.
    return inflate(inflater, null, false);
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, then attaches by hand below, so the layout's own root comes back
    // rather than the parent; parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoPlayerBinding bind(View rootView) {
    // A missing view breaks out of the block with id holding that view's resource id.
    int id;
    missingId: {
      id = R.id.image_icon_cross;
      ImageFilterView imageIconCross = ViewBindings.findChildViewById(rootView, R.id.image_icon_cross);
      if (imageIconCross == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.player_view);
      if (playerView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityVideoPlayerBinding((ConstraintLayout) rootView, imageIconCross, playerView
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
