/*
 * Binds the launch_screen layout. inflate() builds the view tree and optionally attaches it, then
 * bind() finds the footer and pairs it with the root, which must be a RelativeLayout. A missing
 * footer ends in a NullPointerException that carries its resource name.
 */
package biz.pridatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import biz.pridatra.R;

import androidx.viewbinding.ViewBindings;

public final class LaunchScreenBinding {
  public final RelativeLayout footer;

  private final RelativeLayout rootView;

  private LaunchScreenBinding(RelativeLayout rootView, RelativeLayout footer) {
    this.rootView = rootView;
    this.footer = footer;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LaunchScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LaunchScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the inflated layout root, not the parent, is returned;
    // attaching happens below if asked.
    View root = inflater.inflate(R.layout.launch_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LaunchScreenBinding bind(View rootView) {
    // A missing view breaks out of the block with id holding that view's resource id.
    int id;
    missingId: {
      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, R.id.footer);
      if (footer == null) {
        break missingId;
      }

      return new LaunchScreenBinding((RelativeLayout) rootView, footer);
    }
    // Reached only when the footer lookup failed; id still holds R.id.footer, which is turned into
    // its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
