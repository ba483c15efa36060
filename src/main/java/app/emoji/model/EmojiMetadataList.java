package app.emoji.model;

import app.flatbuffer.FlatTable;

// FlatBuffers table of the emoji metadata
public final class EmojiMetadataList extends FlatTable {}
