package app.emoji.text;

/** The process's emoji support: its load state and metadata. */
public final class EmojiManager {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static volatile EmojiManager instance;
    public EmojiMetadataHolder metadataHolder;
    private int loadState = LOAD_STATE_LOADING;

    public static EmojiManager init(EmojiMetadataHolder holder) {
        EmojiManager manager = new EmojiManager();
        manager.metadataHolder = holder;
        manager.loadState = LOAD_STATE_SUCCEEDED;
        instance = manager;
        return manager;
    }

    public static EmojiManager get() {
        if (instance == null) {
            throw new IllegalStateException("EmojiManager is not initialized.");
        }
        return instance;
    }

    public int getLoadState() {
        return loadState;
    }
}
