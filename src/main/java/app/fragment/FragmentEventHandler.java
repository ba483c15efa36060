/*
 * Adapts host events to a FragmentManager as a Consumer: the eventType fixed at construction
 * decides how the incoming object is cast and which dispatch method receives it. Every case
 * forwards only while fragmentManager.isParentAdded() is true and always passes false as the
 * second argument.
 */
package app.fragment;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import events.MultiWindowModeInfo;
import events.PictureInPictureModeInfo;

import androidx.core.util.Consumer;

public final class FragmentEventHandler implements Consumer {
  // 0: configuration change, 1: trim memory, 2: multi-window mode, otherwise picture-in-picture mode
  public final int eventType;

  public final FragmentManager fragmentManager;

  public FragmentEventHandler(FragmentManager fragmentManager, int eventType) {
    this.eventType = eventType;
    this.fragmentManager = fragmentManager;
  }

  @Override
  public final void accept(Object obj) {
    // An object whose type does not match eventType fails its cast with a ClassCastException.
    switch (this.eventType) {
      case 0:
        Configuration configuration = (Configuration) obj;
        if (fragmentManager.isParentAdded()) {
          fragmentManager.dispatchConfigurationChanged(configuration, false);
          return;
        }
        return;
      // Only TRIM_MEMORY_COMPLETE becomes a low-memory dispatch; every other level is ignored.
      case 1:
        Integer level = (Integer) obj;
        // The Integer is unboxed for the comparison, so a null level would throw.
        if (fragmentManager.isParentAdded() && level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
          fragmentManager.dispatchLowMemory(false);
          return;
        }
        return;
      case 2:
        MultiWindowModeInfo multiWindowInfo = (MultiWindowModeInfo) obj;
        if (fragmentManager.isParentAdded()) {
          fragmentManager.dispatchMultiWindowModeChanged(multiWindowInfo.inMultiWindowMode, false);
          return;
        }
        return;
      // Any eventType other than 0, 1 or 2 lands here, so the object must be a
      // PictureInPictureModeInfo.
      default:
        PictureInPictureModeInfo pipInfo = (PictureInPictureModeInfo) obj;
        if (fragmentManager.isParentAdded()) {
          fragmentManager.dispatchPictureInPictureModeChanged(pipInfo.inPictureInPictureMode, false);
          return;
        }
        return;
    }
  }
}
