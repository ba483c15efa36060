package app.base;

import android.text.InputFilter;
import android.text.method.TransformationMethod;

/** Keeps a text view's emoji filters and transformation in step with whether emoji are enabled. */
public abstract class TextHelperBase {
    public boolean isEnabled() {
        return false;
    }

    public void reapplyTransformation(boolean enable) {
    }

    public InputFilter[] getFilters(InputFilter[] filters) {
        return filters;
    }

    public void setEnabled(boolean enabled) {
    }

    public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
        return method;
    }
}
