package unnamed;

/**
 * A list scrolled to its end asks for its next page.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
