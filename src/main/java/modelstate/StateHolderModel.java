package modelstate;

import androidx.lifecycle.ViewModel;

/** A model that keeps whether its state is saved. */
public class StateHolderModel extends ViewModel {
    public final boolean stateSaved;

    public StateHolderModel(boolean stateSaved) {
        this.stateSaved = stateSaved;
    }
}
