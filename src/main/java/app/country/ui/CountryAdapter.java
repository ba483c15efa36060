/*
 * Supplies a list of country rows. The constructor copies the given countries, itemCount reports
 * their number, and createHolder inflates the configured row layout into a CountryClickHolder tied
 * back to this adapter. bindHolder then fills that holder's name, flag and icon from the country
 * at the row's position. The holder reads the listener field on click, so it must be set for taps
 * to do anything.
 */
package app.country.ui;

import com.zentetro.oryxvpn.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callback.ActivityCallback;
import app.list.ItemAdapter;
import app.list.ItemHolder;

import com.zentetro.oryxvpn.model.CountryInfo;

import java.util.ArrayList;
import java.util.List;

public final class CountryAdapter
  extends ItemAdapter
{
  public ArrayList<CountryInfo> countries;
  public ActivityCallback listener;

  public int itemLayoutId;

  public CountryAdapter(List<CountryInfo> countries, int itemLayoutId) {
    // Copying into a new ArrayList keeps later changes to the caller's list from altering the
    // rows; a null list throws here.
    this.countries = new ArrayList<>(countries);
    this.itemLayoutId = itemLayoutId;
  }

  @Override
  public int itemCount(){
    return countries.size();
  }

  @Override
  public void bindHolder(ItemHolder holder, int position){
    // The cast holds because createHolder only produces CountryClickHolder instances.
    CountryClickHolder h = (CountryClickHolder) holder;
    CountryInfo item = countries.get(position);

    h.nameText.setText(item.getCountryName());
    // Visibility is set on each bind, so a recycled row shows even if its container was hidden
    // earlier.
    h.container.setVisibility(View.VISIBLE);
    h.flagImage.setImageResource(item.getCountryImageId());
    if (item.getIsFree()) {
      h.freeIcon.setImageResource(R.drawable.ic_free);
    } else {
      h.freeIcon.setImageResource(R.drawable.ic_free);
    }
  }

  @Override
  public ItemHolder createHolder(ViewGroup parent, int viewType){
    // Passing false for attachToRoot lets the list attach the row itself while the parent's layout
    // parameters still apply.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutId, parent, false);
    return new CountryClickHolder(this, itemView);
  }
}
