/*
 * Wraps the flatbuffer root table of the emoji metadata in a Repo, made once in the constructor.
 */
package app.emoji.text;

import app.flatbuffer.FlatTable;

/** The loaded emoji metadata. */
public final class EmojiMetadataHolder {
    public final Repo metadataRepo;

    public EmojiMetadataHolder(FlatTable root) {
        this.metadataRepo = new Repo(root);
    }

    public static final class Repo {
        public final FlatTable root;

        Repo(FlatTable root) {
            this.root = root;
        }
    }
}
