/*
 * View binding for the main_widget_provider layout, holding its RelativeLayout root and the single
 * MainImageView. inflate and bind follow the same pattern as MainActivityBinding: inflate
 * delegates to bind, and bind throws a NullPointerException naming the id when the image view is
 * missing.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quarera.tomorrow.GraffitiBatteryMeter.Free.R;

public final class MainWidgetProviderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView MainImageView;

  private MainWidgetProviderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView MainImageView) {
    this.rootView = rootView;
    this.MainImageView = MainImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWidgetProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainWidgetProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so that bind gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.main_widget_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWidgetProviderBinding bind(@NonNull View rootView) {
    // The id is kept so that a missing view can be reported by name.
    int id;
    // A break leaves id set to the failed lookup, which is then reported by name below.
    missingId: {
      id = R.id.MainImageView;
      ImageView MainImageView = ViewBindings.findChildViewById(rootView, id);
      if (MainImageView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new MainWidgetProviderBinding((RelativeLayout) rootView, MainImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
