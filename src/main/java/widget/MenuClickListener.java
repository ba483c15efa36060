package widget;

/** Marks the owner of a toolbar's menu clicks. */
public interface MenuClickListener {
}
