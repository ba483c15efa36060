package modeldefaults;

import androidx.lifecycle.Q_2;

public class DefaultModel extends Q_2 {
}
