package unnamed;

/**
 * A click on an item of a list.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
