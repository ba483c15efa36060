package modeldefaults;

import androidx.lifecycle.ViewModel;

/** The model of a factory that creates from extras alone. */
public class ExtrasModel extends ViewModel {
}
