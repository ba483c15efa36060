/*
 * A ViewModel that adds no state or behaviour to the base class.
 */
package modeldefaults;

import androidx.lifecycle.ViewModel;

public class DefaultModel extends ViewModel {
}
