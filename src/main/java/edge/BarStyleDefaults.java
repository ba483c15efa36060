package edge;

import android.content.res.Configuration;
import android.content.res.Resources;

import functions.UnaryFunction;

public final class BarStyleDefaults {
    public static final UnaryFunction darkModeDetector = resources ->
            (((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES;
}
