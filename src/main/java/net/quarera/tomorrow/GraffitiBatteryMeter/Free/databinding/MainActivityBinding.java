/*
 * View binding for the main_activity layout. inflate loads the layout and passes it to bind, which
 * looks up the OK button and six text views by id and wraps them, together with the ScrollView
 * root, in a holder of final fields. If any of those views is absent, bind throws a
 * NullPointerException naming the missing view's resource.
 */
package net.quarera.tomorrow.GraffitiBatteryMeter.Free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.quarera.tomorrow.GraffitiBatteryMeter.Free.R;

/**
 * Instances come only from the private constructor, reached through inflate or bind once every
 * view has been found.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView textSettingGeneral;

  @NonNull
  public final TextView textSettingPrevent;

  @NonNull
  public final TextView textWidgetExp1;

  @NonNull
  public final TextView textWidgetExp2;

  @NonNull
  public final TextView textWidgetExp3;

  @NonNull
  public final TextView textWidgetExp4;

  private MainActivityBinding(@NonNull ScrollView rootView, @NonNull Button okButton,
      @NonNull TextView textSettingGeneral, @NonNull TextView textSettingPrevent,
      @NonNull TextView textWidgetExp1, @NonNull TextView textWidgetExp2,
      @NonNull TextView textWidgetExp3, @NonNull TextView textWidgetExp4) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.textSettingGeneral = textSettingGeneral;
    this.textSettingPrevent = textSettingPrevent;
    this.textWidgetExp1 = textWidgetExp1;
    this.textWidgetExp2 = textWidgetExp2;
    this.textWidgetExp3 = textWidgetExp3;
    this.textWidgetExp4 = textWidgetExp4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by hand afterwards. This way bind
    // always receives the inflated layout root rather than the parent that inflate with attach set
    // to true would return.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a missing view breaks out with id still holding the failed lookup, skipping
    // the constructor. Reaching the return means all seven views were found.
    missingId: {
      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.text_setting_general;
      TextView textSettingGeneral = ViewBindings.findChildViewById(rootView, id);
      if (textSettingGeneral == null) {
        break missingId;
      }

      id = R.id.text_setting_prevent;
      TextView textSettingPrevent = ViewBindings.findChildViewById(rootView, id);
      if (textSettingPrevent == null) {
        break missingId;
      }

      id = R.id.text_widget_exp_1;
      TextView textWidgetExp1 = ViewBindings.findChildViewById(rootView, id);
      if (textWidgetExp1 == null) {
        break missingId;
      }

      id = R.id.text_widget_exp_2;
      TextView textWidgetExp2 = ViewBindings.findChildViewById(rootView, id);
      if (textWidgetExp2 == null) {
        break missingId;
      }

      id = R.id.text_widget_exp_3;
      TextView textWidgetExp3 = ViewBindings.findChildViewById(rootView, id);
      if (textWidgetExp3 == null) {
        break missingId;
      }

      id = R.id.text_widget_exp_4;
      TextView textWidgetExp4 = ViewBindings.findChildViewById(rootView, id);
      if (textWidgetExp4 == null) {
        break missingId;
      }

      // The root passed in must be the layout's ScrollView, otherwise this cast throws
      // ClassCastException.
      return new MainActivityBinding((ScrollView) rootView, okButton, textSettingGeneral,
          textSettingPrevent, textWidgetExp1, textWidgetExp2, textWidgetExp3, textWidgetExp4);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
