package modelstate;

import androidx.lifecycle.Q_2;

/** A model that keeps whether its state is saved. */
public class StateHolderModel extends Q_2 {
    public final boolean stateSaved;

    public StateHolderModel(boolean stateSaved) {
        this.stateSaved = stateSaved;
    }
}
