/*
 * Plain row holder that exposes a name label, a flag image and a checkable button as public
 * fields; the constructor leaves them unset, so the code binding rows must assign them first.
 */
package app.country.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.ItemHolder;

public final class CountryViewHolder extends ItemHolder
{
  public static final int DEFAULT_VALUE;

  public View itemView;
  public TextView nameText;
  public ImageView flagImage;
  public CompoundButton checkBox;

  public CountryViewHolder(View itemView){
    super(itemView);
  }

  static {
    DEFAULT_VALUE = 0;
  }
}
