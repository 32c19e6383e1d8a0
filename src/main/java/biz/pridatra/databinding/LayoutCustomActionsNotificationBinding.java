/*
 * Binds the layout_custom_actions_notification layout to nine typed views in three numbered
 * groups, each made of a container, an image and a text, plus a LinearLayout root. inflate()
 * creates the tree and passes it to bind(), which looks the views up in a fixed order and stops at
 * the first one that is missing. The error then names only that first missing id, even when
 * several are absent.
 */
package biz.pridatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.pridatra.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutCustomActionsNotificationBinding {
  /**
   * Numbered fields follow their ids: container_1 goes to container1, up to 3, and the image and
   * text fields map the same way.
   */
  public final LinearLayout container1;

  public final LinearLayout container2;

  public final LinearLayout container3;

  public final ImageView image1;

  public final ImageView image2;

  public final ImageView image3;

  public final TextView text1;

  public final TextView text2;

  public final TextView text3;

  private final LinearLayout rootView;

  private LayoutCustomActionsNotificationBinding(LinearLayout rootView, LinearLayout container1,
      LinearLayout container2, LinearLayout container3, ImageView image1, ImageView image2,
      ImageView image3, TextView text1, TextView text2, TextView text3) {
    this.rootView = rootView;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutCustomActionsNotificationBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the view stays detached.
    return inflate(inflater, null, false);
  }

  public static LayoutCustomActionsNotificationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; parent may be null only when
    // attachToParent is false, or addView below throws.
    View root = inflater.inflate(R.layout.layout_custom_actions_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCustomActionsNotificationBinding bind(View rootView) {
    // A missing view breaks out of the block with id holding that view's resource id.
    int id;
    // Lookups run through the containers, then the images, then the texts. For example, if image_2
    // and text_1 are both absent, id is R.id.image_2 at the break, and that is the name reported.
    missingId: {
      id = R.id.container_1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, R.id.container_1);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container_2;
      LinearLayout container2 = ViewBindings.findChildViewById(rootView, R.id.container_2);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container_3;
      LinearLayout container3 = ViewBindings.findChildViewById(rootView, R.id.container_3);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.image_1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.image_1);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, R.id.image_2);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, R.id.image_3);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, R.id.text_1);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, R.id.text_2);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView text3 = ViewBindings.findChildViewById(rootView, R.id.text_3);
      if (text3 == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all nine lookups succeed.
      return new LayoutCustomActionsNotificationBinding((LinearLayout) rootView, container1,
          container2, container3, image1, image2, image3, text1, text2, text3);
    }
    // id holds the resource id set just before the failed lookup, and getResourceName turns it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
