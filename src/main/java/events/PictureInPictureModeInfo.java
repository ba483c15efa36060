/*
 * Immutable event value saying whether the activity is now in picture-in-picture mode.
 */
package events;

/** A change of picture-in-picture mode. */
public final class PictureInPictureModeInfo {
    public final boolean inPictureInPictureMode;

    public PictureInPictureModeInfo(boolean inPictureInPictureMode) {
        this.inPictureInPictureMode = inPictureInPictureMode;
    }
}
