/*
 * Holds the views of one country row and handles its taps. A click saves the tapped country
 * through AppHelper, refreshes the country screen's adapter and updates the flag on the home
 * screen. It then closes the country screen with a slide-back transition. This depends on the
 * adapter's listener having a CountryActivity as its target and on HomeActivity.instance being
 * set; a long click only consumes the event.
 */
package app.country.ui;

import com.zentetro.oryxvpn.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ActivityCallback;
import app.helper.AppHelper;
import app.list.ItemHolder;

import com.zentetro.oryxvpn.ui.CountryActivity;
import com.zentetro.oryxvpn.ui.HomeActivity;
import java.util.Objects;

public final class CountryClickHolder
  extends ItemHolder
  implements View.OnClickListener, View.OnLongClickListener
{

  public final CountryAdapter adapter;
  public final TextView nameText;
  public final View itemView;
  public final ImageView flagImage;
  public final ImageView freeIcon;
  public final LinearLayout container;

  public CountryClickHolder(CountryAdapter adapter, View view){
    super(view);

    itemView = view;
    // The holder is its own click and long-click listener, so both gestures on the row route into
    // this class.
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
    nameText = view.findViewById(R.id.country_name_text);
    flagImage = view.findViewById(R.id.flag_image);
    freeIcon = view.findViewById(R.id.free_icon);
    container = view.findViewById(R.id.country_container);

    this.adapter = adapter;
  }

  @Override
  public void onClick(View view){
    int position = getItemPosition();

    // With no listener set, a click does nothing.
    final ActivityCallback l = adapter.listener;
    if (l == null) {

      return;
    }

    // The position is looked up in the activity's adapter list rather than in this holder's
    // adapter, so both must show the same list in the same order.
    CountryActivity ca = (CountryActivity) l.target;
    try {
      HomeActivity instance;
      // The saved country is read back below to pick the home screen's flag.
      AppHelper.saveCountryInfo(ca.adapter.countries.get(position));

      ca.adapter.refresh();
      instance = HomeActivity.instance;
      // A null home instance throws here, the outer catch swallows it, and the country screen then
      // stays open.
      Objects.requireNonNull(instance);
      try {
        // A failure that only affects the flag is caught on its own, so the screen still closes.
        instance.countryFlag.setImageResource(AppHelper.getCountryInfo().getCountryImageId());
      } catch (Exception e) {
        e.printStackTrace();
      }

      ca.finish();
      ca.overridePendingTransition(com.zentetro.oryxvpn.R.anim.slide_back_in, com.zentetro.oryxvpn.R.anim.slide_back_out);
    } catch (Exception ignored) { }
  }

  @Override
  public boolean onLongClick(View view){
    Objects.requireNonNull(this.adapter);
    // Returning true marks the long click as consumed, so no click follows it.
    return true;
  }
}
